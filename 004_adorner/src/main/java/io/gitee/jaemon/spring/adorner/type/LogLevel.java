/*
 * Log severities in ascending order; LoggerHelper compares them by ordinal.
 */
package io.gitee.jaemon.spring.adorner.type;

/**
 * 日志等级
 */
public enum LogLevel {
    DEBUG, INFO, WARN, ERROR
}
