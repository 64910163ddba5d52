package io.gitee.jaemon.mocker;

import java.util.Map;

/**
 * 数据库表字段处理接口
 *
 */
public interface TableColumnsHandler {

    /**
     * These bounds span the full int range, so no ordering value can sort ahead of
     * HIGHEST_PRECEDENCE or after LOWEST_PRECEDENCE.
     */
    int HIGHEST_PRECEDENCE = Integer.MIN_VALUE;

    int LOWEST_PRECEDENCE = Integer.MAX_VALUE;

    /**
     * A negative value marks column position rather than a real precedence rank.
     */
    int ORDINAL_POSITION = -1;

    /**
     * 数据库表名与字段默认匹配
     */
    String DEFAULT_TABLE_NAME = "mock_default_table_name_key";

    /**
     * 生成字段值
     *
     * @param column 字段名称
     * @param context 上下文
     * @return 字段值
     */
    Object generate(String column, Map<String, Object> context);

    /**
     * 数据表名称
     *
     * @return 表名
     */
    String name();
}
