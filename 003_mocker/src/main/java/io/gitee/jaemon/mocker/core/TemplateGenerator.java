/*
 * Generates the source file of a ColumnHandlerEnum enum with one constant per column that
 * SqlExecutor.dbColumns returns for the filter tables. Each constant carries a comment with the
 * column comment and data type, and a generate stub that returns null. packageLine derives the
 * package declaration when the target directory lies under src/main/java/. close shuts the
 * connection held in the static SqlExecutor.conn field.
 */
package io.gitee.jaemon.mocker.core;

import io.gitee.jaemon.mocker.entity.Column;
import io.gitee.jaemon.mocker.utils.FileUtils;

import java.io.File;
import java.io.IOException;
import java.util.List;

/**
 * 字段处理器枚举生成工具类
 */
public class TemplateGenerator implements ColumnHandlerGenerator {

    private static final String CLASS_NAME = "ColumnHandlerEnum";
    private static final String SOURCE_ROOT = "src/main/java/";
    /**
     * The %s here is filled with the package line, or with an empty string when none applies.
     */
    private static final String HEADER =
            "%s" +
            "import io.gitee.jaemon.mocker.TableColumnsHandler;\n\n" +
            "import java.util.Map;\n\n" +
            "public enum ColumnHandlerEnum implements TableColumnsHandler { \n";
    /**
     * Format arguments in order: column comment, data type, then the constant name.
     */
    private static final String COLUMN_HANDLER_BODY =
            "\t// %s\t%s \n " +
            "\t%s { \n " +
                    "\t\t@Override \n " +
                    "\t\tpublic Object generate(String column, Map<String, Object> context) { \n " +
                        "\t\t\treturn null; \n" +
                    "\t\t}\n" +
            "\t},\n";
    /**
     * Starts with a semicolon that ends the constant list. With no columns the enum body holds
     * only that semicolon, which is still valid Java.
     */
    private static final String FOOTER = "\t;\n" +
            "\n" +
            "\tColumnHandlerEnum() {\n" +
            "\n" +
            "\t}\n" +
            "\n" +
            "}";
    /**
     * Two slots in total: the package line first, then the constant bodies.
     */
    private static final String COLUMN_HANDLER_TEXT =
            HEADER +
            "%s" +
            FOOTER;

    private final List<String> filterTables;

    public TemplateGenerator(List<String> filterTables) {
        this.filterTables = filterTables;
    }

    /**
     * 生成字段处理类
     *
     * @param filePath 生成目录
     * @return 生成的文件路径
     */
    @Override
    public String generate(String filePath) throws IOException {
        List<Column> columns = SqlExecutor.dbColumns(filterTables);
        // 1. 生成 class 文本
        StringBuilder columnsBody = new StringBuilder();
        // The constant name is the column name in upper case.
        columns.forEach(column -> columnsBody.append(String.format(COLUMN_HANDLER_BODY, column.getColumnComment(), column.getDataType(), column.getColumnName().toUpperCase())));

        if (!columns.isEmpty()){
            // Each body ends in "},", so the last comma in the builder is the one after the final
            // constant. The emptiness check is needed because lastIndexOf returns -1 on an empty
            // builder and deleteCharAt would throw.
            columnsBody.deleteCharAt(columnsBody.lastIndexOf(","));
        }
        columnsBody.append("\n\n");

        String columnHandlerText = String.format(COLUMN_HANDLER_TEXT, packageLine(filePath), columnsBody.toString());

        //2. 写入 ColumnHandlerEnum.java
        File file = new File(filePath + File.separator + CLASS_NAME + ".java");
        FileUtils.writeStringToFile(file, columnHandlerText);
        return file.getPath();
    }

    /**
     * 目录在src/main/java/之下时的包声明
     */
    private static String packageLine(String filePath) {
        // Example: /p/src/main/java/com/x/ becomes com/x/, then com.x after the slashes are
        // trimmed, giving "package com.x;". A directory outside src/main/java/, or exactly that
        // directory, gives an empty line.
        String path = filePath.replace(File.separatorChar, '/');
        int index = path.lastIndexOf(SOURCE_ROOT);
        if (index < 0) {
            return "";
        }
        // lastIndexOf picks the innermost src/main/java/ when the path contains it more than once.
        String packageName = path.substring(index + SOURCE_ROOT.length()).replaceAll("^/+|/+$", "").replace('/', '.');
        return packageName.isEmpty() ? "" : "package " + packageName + ";\n\n";
    }

    @Override
    public void close() throws Exception {
        // The connection is the static one shared through SqlExecutor. The ftl TemplateGenerator
        // reconnects when it finds this connection closed.
        if (null != SqlExecutor.conn) {
            SqlExecutor.conn.close();
        }
    }
}
