/*
 * Metadata for one table column. Each of the three constructors fills a different subset of
 * fields: name and order; name, type and comment; or all of those plus the table name. Fields a
 * constructor does not set stay null, or 0 for order, and order is the only field with a setter.
 */
package io.gitee.jaemon.mocker.entity;

/**
 * <b>表字段信息</b>
 */
public class Column {
    /**
     * 表名
     */
    private String tableName;
    /**
     * 字段名
     */
    private String columnName;
    /**
     * 数据类型
     */
    private String dataType;
    /**
     * 字段注释
     */
    private String columnComment;
    /**
     * 字段顺序
     */
    private int order;

    /**
     * Leaves table name, data type and comment null.
     */
    public Column(String columnName, int order) {
        this.columnName = columnName;
        this.order = order;
    }

    public Column(String columnName, String dataType, String columnComment) {
        this.columnName = columnName;
        this.dataType = dataType;
        this.columnComment = columnComment;
    }

    /**
     * Delegates the three shared fields, then sets the table name.
     */
    public Column(String tableName, String columnName, String dataType, String columnComment) {
        this(columnName, dataType, columnComment);
        this.tableName = tableName;
    }

    public String getTableName() {
        return tableName;
    }

    public String getColumnName() {
        return columnName;
    }

    public String getDataType() {
        return dataType;
    }

    public String getColumnComment() {
        return columnComment;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }
}
