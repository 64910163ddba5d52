/*
 * Shared constants used across the generator: the console banner, separators, date-time
 * formatters, the default log file name and property keys that all sit under the spring.adorner.
 * prefix. Interface fields are implicitly public static final, so each value is computed once,
 * when the interface is first initialised.
 */
package io.gitee.jaemon.spring.adorner;

import java.time.format.DateTimeFormatter;

/**
 * 常量类
 *
 */
public interface AdornerConstants {

    String ADORNER_SOURCE = "https://code.example/project-owner/spring-adorner";

    String banner = "   _____            _                           _                            \n" +
            "  / ____|          (_)                 /\\      | |                           \n" +
            " | (___  _ __  _ __ _ _ __   __ _     /  \\   __| | ___  _ __ _ __   ___ _ __ \n" +
            "  \\___ \\| '_ \\| '__| | '_ \\ / _` |   / /\\ \\ / _` |/ _ \\| '__| '_ \\ / _ \\ '__|\n" +
            "  ____) | |_) | |  | | | | | (_| |  / ____ \\ (_| | (_) | |  | | | |  __/ |   \n" +
            " |_____/| .__/|_|  |_|_| |_|\\__, | /_/    \\_\\__,_|\\___/|_|  |_| |_|\\___|_|   \n" +
            "        | |                  __/ |                                           \n" +
            "        |_|                 |___/                                            ";

    /**
     * Always a bare line feed whatever the platform, unlike LINE_BREAK_SYMBOL below.
     */
    String NEWLINE = "\n";

    /**
     * Read once when the interface is initialised; if the line.separator property is absent it
     * falls back to a carriage return plus line feed rather than to NEWLINE.
     */
    String LINE_BREAK_SYMBOL = System.getProperty("line.separator") == null ? "\r\n" : System.getProperty("line.separator");

    String TAB = "\t";

    String COLON = ": ";

    String COMMA = ",";

    String EMPTY = "";

    /**
     * Held as a charset name string, not a Charset object, so callers must look it up themselves.
     */
    String DEFAULT_CHARSET = "UTF-8";

    DateTimeFormatter DATE_FORMAT = DateTimeFormatter.ofPattern("yyyy-MM-dd");

    /**
     * Unlike DATE_FORMAT, the date part has no dashes and a single space separates it from the
     * six-digit time.
     */
    DateTimeFormatter DATETIME_FORMAT = DateTimeFormatter.ofPattern("yyyyMMdd HHmmss");

    DateTimeFormatter DATETIME_MS_FORMAT = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss.SSS");

    String DEFAULT_LOG_FILE = "adorner.log";

    String MARKDOWN_ITEM = "- ";

    /** 文档样式属性 */
    String SPRING_ADORNER_ENV_PREFIX = "spring.adorner.";

    /**
     * Each key below is the prefix plus a dotted suffix, so this one resolves to
     * spring.adorner.json.handler.notes.
     */
    String SPRING_ADORNER_JSON_HANDLER_NOTES = SPRING_ADORNER_ENV_PREFIX + "json.handler.notes";

    String SPRING_ADORNER_TABLE_COLUMN_NAME = SPRING_ADORNER_ENV_PREFIX + "table.column.name";

    String SPRING_ADORNER_TABLE_COLUMN_TYPE = SPRING_ADORNER_ENV_PREFIX + "table.column.type";

    String SPRING_ADORNER_TABLE_COLUMN_MUST = SPRING_ADORNER_ENV_PREFIX + "table.column.must";

    String SPRING_ADORNER_TABLE_COLUMN_NOTES = SPRING_ADORNER_ENV_PREFIX + "table.column.notes";

    String SPRING_ADORNER_API_REQUEST_URL = SPRING_ADORNER_ENV_PREFIX + "api.request.url";

    String SPRING_ADORNER_API_REQUEST_METHOD = SPRING_ADORNER_ENV_PREFIX + "api.request.method";

    String SPRING_ADORNER_API_REQUEST_PARAM = SPRING_ADORNER_ENV_PREFIX + "api.request.param";

    String SPRING_ADORNER_API_REQUEST_EXAMPLE = SPRING_ADORNER_ENV_PREFIX + "api.request.example";

    String SPRING_ADORNER_API_RESPONSE_PARAM = SPRING_ADORNER_ENV_PREFIX + "api.response.param";

    String SPRING_ADORNER_API_RESPONSE_EXAMPLE = SPRING_ADORNER_ENV_PREFIX + "api.response.example";
}
