/*
 * Null-safe emptiness checks: null and "" count as empty, while whitespace does not.
 */
package io.gitee.jaemon.spring.adorner.util;

public class StringUtils {

    private StringUtils() {
    }

    public static boolean isEmpty(String str) {
        return str == null || str.isEmpty();
    }

    public static boolean isNotEmpty(String str) {
        return !isEmpty(str);
    }
}
