/*
 * Builds request and response descriptions of type T for a handler method; ApiDefinitionResolver
 * calls requestHandler and then responseHandler.
 */
package io.gitee.jaemon.spring.adorner.core;

import io.gitee.jaemon.spring.adorner.exception.AdornerException;

import java.lang.reflect.Method;

/**
 * 请求响应参数处理器
 */
public interface ParamHandler<T> {

    T requestHandler(Method method) throws AdornerException;

    T responseHandler(Method method) throws AdornerException;

    /**
     * 参数注释
     */
    default boolean notes() {
        return true;
    }

}
