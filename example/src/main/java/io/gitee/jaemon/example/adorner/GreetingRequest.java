package io.gitee.jaemon.example.adorner;

/**
 * 问候请求
 */
public class GreetingRequest {
    /** 姓名 */
    private String name;

    /** 语言 */
    private String language;
}
