/*
 * Holds date and datetime pattern strings, the latter down to milliseconds.
 */
package io.gitee.jaemon.little.champion.base.utils;

public class DateUtils {
    public static final String DATE_FORMAT = "yyyyMMdd";
    public static final String DATETIME_FORMAT = "yyyyMMddHHmmssSSS";
}
