/*
 * One batch of mock rows for a single table, created through the mockData factory and read-only
 * afterwards. start is the index of the batch's first row across the whole table: SqlDataProcessor
 * truncates the table when it is 0 and logs start + 1 as a 1-based position. The lists are kept by
 * reference, and last marks the table's final batch.
 */
package io.gitee.jaemon.mocker.entity;

import java.util.List;
import java.util.Map;

/**
 * <b>单表一批次模拟数据</b>
 */
public class MockData {
    /**
     * 表名
     */
    private final String table;
    /**
     * 字段名(写入顺序)
     */
    private final List<String> columnNames;
    /**
     * 本批次首条记录的序号
     */
    private final int start;
    /**
     * 记录: 字段名-字段值
     */
    private final List<Map<String, Object>> rows;
    /**
     * 是否为该表最后一批
     */
    private final boolean last;

    private MockData(String table, List<String> columnNames, int start, List<Map<String, Object>> rows, boolean last) {
        this.table = table;
        this.columnNames = columnNames;
        this.start = start;
        this.rows = rows;
        this.last = last;
    }

    /**
     * Forwards the arguments unchanged; the lists are not copied.
     */
    public static MockData mockData(String table, List<String> columnNames, int start, List<Map<String, Object>> rows, boolean last) {
        return new MockData(table, columnNames, start, rows, last);
    }

    public String getTable() {
        return table;
    }

    public List<String> getColumnNames() {
        return columnNames;
    }

    public int getStart() {
        return start;
    }

    public List<Map<String, Object>> getRows() {
        return rows;
    }

    public boolean isLast() {
        return last;
    }
}
