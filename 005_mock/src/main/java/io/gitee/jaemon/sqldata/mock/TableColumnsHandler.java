package io.gitee.jaemon.sqldata.mock;

/**
 * 字段处理器（根据字段注释为字段赋值）
 */
public interface TableColumnsHandler {
    /**
     * 根据规则，对字段生成数据
     *
     * @param tableName 表名（如：sys_user）
     * @return Object
     */
    Object generate(String tableName);

    /**
     * 字段规则名称，对应字段注释关键字匹配
     *
     * @return String
     */
    String name();
}
