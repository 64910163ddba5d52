package io.gitee.jaemon.spring.adorner.core;

import io.gitee.jaemon.spring.adorner.exception.AdornerException;

/**
 * 接口请求、响应结果解析至String
 */
public interface ApiParamShow<T> {

    /**
     * 请求参数解析
     */
    String request(T parameter) throws AdornerException;

    /**
     * 接口响应参数解析
     */
    String response(T parameter) throws AdornerException;

}
