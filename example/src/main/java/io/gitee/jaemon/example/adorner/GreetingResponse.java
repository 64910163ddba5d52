package io.gitee.jaemon.example.adorner;

import java.util.Date;

/**
 * 问候结果
 */
public class GreetingResponse {
    /** 问候语 */
    private String message;

    /** 时间 */
    private Date time;
}
