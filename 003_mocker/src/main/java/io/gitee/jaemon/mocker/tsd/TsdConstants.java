/*
 * Property keys for the header labels of the structure document, each formed from the
 * 'mocker.tsd.' prefix plus a dotted suffix, for example 'mocker.tsd.table.name'; ColumnDisplay
 * passes them to MockerUtils.mockerProperties.
 */
package io.gitee.jaemon.mocker.tsd;

/**
 * <p>表结构文档常量</p>
 *
 **/
public interface TsdConstants {
    String TABLE_STRUCT_TABLE_NAME = TsdConstant.TSD_SYS_PROP_PREFIX_KEY + "table.name";
    String TABLE_STRUCT_TABLE_COLUMN_SEQ = TsdConstant.TSD_SYS_PROP_PREFIX_KEY + "table.column.seq";
    String TABLE_STRUCT_TABLE_COLUMN_NAME = TsdConstant.TSD_SYS_PROP_PREFIX_KEY + "table.column.name";
    String TABLE_STRUCT_TABLE_COLUMN_TYPE = TsdConstant.TSD_SYS_PROP_PREFIX_KEY + "table.column.type";
    /**
     * Data type and column type have separate keys, matching the two separate ColumnDisplay flags.
     */
    String TABLE_STRUCT_TABLE_DATA_TYPE = TsdConstant.TSD_SYS_PROP_PREFIX_KEY + "table.data.type";
    String TABLE_STRUCT_TABLE_PRIMARY_KEY = TsdConstant.TSD_SYS_PROP_PREFIX_KEY + "table.primary.key";
    String TABLE_STRUCT_TABLE_EXTRA = TsdConstant.TSD_SYS_PROP_PREFIX_KEY + "table.extra";
    String TABLE_STRUCT_TABLE_IS_NULLABLE = TsdConstant.TSD_SYS_PROP_PREFIX_KEY + "table.is.nullable";
    String TABLE_STRUCT_TABLE_COLUMN_COMMENT = TsdConstant.TSD_SYS_PROP_PREFIX_KEY + "table.column.comment";
    String TABLE_STRUCT_TABLE_DEFAULT_VALUE = TsdConstant.TSD_SYS_PROP_PREFIX_KEY + "table.default.value";
}
