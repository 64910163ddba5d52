/*
 * Holds shared constants, such as the UTF-8 charset name as a string.
 */
package io.gitee.jaemon.little.champion.base;

import java.nio.charset.StandardCharsets;

/**
 * Common constants interface
 *
 */
public interface Constants {
    String UTF_8 = StandardCharsets.UTF_8.name();
}
