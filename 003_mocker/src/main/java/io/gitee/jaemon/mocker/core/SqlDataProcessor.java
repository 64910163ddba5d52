/*
 * Writes one MockData batch into the database over the shared SqlExecutor connection. When
 * configured, it truncates the table before the table's first batch. It then builds an insert
 * statement per row, inlining InnerFunction values as SQL text and binding every other value
 * through a placeholder. Consecutive rows with identical SQL go to the database as one JDBC batch,
 * and auto-commit is switched back on at the end.
 */
package io.gitee.jaemon.mocker.core;

import io.gitee.jaemon.mocker.TableColumnsHandler;
import io.gitee.jaemon.mocker.entity.MockData;
import io.gitee.jaemon.mocker.exception.MockException;
import io.gitee.jaemon.mocker.function.InnerFunction;
import io.gitee.jaemon.mocker.utils.LoggerHelper;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.List;
import java.util.Map;
import java.util.StringJoiner;
import java.util.stream.Collectors;

/**
 * <b>模拟数据写入数据库</b>
 */
public class SqlDataProcessor extends AbstractDataMockExecutor {

    public SqlDataProcessor(Class<? extends TableColumnsHandler> clazz, List<String> tables) {
        super(clazz, tables);
    }

    @Override
    protected void process(MockData mockData) throws MockException {
        String table = mockData.getTable();
        // 首批写入前清空表记录
        if (mockData.getStart() == 0 && SqlExecutor.sqlConfig.isTruncateTable()) {
            LoggerHelper.log("│   │   ├── table=%s 写入前清空表记录.", table);
            SqlExecutor.insert(String.format(SqlExecutor.sqlTemplate.truncateTableSql(), table));
        }
        List<String> columnNames = mockData.getColumnNames();
        List<Map<String, Object>> rows = mockData.getRows();
        try {
            // With auto-commit off the batches build up one transaction; switching it back on in
            // the finally block commits that transaction under JDBC rules.
            SqlExecutor.conn.setAutoCommit(false);
        } catch (SQLException e) {
            throw new MockException("数据库setAutoCommit操作失败, %s.", e.getMessage());
        }
        int count = 0;
        try {
            // 函数值写入sql语句, 语句相同的连续记录同批发送
            List<String> sqls = rows.stream().map(row -> insertSql(table, columnNames, row)).collect(Collectors.toList());
            int from = 0;
            while (from < rows.size()) {
                String sql = sqls.get(from);
                int to = from + 1;
                // Only adjacent rows are grouped; a plain row that follows a function row starts a
                // new batch even when it matches earlier rows.
                while (to < rows.size() && sql.equals(sqls.get(to))) {
                    to++;
                }
                try (PreparedStatement statement = SqlExecutor.conn.prepareStatement(sql)) {
                    for (Map<String, Object> row : rows.subList(from, to)) {
                        // The parameter index advances only for non-function values, so the
                        // numbering matches the placeholders insertSql left in the statement. Both
                        // loops must walk columnNames in the same order.
                        int index = 1;
                        for (String columnName : columnNames) {
                            Object value = row.get(columnName);
                            if (!(value instanceof InnerFunction)) {
                                statement.setObject(index++, value);
                            }
                        }
                        statement.addBatch();
                    }
                    // count adds the number of statements in each batch, not the affected row
                    // counts the database reports.
                    count += statement.executeBatch().length;
                }
                from = to;
            }
            LoggerHelper.log("│   │   ├── table=%s 从第%s条起写入%s条记录.", table, mockData.getStart() + 1, count);
        } catch (Exception ex) {
            LoggerHelper.log("msg=%s.", ex.getMessage());
        } finally {
            try {
                SqlExecutor.conn.setAutoCommit(true);
            } catch (SQLException e) {
                throw new MockException("数据库setAutoCommit操作失败, %s.", e.getMessage());
            }
        }
    }

    /**
     * 插入语句, 值为参数占位符, 数据库函数值为函数本身
     */
    private static String insertSql(String table, List<String> columnNames, Map<String, Object> row) {
        // Example: table t with columns a and b, where b holds a function value, gives insert into
        // `t` (`a`, `b`) values (?, <function text>). Names are quoted with backticks and never
        // escaped.
        StringJoiner columns = new StringJoiner(", ");
        StringJoiner values = new StringJoiner(", ");
        for (String columnName : columnNames) {
            Object value = row.get(columnName);
            columns.add("`" + columnName + "`");
            values.add(value instanceof InnerFunction ? ((InnerFunction) value).function() : "?");
        }
        return String.format("insert into `%s` (%s) values (%s)", table, columns, values);
    }
}
