/*
 * Supplies the title text that AdornerLogConfig logs at startup.
 */
package io.gitee.jaemon.spring.adorner.core;

public interface Banner {

    /**
     * 打印标题
     */
    String printBanner();

}
