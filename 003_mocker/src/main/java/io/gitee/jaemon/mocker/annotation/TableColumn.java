package io.gitee.jaemon.mocker.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * <b>某些字段在某些表中进行排序控制</b>
 *
 * @see ColumnOrder
 */
@Target(ElementType.ANNOTATION_TYPE)
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface TableColumn {
    /**
     * 表名(约束：db_table_name)
     */
    String table();

    /**
     * 表字段排序(约束：value范围0-)
     */
    int order();
}
