package io.gitee.jaemon.spring.adorner.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 不需要扫描的注解(默认生成文档包括此类)
 *
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE, ElementType.METHOD})
public @interface ApiIgnore {

    /**
     * 不需要扫描这个api, 默认为true
     *
     * @return <code>true</code>
     */
    boolean value() default true;
}
