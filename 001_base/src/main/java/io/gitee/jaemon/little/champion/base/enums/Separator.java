/*
 * Enumerates separator characters, each constant exposing its string via getCode.
 */
package io.gitee.jaemon.little.champion.base.enums;

public enum Separator {

    COMMA(","),
    SEMICOLON(";"),
    UNDERLINE("_"),
    /**
     * Escaped to match a literal pipe in a regex.
     */
    VERTICAL("\\|"),
    HORIZONTAL("-"),
    COLON(":"),
    DOLLAR("$"),
    percent("%"),
    SHARP("#"),
    AT("@");

    private String code;

    Separator(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
