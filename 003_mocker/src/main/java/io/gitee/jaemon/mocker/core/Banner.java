/*
 * Constants shared by banner printers: a source address, the line separator with "\r\n" as
 * fallback when the property is absent, and multi-line ASCII art; implementers return their banner
 * text from printBanner().
 */
package io.gitee.jaemon.mocker.core;

/**
 * <b>模拟信息</b>
 */
public interface Banner {
    /**
     * mocker源码开源地址
     */
    String MOCKER_SOURCE = "https://repo.example/mocker";

    /**
     * 行分隔符
     */
    String LINE_BREAK_SYMBOL = System.getProperty("line.separator") == null ? "\r\n" : System.getProperty("line.separator");

    /**
     * The art's lines are joined with "\n", not with LINE_BREAK_SYMBOL.
     */
    String MOCKER_BANNER = "  __  __            _             " + "\n"
            + " |  \\/  |          | |            " + "\n"
            + " | \\  / | ___   ___| | _____ _ __ " + "\n"
            + " | |\\/| |/ _ \\ / __| |/ / _ \\ '__|" + "\n"
            + " | |  | | (_) | (__|   <  __/ |   " + "\n"
            + " |_|  |_|\\___/ \\___|_|\\_\\___|_|   " + "\n";


    /**
     * <b>banner输出</b>
     */
    String printBanner();
}
