package io.gitee.jaemon.spring.adorner.core;

/**
 * 执行器接口
 */
public interface Executor {

    /**
     * 开启生成文档
     */
    void execute();

}
