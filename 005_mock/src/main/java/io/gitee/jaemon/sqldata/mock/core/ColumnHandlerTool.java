package io.gitee.jaemon.sqldata.mock.core;

import io.gitee.jaemon.sqldata.mock.entity.Column;
import io.gitee.jaemon.sqldata.mock.utils.FileUtils;

import java.io.File;
import java.io.IOException;
import java.util.List;

/**
 * 字段处理器枚举生成工具类
 */
public class ColumnHandlerTool {

    private static final String CLASS_NAME = "ColumnHandlerEnum";
    private static final String HEADER =
            "package io.gitee.jaemon.sqldata.mock;\n\n" +
            "import io.gitee.jaemon.sqldata.mock.TableColumnsHandler;\n\n" +
            "public enum ColumnHandlerEnum implements TableColumnsHandler { \n";
    private static final String COLUMN_HANDLER_BODY =
            "\t// %s\t%s \n " +
            "\t%s { \n " +
                    "\t\t@Override \n " +
                    "\t\tpublic Object generate(String tableName) { \n " +
                        "\t\t\treturn null; \n" +
                    "\t\t}\n" +
            "\t},\n";
    private static final String FOOTER = "\t;\n" +
            "\n" +
            "\tColumnHandlerEnum() {\n" +
            "\n" +
            "\t}\n" +
            "\n" +
            "}";
    private static final String COLUMN_HANDLER_TEXT =
            HEADER +
            "%s" +
            FOOTER;

    /**
     * 生成字段处理类
     *
     * @param classPath class路径
     * @param columns 字段列表
     */
    public static void generateColumnHandlerClass(final String classPath, final List<Column> columns){
        // 1. 生成 class 文本
        StringBuilder columnsBody = new StringBuilder();
        columns.forEach(column -> columnsBody.append(String.format(COLUMN_HANDLER_BODY, column.getColumnComment(), column.getColumnType(), column.getColumnName().toUpperCase())));

        if (!columns.isEmpty()){
            columnsBody.deleteCharAt(columnsBody.lastIndexOf(","));
        }
        columnsBody.append("\n\n");

        String columnHandlerText = String.format(COLUMN_HANDLER_TEXT, columnsBody.toString());

        try {
            //2. 写入 ColumnHandlerEnum.java
            FileUtils.writeStringToFile(new File(classPath + File.separator + CLASS_NAME + ".java"), columnHandlerText);
        } catch (IOException e){
            e.printStackTrace();
        }
    }
}
