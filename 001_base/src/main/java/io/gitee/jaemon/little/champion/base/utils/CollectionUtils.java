package io.gitee.jaemon.little.champion.base.utils;

import java.util.Collection;

public class CollectionUtils {
    private CollectionUtils() {}

    /**
     * @param collection the collection
     * @return true when the collection is null or has no elements
     */
    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }
}
