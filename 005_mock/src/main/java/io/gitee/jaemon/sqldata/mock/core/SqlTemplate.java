package io.gitee.jaemon.sqldata.mock.core;

/**
 * SQL模板类
 */
public final class SqlTemplate {
    /***********************************************sql language*********************************************/
    /**
     * 清空表
     */
    static final String TRUNCATE_TABLE_SQL = "truncate table %s";

    /**
     * 查询当前库的表信息
     */
    static final String DB_TABLES_SQL = "select table_name\nfrom information_schema.`TABLES`\nwhere table_schema = '%s';";

    /**
     * 查询表字段的数据类型（参数：库名、表名）
     */
    static final String TABLE_COLUMNS_SQL = "select column_name, data_type\nfrom information_schema.`COLUMNS`\nwhere table_schema = ? and table_name = ?;";

    /**
     * 查询数据库使用到的字段类型
     */
    static final String DB_COLUMN_TYPES_SQL = "select DISTINCT c.data_type\nfrom information_schema.`COLUMNS` c\nleft join information_schema.`TABLES` t on t.TABLE_NAME = c.table_name \nwhere t.table_schema = '%s';";

    /**
     * 查询数据库字段
     */
    static final String DB_COLUMNS_SQL = "select column_name, max(column_comment) column_comment, max(column_type) column_type \nfrom information_schema.`COLUMNS`\nwhere table_schema = '%s'\ngroup by column_name;";
}
