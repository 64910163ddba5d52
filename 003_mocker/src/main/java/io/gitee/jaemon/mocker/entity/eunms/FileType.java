/*
 * Kinds of generated file, each with its file extension including the leading dot, such as
 * ".java".
 */
package io.gitee.jaemon.mocker.entity.eunms;

/**
 * 生成文件类型
 */
public enum FileType {
    /**
     * java源文件
     */
    JAVA(".java"),
    /**
     * xml文件
     */
    XML(".xml");

    private String type;

    FileType(String type) {
        this.type = type;
    }

    /**
     * 文件后缀(含点)
     */
    public String type() {
        return type;
    }
}
