/*
 * Holds one parameter set rendered two ways: as a Markdown table and as JSON text.
 */
package io.gitee.jaemon.spring.adorner.type;

public class ParamPair {

    private String table;
    private String json;

    ParamPair(String table, String json) {
        this.table = table;
        this.json = json;
    }

    /**
     * The table stays null, and MarkdownApiShow then shows its empty table in its place.
     */
    public static ParamPair of(String json) {
        return new ParamPair(null, json);
    }

    public static ParamPair of(String table, String json) {
        return new ParamPair(table, json);
    }

    public String table() {
        return table;
    }

    public String json() {
        return json;
    }
}
