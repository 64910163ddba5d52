/*
 * Builds the startup banner text: the configured banner constant, then a repository link line,
 * ending in a line break.
 */
package io.gitee.jaemon.spring.adorner.support;

import io.gitee.jaemon.spring.adorner.AdornerConstants;
import io.gitee.jaemon.spring.adorner.core.Banner;

/**
 * <p>描述：</p>
 * <p>
 *
 * 输出banner信息
 *
 * </p>
 */
public class AdornerBanner implements Banner {

    @Override
    public String printBanner() {
        StringBuilder banner = new StringBuilder();
        banner.append(AdornerConstants.banner);
        banner.append(AdornerConstants.LINE_BREAK_SYMBOL); // 换行
        // The second break leaves one blank line between the banner art and the link line.
        banner.append(AdornerConstants.LINE_BREAK_SYMBOL);
        banner.append("gitee: ").append("https://code.example/sample-team/spring-adorner");
        banner.append(AdornerConstants.LINE_BREAK_SYMBOL);
        return banner.toString();
    }

}
