/*
 * Integration tests that run main in child JVMs, each time with some mocker.properties keys
 * overridden, against a freshly created mocker_test database. The tests then check row counts,
 * console output and the log file. main is the mock job itself, so each test only changes settings
 * and inspects results.
 */
package io.gitee.jaemon.mocker;

import io.gitee.jaemon.mocker.handlers.Shop;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.stream.Stream;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * Settings read from mocker.properties, each run in a JVM of its own.
 */
class SettingsTest {

    /**
     * Entry point of every child JVM here: it mocks data through DataMockStarter with Shop.class,
     * under the settings written to conf/mocker.properties.
     */
    public static void main(String[] args) {
        DataMockStarter.mock(Shop.class);
    }

    @Test
    void fullLoadTruncateIncludeLogFileAndBanner(@TempDir Path dir) throws Exception {
        MockerTests.createSchema();
        Path log = dir.resolve("logs/mocker.log");
        Map<String, String> settings = Map.of("in-batches", "false", "truncate-table", "true", "record-count", "-5",
                "include-tables", "t_user", "log-file", log.toString(), "banner-class", "no.such.Banner");
        MockerTests.runJvm(dir, settings, SettingsTest.class);
        // The second run finds the log file from the first run already in place, which triggers
        // the backup checked below.
        MockerTests.runJvm(dir, settings, SettingsTest.class);
        // a negative record count falls back to 50, the second run truncated the first run's rows
        assertEquals(50, MockerTests.count("t_user"));
        // include-tables limits the job to t_user, so t_order keeps the zero rows createSchema
        // left.
        assertEquals(0, MockerTests.count("t_order"));

        String text = Files.readString(log, StandardCharsets.UTF_8);
        assertTrue(text.contains("gitee: https://code.example/mocker"), text);
        assertTrue(text.contains("file=mocker.log already exists and back up on "), text);
        assertTrue(text.contains("table=t_user 全量数据模拟，期望写入50条，实际写入50条记录."), text);
        try (Stream<Path> files = Files.walk(log.getParent())) {
            // The backed-up log is a file named mocker_ plus six digits, inside a folder whose
            // name is eight digits.
            assertTrue(files.anyMatch(file -> file.getFileName().toString().matches("mocker_\\d{6}\\.log")
                    && file.getParent().getFileName().toString().matches("\\d{8}")));
        }
    }

    @Test
    void urlWithoutParametersAndLogFolder(@TempDir Path dir) throws Exception {
        MockerTests.createSchema();
        Files.createDirectories(dir.resolve("logs"));
        // The url has no query parameters, and log-file names an existing folder, so the log is
        // written as mocker.log inside it.
        MockerTests.runJvm(dir, Map.of("url", "jdbc:mysql://localhost:3306/mocker_test", "include-tables", "t_order",
                "log-file", dir.resolve("logs").toString()), SettingsTest.class);
        assertEquals(20, MockerTests.count("t_order"));
        String text = Files.readString(dir.resolve("logs/mocker.log"), StandardCharsets.UTF_8);
        assertTrue(text.contains("url=jdbc:mysql://localhost:3306/mocker_test."), text);
    }

    @Test
    void excludedTablesAreLeftAlone(@TempDir Path dir) throws Exception {
        MockerTests.createSchema();
        String output = MockerTests.runJvm(dir, Map.of("exclude-tables", "t_user"), SettingsTest.class);
        assertEquals(0, MockerTests.count("t_user"));
        assertEquals(20, MockerTests.count("t_order"));
        // runJvm passes -Dmocker.batch.count=7, so 20 records go in batches of 7, 7 and 6, which
        // is three batches.
        assertTrue(output.contains("table=t_order 模拟记录总数=20, 每次批量条数=7, 分3批次写入."), output);
    }
}
