/*
 * Fetches column metadata for the requested tables through SqlExecutor.dbAllColumns and groups it
 * by table name into a LinkedHashMap, keeping tables in first-seen order and columns in arrival
 * order.
 */
package io.gitee.jaemon.mocker.template;

import io.gitee.jaemon.mocker.core.SqlExecutor;
import io.gitee.jaemon.mocker.entity.TemplateColumn;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * mysql模板生成
 * <p></p>
 *
 */
public class MySqlTemplateGenerator extends AbstractTemplateGenerator {

    @Override
    Map<String, List<TemplateColumn>> tables(List<String> tableNames) {
        return SqlExecutor.dbAllColumns(tableNames).stream()
                .collect(Collectors.groupingBy(TemplateColumn::getTableName, LinkedHashMap::new, Collectors.toList()));
    }
}
