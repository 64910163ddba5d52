/*
 * Enumerates fixed SQL function calls; each constant holds the literal call text, which function()
 * returns unchanged so it can be placed into generated SQL.
 */
package io.gitee.jaemon.mocker.function;

/**
 * 模拟内置函数
 * <p></p>
 *
 */
public enum MockInnerFunction implements InnerFunction {

    NOW("now()"),
    PI("pi()"),
    CURDATE("CURDATE()"),
    CURRENT_DATE("CURRENT_DATE()"),
    UTC_DATE("UTC_DATE()"),
    CURRENT_TIMESTAMP("CURRENT_TIMESTAMP()"),
    UTC_TIME("UTC_TIME()"),
    UNIX_TIMESTAMP("UNIX_TIMESTAMP()"),
    VERSION("VERSION()"),
    DATABASE("DATABASE()"),
    SYSTEM_USER("SYSTEM_USER()"),
    USER("USER()"),
    CURRENT_USER("CURRENT_USER()"),
    LAST_INSERT_ID("LAST_INSERT_ID()");

    /**
     * Set once by the constructor from the constant's argument, so NOW holds now().
     */
    private String function;

    MockInnerFunction(String function) {
        this.function = function;
    }

    @Override
    public String function() {
        return this.function;
    }
}
