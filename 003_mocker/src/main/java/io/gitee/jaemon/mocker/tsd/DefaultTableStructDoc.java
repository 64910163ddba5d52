/*
 * Renders a Markdown document of table structures from the rows that SqlExecutor returns for the
 * context's included tables. preHandle writes a summary table of table names and comments.
 * tableColumns groups the column rows by table name, and tableHandle turns one table's columns
 * into a Markdown table whose visible columns come from the context's ColumnDisplay.
 */
package io.gitee.jaemon.mocker.tsd;

import io.gitee.jaemon.mocker.core.AbstractTableStructDoc;
import io.gitee.jaemon.mocker.core.SqlExecutor;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * <p>默认数据库结构文档处理器</p>
 *
 **/
public class DefaultTableStructDoc extends AbstractTableStructDoc {

    public DefaultTableStructDoc(TableStructDocContext context) {
        super(context);
    }

    @Override
    public Map<String, List<ColumnDefinition>> tableColumns() {
        List<ColumnDefinition> columnDefinitions = SqlExecutor.tableStructDocSql(context.includeTables());
        // groupingBy collects into a HashMap by default, so tables come back in no set order,
        // while each list keeps the row order of the query result.
        return columnDefinitions.stream().collect(Collectors.groupingBy(ColumnDefinition::getTableName));
    }

    @Override
    public String tableHandle(String tableName, List<ColumnDefinition> columns) {
        StringBuilder table = new StringBuilder();
        table.append("### ").append(tableName).append("\n");

        ColumnDisplay columnDisplay = context.columnDisplay();
        StringBuilder title = new StringBuilder("|");
        StringBuilder boundary = new StringBuilder("|");
        StringBuilder body = new StringBuilder();
        // The header and separator rows are filled only while handling the first column, so they
        // appear once, and every row asks the same ColumnDisplay, so its cells line up with them;
        // an empty list leaves just '|' for the header and separator.
        for (int i = 0; i < columns.size(); i++) {
            ColumnDefinition column = columns.get(i);
            body.append("|");
            this.append(title, boundary, body, i, columnDisplay.tableName(), column.getTableName());
            this.append(title, boundary, body, i, columnDisplay.ordinalPosition(), column.getOrdinalPosition());
            this.append(title, boundary, body, i, columnDisplay.columnName(), column.getColumnName());
            this.append(title, boundary, body, i, columnDisplay.columnType(), column.getColumnType());
            this.append(title, boundary, body, i, columnDisplay.dataType(), column.getDataType());
            this.append(title, boundary, body, i, columnDisplay.primaryKey(), column.isPrimaryKey());
            this.append(title, boundary, body, i, columnDisplay.extra(), column.isExtra());
            this.append(title, boundary, body, i, columnDisplay.isNullable(), column.isNullable());
            // Comments pass through replace, so tabs and newlines cannot split the row.
            this.append(title, boundary, body, i, columnDisplay.columnComment(), replace(column.getColumnComment()));
            this.append(title, boundary, body, i, columnDisplay.defaultValue(), column.getDefaultValue());
            body.append("\n");
        }
        return table.append(title).append("\n")
                .append(boundary).append("\n")
                .append(body).append("\n\n\n")
                .toString();
    }

    protected void append(StringBuilder title, StringBuilder boundary, StringBuilder body, int index, ColumnDisplay.Pair pair, Object value) {
        if (pair.show()) {
            if (index == 0) {
                title.append(" ").append(pair.name()).append(" |");
                boundary.append("---|");
            }
            // The value is written as it is, so a null value shows up as "null". Pipes inside a
            // value are not escaped.
            body.append(value).append(" |");
        }
    }

    @Override
    public String preHandle() {
        List<TableDefinition> tableDefinitions = SqlExecutor.tableStructDocTables(context.includeTables());
        StringBuilder head = new StringBuilder();
        head.append("## 表信息\n");
        head.append("| 序号 | 表名 | 表注释 |\n");
        head.append("| ----- | ----- | ----- |\n");
        // Numbering starts at 1 and follows the order SqlExecutor returns.
        for (int i = 0; i < tableDefinitions.size(); i++) {
            TableDefinition tableDefinition = tableDefinitions.get(i);
            head.append("|").append(i + 1).append("|").append(tableDefinition.getTableName())
                    .append("|").append(replace(tableDefinition.getTableComment())).append("|\n");
        }
        head.append("\n\n\n");
        return head.toString();
    }

    /**
     * Removes every newline and tab, then trims surrounding spaces, so 'order', tab, 'list',
     * newline becomes 'orderlist'. The text must not be null, since replaceAll is called on it;
     * carriage returns are kept.
     */
    protected String replace(String text) {
        return text.replaceAll("\n|\t", "").trim();
    }
}
