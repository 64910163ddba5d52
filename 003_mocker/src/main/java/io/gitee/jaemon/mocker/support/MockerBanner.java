package io.gitee.jaemon.mocker.support;

import io.gitee.jaemon.mocker.core.Banner;

/**
 * 启动logo
 * <p></p>
 *
 */
public class MockerBanner implements Banner {

    @Override
    public String printBanner() {
        StringBuilder banner = new StringBuilder();
        // The backslashes are doubled so the printed logo keeps its single backslashes.
        banner.append("  __  __            _             \n" +
                " |  \\/  |          | |            \n" +
                " | \\  / | ___   ___| | _____ _ __ \n" +
                " | |\\/| |/ _ \\ / __| |/ / _ \\ '__|\n" +
                " | |  | | (_) | (__|   <  __/ |   \n" +
                " |_|  |_|\\___/ \\___|_|\\_\\___|_|   \n");
        banner.append(LINE_BREAK_SYMBOL);
        // The banner text ends with a line break, so whatever is printed next starts on a fresh
        // line.
        banner.append("gitee: ").append("https://code.example/mocker");
        banner.append(LINE_BREAK_SYMBOL);
        return banner.toString();
    }
}
