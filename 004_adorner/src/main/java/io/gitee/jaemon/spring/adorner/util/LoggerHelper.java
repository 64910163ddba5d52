/*
 * Minimal console logger: each level method formats its message, drops it when it is below the
 * minimum level, and prints one line of timestamp, padded level and text.
 */
package io.gitee.jaemon.spring.adorner.util;

import io.gitee.jaemon.spring.adorner.AdornerConstants;
import io.gitee.jaemon.spring.adorner.type.LogLevel;

import java.io.PrintStream;
import java.time.LocalDateTime;

public class LoggerHelper {

    /**
     * Captured when the class loads, so later System.setOut calls do not redirect it.
     */
    protected static final PrintStream console = System.out;

    /**
     * Minimum level printed; with this default, DEBUG messages are dropped.
     */
    protected static LogLevel sysLogLevel = LogLevel.INFO;

    protected static boolean isLogger = false;

    public static void debug(String format, Object... args) {
        log(LogLevel.DEBUG, format, args);
    }

    public static void info(String format, Object... args) {
        log(LogLevel.INFO, format, args);
    }

    public static void warn(String format, Object... args) {
        log(LogLevel.WARN, format, args);
    }

    public static void error(String format, Object... args) {
        log(LogLevel.ERROR, format, args);
    }

    /**
     * 原样输出
     */
    public static void logger(String msg) {
        // When enabled, the message also goes to the redirected standard output.
        if (isLogger) {
            System.out.println(msg);
        }
        console.println(msg);
    }

    private static void log(LogLevel level, String format, Object... args) {
        // Ordinal comparison: with INFO as the minimum, INFO, WARN and ERROR pass and DEBUG is
        // dropped.
        if (level.compareTo(sysLogLevel) >= 0) {
            // The level is padded on the right to five characters, so INFO becomes 'INFO ' and the
            // text columns line up.
            logger(String.format("%s %-5s %s", LocalDateTime.now().format(AdornerConstants.DATETIME_MS_FORMAT),
                    level, String.format(format, args)));
        }
    }
}
