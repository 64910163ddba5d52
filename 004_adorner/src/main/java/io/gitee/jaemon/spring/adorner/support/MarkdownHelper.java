/*
 * Holds the pieces of a four-column Markdown parameter table. The header labels are read from
 * AdornerProperty once, when the class is first loaded.
 */
package io.gitee.jaemon.spring.adorner.support;

import io.gitee.jaemon.spring.adorner.AdornerConstants;
import io.gitee.jaemon.spring.adorner.core.AdornerProperty;

/**
 * <p>描述：</p>
 * <p>
 *
 * 构造表格格式，参数格式顺序：字段名称、字段类型、是否必须、备注
 *
 * </p>
 */
public class MarkdownHelper {

    public static final String TABLE_HEAD;

    static {
        // This is the header row plus an alignment row in which ":---:" centres all four columns;
        // both rows end with "\n".
        TABLE_HEAD = new StringBuilder()
                .append(String.format("| %s | %s | %s | %s |",
                        AdornerProperty.INSTANCE.get(AdornerConstants.SPRING_ADORNER_TABLE_COLUMN_NAME),
                        AdornerProperty.INSTANCE.get(AdornerConstants.SPRING_ADORNER_TABLE_COLUMN_TYPE),
                        AdornerProperty.INSTANCE.get(AdornerConstants.SPRING_ADORNER_TABLE_COLUMN_MUST),
                        AdornerProperty.INSTANCE.get(AdornerConstants.SPRING_ADORNER_TABLE_COLUMN_NOTES))).append("\n")
                .append("| :---: | :---: | :---: | :---: |").append("\n")
                .toString();
    }

    /**
     * Formats one body row and takes exactly four values, in header order.
     */
    public static final String CONTENT_FORMAT = "| %s | %s | %s | %s |\n";
    /**
     * Gives the header followed by one row of four empty cells, "|  |  |  |  |".
     */
    public static final String EMPTY_TABLE = TABLE_HEAD + String.format(CONTENT_FORMAT, "", "", "", "");
}
