/*
 * Assembles the startup banner text from the MOCKER_BANNER constant, a line break, a labelled
 * repository link and a final line break.
 */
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
        banner.append(MOCKER_BANNER);
        banner.append(LINE_BREAK_SYMBOL);
        banner.append("gitee: ").append("https://code.example/mocker");
        banner.append(LINE_BREAK_SYMBOL);
        return banner.toString();
    }
}
