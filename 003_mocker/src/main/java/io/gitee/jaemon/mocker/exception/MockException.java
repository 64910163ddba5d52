package io.gitee.jaemon.mocker.exception;

/**
 * <p>
 * Mocker exception class.
 * </p>
 */
public class MockException extends RuntimeException {
    /**
     * <p>
     * Constructor for MockException.
     * </p>
     *
     * @param message information
     */
    public MockException(String message) {
        super(message);
    }

    /**
     * <p>
     * Constructor for MockException.
     * </p>
     *
     * @param format format message
     * @param args   args
     */
    public MockException(String format, Object... args) {
        super(String.format(format, args));
    }
}
