package io.gitee.jaemon.little.champion.core.core;

public interface TaskExecutor<T, R> {

    /**
     * Task executor.
     *
     * @param context 任务上下文
     * @return result
     */
    R execute(T context);

    /**
     * The task name.
     * By default, the class name is the task name.
     *
     * @return task name.
     */
    default String name() {
        return getClass().getName();
    };

    /**
     * The task is enabled or not.
     *
     * @return {@code true} or {@code false}
     */
    default boolean enabled() {
        return Boolean.TRUE;
    }
}
