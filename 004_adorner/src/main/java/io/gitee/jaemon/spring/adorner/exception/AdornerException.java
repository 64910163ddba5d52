package io.gitee.jaemon.spring.adorner.exception;

/**
 * <p>
 * Adorner exception class.
 * </p>
 *
 */
public class AdornerException extends RuntimeException {
    /**
     * <p>
     * Constructor for AdornerException.
     * </p>
     *
     * @param message information
     */
    public AdornerException(String message) {
        super(message);
    }

    /**
     * <p>
     * Constructor for AdornerException.
     * </p>
     *
     * @param format format message
     * @param args   args
     */
    public AdornerException(String format, Object... args) {
        super(String.format(format, args));
    }
}
