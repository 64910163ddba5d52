package io.gitee.jaemon.spring.adorner.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 添加字段描述, <b>说明：标记字段描述的注解</b>
 *
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface FieldNote {

    /**
     * 描述
     *
     * @return api的描述
     */
    String value();

    /** 默认true, 如果传入false将不生成请求参数字段 */
    boolean required() default true;
}
