/*
 * Demo body type: nickname's remark and optional flag come from @FieldNote, the other fields' from
 * Javadoc.
 */
package io.gitee.jaemon.spring.adorner.demo;

import io.gitee.jaemon.spring.adorner.annotation.FieldNote;

import java.util.List;

/**
 * 用户
 */
public class User {
    /** 用户编号 */
    private Long id;

    @FieldNote(value = "昵称", required = false)
    private String nickname;

    /** 标签 */
    private List<String> tags;
}
