/*
 * Table model handed to templates. The constructor strips at most one prefix from the table name
 * and derives the upper and lower camel model names from what is left through the Constants
 * converters. Columns are set afterwards, and getPrimaryKeys filters them on each call.
 */
package io.gitee.jaemon.mocker.ftl;

import io.gitee.jaemon.mocker.common.Constants;
import io.gitee.jaemon.mocker.template.DataBaseDataType;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

/**
 * Table Definition
 *
 */
public class TableDefinition {
    /** table name */
    private String tableName;

    /** model name, upper camel of the table name without its prefix */
    private String modelName;

    /** camel model name */
    private String camelModelName;

    /** columns */
    private List<ColumnDefinition> columns = new ArrayList<>();

    public TableDefinition(String tableName, List<String> prefixs) {
        this.tableName = tableName;
        String name = tableName;
        // Prefixes are tried in list order and only the first match is removed. Example: with
        // prefixes t_ and t_sys_, the table t_sys_user becomes sys_user, so longer prefixes must
        // come first. The list must not be null; TemplateContext defaults it to an empty list.
        for (String prefix : prefixs) {
            if (name.startsWith(prefix)) {
                name = name.substring(prefix.length());
                break;
            }
        }
        this.modelName = Constants.UPPER_UNDERSCORE_CAMEL_CONVERT.convert(name);
        this.camelModelName = Constants.LOWER_UNDERSCORE_CAMEL_CONVERT.convert(name);
    }

    public String getTableName() {
        return tableName;
    }

    public String getModelName() {
        return modelName;
    }

    public String getCamelModelName() {
        return camelModelName;
    }

    /**
     * Returns the live list, so changes made by callers affect this definition.
     */
    public List<ColumnDefinition> getColumns() {
        return columns;
    }

    public void setColumns(List<ColumnDefinition> columns) {
        this.columns = columns;
    }

    /**
     * Keeps column order; returns an empty list when no column is a primary key.
     */
    public List<ColumnDefinition> getPrimaryKeys() {
        return columns.stream().filter(ColumnDefinition::isPrimaryKey).collect(Collectors.toList());
    }

    /**
     * Column Definition
     */
    public static class ColumnDefinition {
        private String columnName;
        private String columnType;
        private String columnComment;
        private boolean nullable;
        private boolean primaryKey;

        public ColumnDefinition(String columnName, String columnType, String columnComment, boolean nullable, boolean primaryKey) {
            this.columnName = columnName;
            this.columnType = columnType;
            this.columnComment = columnComment;
            this.nullable = nullable;
            this.primaryKey = primaryKey;
        }

        public String getColumnName() {
            return columnName;
        }

        /**
         * Derived from the column name on each call, not stored.
         */
        public String getPropertyName() {
            return Constants.LOWER_UNDERSCORE_CAMEL_CONVERT.convert(columnName);
        }

        /**
         * Mapped from the raw column type text on each call.
         */
        public DataBaseDataType getDataType() {
            return DataBaseDataType.matching(columnType);
        }

        public String getColumnComment() {
            return columnComment;
        }

        public boolean isNullable() {
            return nullable;
        }

        public boolean isPrimaryKey() {
            return primaryKey;
        }
    }
}
