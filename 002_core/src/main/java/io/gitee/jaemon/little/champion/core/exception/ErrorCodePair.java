package io.gitee.jaemon.little.champion.core.exception;

public interface ErrorCodePair<K, V> {

    /**
     * exception code
     *
     * @return code
     */
    K code();

    /**
     * exception desc
     *
     * @return desc
     */
    V desc();

    /**
     * message.
     *
     * @param msgArgs message arguments
     * @return message
     */
    V message(Object... msgArgs);

}
