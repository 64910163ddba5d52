package io.gitee.jaemon.little.champion.core.core;

/**
 * 任务执行上下文, 由任务调用方提供具体实现.
 *
 * @see AbstractTaskExecutor
 */
public interface BaseContext {

    /**
     * The task id.
     *
     * @return task id
     */
    String getTaskId();

    /**
     * The context is valid or not.
     *
     * @return {@code true} or {@code false}
     */
    boolean isValid();
}
