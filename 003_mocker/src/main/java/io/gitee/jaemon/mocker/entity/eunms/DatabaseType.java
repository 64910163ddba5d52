/*
 * Lists the supported database kinds, each pairing a lowercase identifier with the SqlTemplate
 * class that supplies its SQL, and resolves a configured name to one of them.
 */
package io.gitee.jaemon.mocker.entity.eunms;

import io.gitee.jaemon.mocker.core.MySqlTemplate;
import io.gitee.jaemon.mocker.core.SqlTemplate;

/**
 * 框架支持的数据库类型
 *
 */
public enum DatabaseType {

    /**
     * mysql
     */
    MYSQL("mysql", MySqlTemplate.class),

    /**
     * Oracle
     *
     * TODO Oracle Template Undo
     */
    ORACLE("oracle", null),

    /**
     * SQL_SERVER
     *
     * TODO SQL_SERVER Template Undo
     */
    SQL_SERVER("sqlserver", null);

    private String name;
    private Class<? extends SqlTemplate> sqlTemplate;

    DatabaseType(String name, Class<? extends SqlTemplate> sqlTemplate) {
        this.name = name;
        this.sqlTemplate = sqlTemplate;
    }

    public String getName() {
        return name;
    }


    public Class<? extends SqlTemplate> sqlTemplate() {
        return sqlTemplate;
    }

    /**
     * 读取配置文件填写的数据库类型，匹配框架支持的数据库类型，
     * 匹配不成功默认返回mysql类型
     * @param name 数据库类型标识
     * @return 框架支持的数据库类型
     */
    public static DatabaseType matcher(String name) {
        // Compares each identifier with the lowercased input, so "MySQL" matches MYSQL; any
        // unmatched name falls back to MYSQL, and a null name throws NullPointerException.
        for (DatabaseType databaseType:values()) {
            if (databaseType.name.equals(name.toLowerCase())) {
                return databaseType;
            }
        }
        return DatabaseType.MYSQL;
    }
}
