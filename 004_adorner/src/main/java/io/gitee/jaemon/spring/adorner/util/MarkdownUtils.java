/*
 * Wraps JSON text in a fenced Markdown code block tagged with the JSON code type and ending in a
 * newline.
 */
package io.gitee.jaemon.spring.adorner.util;

import io.gitee.jaemon.spring.adorner.type.CodeType;

public class MarkdownUtils {

    public static final String LINE_BREAK = "\n";

    private MarkdownUtils() {
    }

    /**
     * json代码块
     */
    public static String jsonCode(String json) {
        return "```" + CodeType.JSON.type() + LINE_BREAK + json + LINE_BREAK + "```" + LINE_BREAK;
    }
}
