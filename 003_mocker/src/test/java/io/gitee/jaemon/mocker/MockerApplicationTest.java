/*
 * Runs MockerApplication.main in a fresh JVM and checks that it prints the ASCII banner, a usage
 * section and the current settings.
 */
package io.gitee.jaemon.mocker;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.nio.file.Path;
import java.util.Map;

import static org.junit.jupiter.api.Assertions.assertTrue;

class MockerApplicationTest {

    @Test
    void mainPrintsBannerUsageAndDefaultSettings(@TempDir Path dir) throws Exception {
        // Map.of() leaves the test mocker.properties unchanged. runJvm merges stdout and stderr,
        // so each checked line may come from either stream, and the settings lines show the values
        // the child JVM read.
        String output = MockerTests.runJvm(dir, Map.of(), MockerApplication.class);
        assertTrue(output.contains(" |_|  |_|\\___/ \\___|_|\\_\\___|_|"), output);
        assertTrue(output.contains("--------------------Usage--------------------\n// 字段处理类"), output);
        assertTrue(output.contains("TableStructDocStarter.generate(...);"), output);
        assertTrue(output.contains("driver=com.mysql.cj.jdbc.Driver\n"), output);
        assertTrue(output.contains("banner-class=io.gitee.jaemon.mocker.support.MockerBanner"), output);
    }
}
