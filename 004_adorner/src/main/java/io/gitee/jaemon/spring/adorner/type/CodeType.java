/*
 * Code languages, each with a lowercase name, e.g. JSON.type() returns "json".
 */
package io.gitee.jaemon.spring.adorner.type;

public enum CodeType {
    JS("js"), JSON("json"), JAVA("java"), YAML("yaml"), XML("xml");

    private String type;

    CodeType(String type) {
        this.type = type;
    }

    public String type() {
        return type;
    }
}
