/*
 * Unchecked exception that keeps an ExceptionPairs value alongside its message. The message comes
 * from pairs.desc(), from an explicit string, from pairs.message(args), or from a wrapped cause.
 */
package io.gitee.jaemon.little.champion.core.exception;

public class BusinessException extends RuntimeException {

    private ExceptionPairs pairs;

    public BusinessException(ExceptionPairs pairs) {
        super(pairs.desc());
        this.pairs = pairs;
    }

    public BusinessException(String msg, ExceptionPairs pairs) {
        super(msg);
        this.pairs = pairs;
    }

    public BusinessException(final ExceptionPairs pairs, final Object... msgArgs) {
        super(pairs.message(msgArgs));
        this.pairs = pairs;
    }

    /**
     * Pairs may be null here, as AbstractTaskExecutor passes it.
     */
    public BusinessException(final Throwable cause, final ExceptionPairs pairs) {
        super(cause);
        this.pairs = pairs;
    }

    public ExceptionPairs getPairs() {
        return pairs;
    }
}
