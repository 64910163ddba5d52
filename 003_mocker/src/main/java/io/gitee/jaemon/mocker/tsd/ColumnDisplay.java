/*
 * Holds which columns of a table structure document are shown, with one nullable flag per column
 * attribute, set through a builder. Each accessor returns a Pair of a header label and the flag;
 * the label comes from MockerUtils.mockerProperties with a TsdConstants key and the built-in
 * Chinese label. Table name, position, data type, extra and default value are hidden unless set to
 * true. Column name, type, primary key, nullable and comment are shown unless set to false,
 * because those accessors pass null through and Pair.show treats null as shown.
 */
package io.gitee.jaemon.mocker.tsd;

import io.gitee.jaemon.mocker.utils.MockerUtils;

/**
 * <p>表字段展示</p>
 *
 **/
public class ColumnDisplay {

    /**
     * A null flag is not the same as false here; the matching accessor decides what an unset flag
     * means.
     */
    private Boolean tableName;
    private Boolean ordinalPosition;
    private Boolean columnName;
    private Boolean columnType;
    private Boolean dataType;
    private Boolean primaryKey;
    private Boolean extra;
    private Boolean isNullable;
    private Boolean columnComment;
    private Boolean defaultValue;

    public Pair tableName() {
        // A null flag is replaced by false and written back, so this column is hidden by default
        // and later calls see false too.
        tableName = tableName == null ? false : tableName;
        return Pair.of(MockerUtils.mockerProperties(TsdConstants.TABLE_STRUCT_TABLE_NAME, "表名"), tableName);
    }

    public Pair ordinalPosition() {
        ordinalPosition = ordinalPosition == null ? false : ordinalPosition;
        return Pair.of(MockerUtils.mockerProperties(TsdConstants.TABLE_STRUCT_TABLE_COLUMN_SEQ, "序号"), ordinalPosition);
    }

    public Pair columnName() {
        // The flag is passed on as is, possibly null, which Pair.show turns into shown.
        return Pair.of(MockerUtils.mockerProperties(TsdConstants.TABLE_STRUCT_TABLE_COLUMN_NAME, "列名"), columnName);
    }

    public Pair columnType() {
        return Pair.of(MockerUtils.mockerProperties(TsdConstants.TABLE_STRUCT_TABLE_COLUMN_TYPE, "字段类型"), columnType);
    }

    public Pair dataType() {
        dataType = dataType == null ? false : dataType;
        return Pair.of(MockerUtils.mockerProperties(TsdConstants.TABLE_STRUCT_TABLE_DATA_TYPE, "数据类型"), dataType);
    }

    public Pair primaryKey() {
        return Pair.of(MockerUtils.mockerProperties(TsdConstants.TABLE_STRUCT_TABLE_PRIMARY_KEY, "主键"), primaryKey);
    }

    public Pair extra() {
        extra = extra == null ? false : extra;
        return Pair.of(MockerUtils.mockerProperties(TsdConstants.TABLE_STRUCT_TABLE_EXTRA, "自增长"), extra);
    }

    public Pair isNullable() {
        return Pair.of(MockerUtils.mockerProperties(TsdConstants.TABLE_STRUCT_TABLE_IS_NULLABLE, "允许空值"), isNullable);
    }

    public Pair columnComment() {
        return Pair.of(MockerUtils.mockerProperties(TsdConstants.TABLE_STRUCT_TABLE_COLUMN_COMMENT, "注释"), columnComment);
    }

    public Pair defaultValue() {
        defaultValue = defaultValue == null ? false : defaultValue;
        return Pair.of(MockerUtils.mockerProperties(TsdConstants.TABLE_STRUCT_TABLE_DEFAULT_VALUE, "默认值"), defaultValue);
    }

    /**
     * Header label plus visibility flag for one column of the rendered table.
     */
    public static class Pair {

        private String name;
        private Boolean show;

        private Pair(String name, Boolean show) {
            this.name = name;
            this.show = show;
        }

        public static Pair of(String name, Boolean show) {
            return new Pair(name, show);
        }

        public String name() {
            return name;
        }

        /**
         * Null counts as shown, which is what makes the pass-through columns visible when the
         * builder never set them.
         */
        public Boolean show() {
            if (this.show == null) {
                return true;
            }
            return this.show;
        }
    }

    /**
     * Package-private, so code outside this package gets instances only through builder(); the
     * flags are copied over one by one.
     */
    ColumnDisplay(ColumnDisplayBuilder builder) {
        this.tableName = builder.tableName;
        this.ordinalPosition = builder.ordinalPosition;
        this.columnName = builder.columnName;
        this.columnType = builder.columnType;
        this.dataType = builder.dataType;
        this.primaryKey = builder.primaryKey;
        this.extra = builder.extra;
        this.isNullable = builder.isNullable;
        this.columnComment = builder.columnComment;
        this.defaultValue = builder.defaultValue;
    }

    public static ColumnDisplayBuilder builder() {
        return new ColumnDisplayBuilder();
    }

    /**
     * Every setter returns the builder for chaining, and a setter never called leaves its flag
     * null, so build() yields the default view the accessors describe.
     */
    public static class ColumnDisplayBuilder {
        private Boolean tableName;
        private Boolean ordinalPosition;
        private Boolean columnName;
        private Boolean columnType;
        private Boolean dataType;
        private Boolean primaryKey;
        private Boolean extra;
        private Boolean isNullable;
        private Boolean columnComment;
        private Boolean defaultValue;

        ColumnDisplayBuilder() {}

        public ColumnDisplayBuilder tableName(Boolean tableName) {
            this.tableName = tableName;
            return this;
        }

        public ColumnDisplayBuilder ordinalPosition(Boolean ordinalPosition) {
            this.ordinalPosition = ordinalPosition;
            return this;
        }

        public ColumnDisplayBuilder columnName(Boolean columnName) {
            this.columnName = columnName;
            return this;
        }

        public ColumnDisplayBuilder columnType(Boolean columnType) {
            this.columnType = columnType;
            return this;
        }

        public ColumnDisplayBuilder dataType(Boolean dataType) {
            this.dataType = dataType;
            return this;
        }

        public ColumnDisplayBuilder primaryKey(Boolean primaryKey) {
            this.primaryKey = primaryKey;
            return this;
        }

        public ColumnDisplayBuilder extra(Boolean extra) {
            this.extra = extra;
            return this;
        }

        public ColumnDisplayBuilder isNullable(Boolean isNullable) {
            this.isNullable = isNullable;
            return this;
        }

        public ColumnDisplayBuilder columnComment(Boolean columnComment) {
            this.columnComment = columnComment;
            return this;
        }

        public ColumnDisplayBuilder defaultValue(Boolean defaultValue) {
            this.defaultValue = defaultValue;
            return this;
        }

        public ColumnDisplay build() {
            return new ColumnDisplay(this);
        }

        /**
         * Lists the builder's current flags, nulls included.
         */
        @Override
        public String toString() {
            return "ColumnDisplay.ColumnDisplayBuilder(tableName=" + tableName + ", ordinalPosition=" + ordinalPosition
                    + ", columnName=" + columnName + ", columnType=" + columnType + ", dataType=" + dataType
                    + ", primaryKey=" + primaryKey + ", extra=" + extra + ", isNullable=" + isNullable
                    + ", columnComment=" + columnComment + ", defaultValue=" + defaultValue + ")";
        }
    }
}
