package io.gitee.jaemon.mocker.core;

import io.gitee.jaemon.mocker.exception.MockException;

/**
 * <b>模拟数据生成器</b>
 */
public interface MockGenerator extends AutoCloseable {
    /**
     * <b>生成器主程序</b>
     */
    void mock() throws MockException;
}
