package io.gitee.jaemon.mocker.function;

import io.gitee.jaemon.mocker.entity.MockData;

@FunctionalInterface
public interface Function<R> {
    /**
     * Get result.
     *
     * @param dataSize Mock data size.
     * @param mockData Mock data.
     * @return R.
     */
    R execute(int dataSize, MockData mockData);

}
