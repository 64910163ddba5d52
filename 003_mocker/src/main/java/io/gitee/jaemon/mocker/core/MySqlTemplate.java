/*
 * Supplies MySQL statements as format strings whose %s slots callers fill, with values such as the
 * schema name, a table name, or text placed inside the where clause. Each getter returns its
 * constant unchanged. Most queries read information_schema COLUMNS and order rows by table_name
 * and ordinal_position.
 */
package io.gitee.jaemon.mocker.core;

/**
 * <b>mysql数据库模版化SQL语句</b>
 */
public final class MySqlTemplate implements SqlTemplate {
    /**
     * 数据库中的清空表语句
     */
    private static final String TRUNCATE_TABLE_SQL = "truncate table %s";

    /**
     * 数据库中表信息语句
     */
    private static final String DB_TABLES_SQL = "select table_name, table_comment" + "\n"
            + "from information_schema.`TABLES`" + "\n"
            + "where table_schema = '%s' %s;";

    /**
     * 表中数据字段信息
     */
    private static final String TABLE_COLUMNS_SQL = "select column_name, ordinal_position, data_type" + "\n"
            + "from information_schema.`COLUMNS`" + "\n"
            + "where table_schema = '%s' and table_name = '%s' and extra <> 'auto_increment'" +
            "order by ordinal_position;";

    /**
     * 获取数据库中去重数据类型
     */
    private static final String DB_COLUMN_TYPES_SQL = "select DISTINCT c.data_type" + "\n"
            + "from information_schema.`COLUMNS` c" + "\n"
            + "left join information_schema.`TABLES` t on t.TABLE_NAME = c.table_name " + "\n"
            + "where t.table_schema = '%s';";

    /**
     * 所有数据表同字段信息：字段关系
     */
    private static final String DB_COLUMNS_SQL = "select column_name, max(data_type) data_type, " +
            "GROUP_CONCAT(table_name, '-', if(column_comment = '', 'null', column_comment), '-', " +
            "if(column_type = '', 'null', column_type) SEPARATOR '\\t') column_comment " + "\n" +
            "from information_schema.`COLUMNS`" + "\n" +
            "where table_schema = '%s' and extra <> 'auto_increment' %s "+ "\n" +
            "group by column_name " + "\n" +
            "order by table_name, ordinal_position;";

    /**
     * 数据库各表数据字段
     */
    private static final String DB_TABLE_COLUMNS_SQL = "select table_name, column_name, data_type, column_comment, column_type" + "\n" +
            "from information_schema.`COLUMNS`" + "\n" +
            "where table_schema = '%s' and extra <> 'auto_increment' %s "+ "\n" +
            "order by table_name, ordinal_position;";

    /**
     * 全表字段信息，微调{@link #DB_TABLE_COLUMNS_SQL}
     */
    private static final String DB_ALL_COLUMNS_SQL = "select table_name, column_name, column_comment, data_type, if(is_nullable = 'YES', 1, 0) is_nullable, if(column_key = 'PRI', 1, 0) column_key, column_default" + "\n" +
            "from information_schema.`COLUMNS`" + "\n" +
            "where table_schema = '%s' %s" +
            "order by table_name, ordinal_position";

    /**
     * Like DB_ALL_COLUMNS_SQL but also returns ordinal_position and column_type, and turns
     * column_key, extra and is_nullable into flags: 1 for a primary key, an auto_increment column
     * or a nullable column, else 0.
     */
    private static final String TABLE_STRUCT_DOC_SQL = "select table_name, ordinal_position, column_name, column_type" +
            ", data_type, if(column_key = 'PRI', 1, 0) column_key, if(extra = 'auto_increment', 1, 0) extra, if(is_nullable = 'YES', 1, 0) is_nullable" +
            ", column_comment, column_default" + "\n" +
            "from information_schema.COLUMNS" + "\n" +
            "where table_schema = '%s' %s " + "\n" +
            "order by table_name, ordinal_position;";

    @Override
    public String truncateTableSql() {
        // The statement has one slot, the table name.
        return TRUNCATE_TABLE_SQL;
    }

    @Override
    public String dbTablesSql() {
        return DB_TABLES_SQL;
    }

    /**
     * Auto_increment columns are left out, so callers get no row for them; the rest come in
     * ordinal_position order.
     */
    @Override
    public String tableColumnsSql() {
        return TABLE_COLUMNS_SQL;
    }

    @Override
    public String dbColumnTypesSql() {
        return DB_COLUMN_TYPES_SQL;
    }

    /**
     * Groups columns by name across tables: data_type is the max over the group, and
     * column_comment becomes tab-separated table-comment-type entries with 'null' for an empty
     * comment or type, e.g. id in tables a and b yields "a-key-bigint(20)\tb-null-int(11)".
     */
    @Override
    public String dbColumnsSql() {
        return DB_COLUMNS_SQL;
    }

    @Override
    public String dbTableColumnsSql() {
        return DB_TABLE_COLUMNS_SQL;
    }

    /**
     * is_nullable and column_key come back as 1/0 flags instead of their raw text.
     */
    @Override
    public String dbAllColumnsSql() {
        return DB_ALL_COLUMNS_SQL;
    }

    @Override
    public String tableStructDocSql() {
        return TABLE_STRUCT_DOC_SQL;
    }
}
