/*
 * Base for ParamHandler implementations; requestAnnotation defaults to Spring's @RequestBody, and
 * subclasses override it to target another binding annotation.
 */
package io.gitee.jaemon.spring.adorner.core;

import java.lang.annotation.Annotation;

import org.springframework.web.bind.annotation.RequestBody;

public abstract class AbstractSpringParamHandler<T> implements ParamHandler<T> {

    /**
     * 该接口子类扩展, 返回对应的注解类: RequestBody, RequestParam, ModelAttribute等
     *
     * @return 注解类
     */
    protected Class<? extends Annotation> requestAnnotation() {
        return RequestBody.class;
    }
}
