/*
 * Runs a task through a fixed template: execute returns null, after logging, when the context is
 * null or invalid or the executor is disabled, and otherwise calls preExecute, handler and
 * afterExecute in that order. Any Exception thrown by those three steps goes to exception, which
 * by default rethrows it wrapped in a BusinessException. afterCompletion runs in the finally block
 * either way. Subclasses must supply handler and supports.
 */
package io.gitee.jaemon.little.champion.core.core;

import io.gitee.jaemon.little.champion.core.exception.BusinessException;

import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class AbstractTaskExecutor<T extends BaseContext, E, R> implements TaskExecutor<T, R> {

    private static final Logger log = LoggerFactory.getLogger(AbstractTaskExecutor.class);

    @Override
    public final R execute(T context) {
        if (context == null || !context.isValid()) {
            log.info("任务[{}]执行上下文为空或无效.", name());
            return null;
        }

        if (!enabled()) {
            log.info("taskId=[{}]未启用.", context.getTaskId());
            return null;
        }

        // Stays null when handler throws and an overridden exception method does not rethrow.
        R result = null;
        try {
            // #pre
            preExecute(context);
            // #handler
            result = handler(context);
            // #after
            afterExecute(context);
        } catch (final Exception ex) {
            // If afterExecute throws after handler succeeded and this hook is overridden to
            // swallow the error, the handler's result is still returned.
            exception(context, ex);
        } finally {
            afterCompletion(context);
        }
        return result;
    }

    /**
     * 执行前
     *
     * @param context 任务上下文
     */
    public void preExecute(T context) {
    }

    /**
     * handler
     *
     * @param context 任务上下文
     * @return result
     * @throws BusinessException when handler occur exceptions
     */
    public abstract R handler(T context) throws BusinessException;

    /**
     * 执行后
     *
     * @param context 任务上下文
     */
    public void afterExecute(T context) {
    }

    /**
     * 异常
     *
     * @param context 任务上下文
     * @param ex      异常
     */
    public void exception(T context, Exception ex) {
        // The wrapped exception carries null pairs, so getPairs returns null for it.
        throw new BusinessException(ex, null);
    }

    /**
     * 结束后
     *
     * @param context 任务上下文
     */
    public void afterCompletion(T context) {
    }

    public abstract Set<E> supports();
}
