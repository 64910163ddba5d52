package io.gitee.jaemon.mocker.function;

import io.gitee.jaemon.mocker.entity.MockData;

/**
 * 生成器自定义函数
 * <p></p>
 *
 */
@FunctionalInterface
public interface MockerFunction<R> {
    /**
     * 函数内置方法
     *
     * @param index 当前列序号
     * @param data  模拟数据对象
     * @return 函数的最终结果
     */
    R execute(int index, MockData data);
}
