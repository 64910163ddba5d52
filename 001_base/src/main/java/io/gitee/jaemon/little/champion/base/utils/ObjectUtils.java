/*
 * Null checks written as methods, so they can be passed as method references, for example to
 * stream filters.
 */
package io.gitee.jaemon.little.champion.base.utils;

public class ObjectUtils {
    private ObjectUtils() {}

    public static boolean isNull(Object obj) {
        return obj == null;
    }

    public static boolean nonNull(Object obj) {
        return obj != null;
    }
}
