package io.gitee.jaemon.spring.adorner.demo;

/**
 * 响应
 *
 * @param <T> 数据类型
 */
public class Result<T> {
    /** 响应码 */
    private int code;

    /** 响应数据 */
    private T data;
}
