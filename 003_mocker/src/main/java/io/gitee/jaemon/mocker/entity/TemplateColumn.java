/*
 * Column metadata for template generation: table, name, comment, type, and the nullable and
 * primary-key flags. All of them are set once in the constructor and only read afterwards.
 */
package io.gitee.jaemon.mocker.entity;

/**
 * <b>模板生成所用的表字段信息</b>
 */
public class TemplateColumn {
    private final String tableName;
    private final String columnName;
    private final String columnComment;
    /**
     * 数据类型, 如varchar
     */
    private final String columnType;
    private final boolean nullable;
    private final boolean primaryKey;

    /**
     * The comment argument comes before the type here, while ColumnDefinition takes the type
     * before the comment, so check the argument order when converting between the two.
     */
    public TemplateColumn(String tableName, String columnName, String columnComment, String columnType, boolean nullable, boolean primaryKey) {
        this.tableName = tableName;
        this.columnName = columnName;
        this.columnComment = columnComment;
        this.columnType = columnType;
        this.nullable = nullable;
        this.primaryKey = primaryKey;
    }

    public String getTableName() {
        return tableName;
    }

    public String getColumnName() {
        return columnName;
    }

    public String getColumnComment() {
        return columnComment;
    }

    public String getColumnType() {
        return columnType;
    }

    public boolean isNullable() {
        return nullable;
    }

    public boolean isPrimaryKey() {
        return primaryKey;
    }
}
