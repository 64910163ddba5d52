/*
 * Immutable record of one table column's metadata: its table, position, name, column type, data
 * type, three flags and its comment and default value. All fields are final, and every getter
 * returns the stored value unchanged.
 */
package io.gitee.jaemon.mocker.tsd;

/**
 * <p>表结构文档字段信息</p>
 *
 **/
public class ColumnDefinition {
    private final String tableName;
    private final int ordinalPosition;
    private final String columnName;
    private final String columnType;
    private final String dataType;
    private final boolean primaryKey;
    private final boolean extra;
    private final boolean isNullable;
    private final String columnComment;
    private final String defaultValue;

    /**
     * Arguments are stored without checks, so nulls reach the getters as they are. The three
     * booleans are adjacent, so swapped positional arguments compile without error.
     */
    public ColumnDefinition(String tableName, int ordinalPosition, String columnName, String columnType,
                            String dataType, boolean primaryKey, boolean extra, boolean isNullable,
                            String columnComment, String defaultValue) {
        this.tableName = tableName;
        this.ordinalPosition = ordinalPosition;
        this.columnName = columnName;
        this.columnType = columnType;
        this.dataType = dataType;
        this.primaryKey = primaryKey;
        this.extra = extra;
        this.isNullable = isNullable;
        this.columnComment = columnComment;
        this.defaultValue = defaultValue;
    }

    public String getTableName() {
        return tableName;
    }

    public int getOrdinalPosition() {
        return ordinalPosition;
    }

    public String getColumnName() {
        return columnName;
    }

    public String getColumnType() {
        return columnType;
    }

    public String getDataType() {
        return dataType;
    }

    public boolean isPrimaryKey() {
        return primaryKey;
    }

    public boolean isExtra() {
        return extra;
    }

    public boolean isNullable() {
        return isNullable;
    }

    public String getColumnComment() {
        return columnComment;
    }

    public String getDefaultValue() {
        return defaultValue;
    }
}
