package io.gitee.jaemon.mocker.function;

/**
 * 自增序列接口
 * <p></p>
 *
 */
@FunctionalInterface
public interface AutoIncrement {
    /**
     * 获取自增后的结果
     *
     * @return 返回自增后的int
     */
    int value();
}
