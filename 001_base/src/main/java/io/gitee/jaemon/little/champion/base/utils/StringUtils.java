package io.gitee.jaemon.little.champion.base.utils;

public class StringUtils {
    private StringUtils() {}

    /**
     * @param str the string
     * @return true when the string is null or has no characters
     */
    public static boolean isEmpty(String str) {
        return str == null || str.isEmpty();
    }

    /**
     * @param str the string
     * @return true when the string is null or holds only whitespace
     */
    public static boolean isBlank(String str) {
        return str == null || str.trim().isEmpty();
    }
}
