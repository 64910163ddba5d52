/*
 * Pairs a division code with a Canton. It is built only through domicilePlace because the
 * constructor is private. The Canton is held by reference, so later setter calls on it show here.
 */
package io.gitee.jaemon.mocker.utils;

/**
 * 户籍所在地: 行政区划代码及名称
 */
public class DomicilePlace {
    private String code;
    private Canton canton;

    private DomicilePlace(String code, Canton canton) {
        this.code = code;
        this.canton = canton;
    }

    public static DomicilePlace domicilePlace(String code, Canton canton) {
        return new DomicilePlace(code, canton);
    }

    public String getCode() {
        return code;
    }

    public Canton getCanton() {
        return canton;
    }
}
