/*
 * Formats messages with String.format and prints them to console, the System.out captured at class
 * load. When isLogger is true, the message is also printed through the current System.out.
 */
package io.gitee.jaemon.mocker.utils;

import java.io.PrintStream;

public class LoggerHelper {

    protected static final PrintStream console = System.out;

    protected static boolean isLogger = false;

    public static void log(String format, Object... args) {
        String msg = format(format, args);
        if (isLogger) {
            System.out.println(msg);
        }
        console.println(msg);
    }

    public static String format(String format, Object... args) {
        return String.format(format, args);
    }
}
