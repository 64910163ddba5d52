/*
 * One unseeded Random shared by all callers, so each run produces different values.
 */
package io.gitee.jaemon.mocker.utils;

import java.util.Random;

public class RandomUtils {

    private RandomUtils() {
    }

    /**
     * 共享的随机数生成器
     */
    public static final Random random = new Random();
}
