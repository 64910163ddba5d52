package io.gitee.jaemon.mocker.tsd;

/**
 * <p>表结构文档系统变量定义</p>
 *
 **/
interface TsdConstant {

    /**
     * 表结构文档属性前缀
     */
    String TSD_SYS_PROP_PREFIX_KEY = "mocker.tsd.";
}
