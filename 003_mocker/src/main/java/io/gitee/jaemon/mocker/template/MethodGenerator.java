package io.gitee.jaemon.mocker.template;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 方法描述
 * <p></p>
 *
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
@Inherited
@Documented
public @interface MethodGenerator {
    /**
     * 方法描述
     */
    String value();

    /**
     * return描述
     */
    String result();

    /**
     * 是否自动将主键作为参数传入
     */
    boolean primaryKeyParam() default false;

    /**
     * 顺序
     *
     * @return
     */
    int order() default Integer.MIN_VALUE;

    /**
     * 参数注释
     *
     * @return
     */
    ParamsNote[] paramsNote() default {};

    /**
     * 方法参数
     */
    @interface ParamsNote {
        /**
         * 参数名称
         */
        String name();

        /**
         * 参数描述
         */
        String desc();
    }
}
