/*
 * Reads a JVM system property, falling back to the given default when it is unset.
 */
package io.gitee.jaemon.mocker.utils;

public class MockerUtils {

    private MockerUtils() {
    }

    public static String mockerProperties(String key, String defaultValue) {
        return System.getProperty(key) == null ? defaultValue : System.getProperty(key);
    }
}
