package io.gitee.jaemon.mocker.core;

/**
 * sql查询模板定义接口
 * 声明操作数据库所需要的sql语句，这部分sql语句均移到模板类中实现，用于实现适配其他数据库
 *
 */
public interface SqlTemplate {
    /**
     * sql语句：清空表数据的sql
     */
    String truncateTableSql();

    /**
     * sql语句：获取当前数据库所有表名的sql
     */
    String dbTablesSql();

    /**
     * sql语句：获取表格所有字段的sql
     */
    String tableColumnsSql();

    /**
     * sql语句：获取所有字段数据类型
     */
    String dbColumnTypesSql();

    /**
     * sql语句：获取所有字段属性
     */
    String dbColumnsSql();

    /**
     * sql语句：获取指定表格的所有字段属性
     */
    String dbTableColumnsSql();

    /**
     * sql语句：获取所有表格的所有字段属性
     */
    String dbAllColumnsSql();

    /**
     * sql语句：获取所有表格文档数据
     */
    String tableStructDocSql();
}
