package io.gitee.jaemon.mocker.annotation;

import io.gitee.jaemon.mocker.TableColumnsHandler;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * <b>表字段排序注释</b>
 *
 * @see TableColumn
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
@Documented
public @interface ColumnOrder {
    /**
     * 在数据库默认顺序
     */
    int value() default TableColumnsHandler.ORDINAL_POSITION;

    /**
     * 某些字段在某些表中进行排序控制
     */
    TableColumn[] order() default {};
}
