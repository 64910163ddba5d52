/*
 * Integration tests for the data mocker against a shared test schema. They cover writing handler
 * enum source, mocking rows through handler enums, scanning a package for handler classes, the SQL
 * executor's key and batch calls, and the log lines printed for bad input. The schema is created
 * once, and standard output is teed into a buffer so that printed messages can be asserted. Tests
 * that need the connection call SqlExecutor.connect first. Mock tests compare row counts taken
 * before and after the call, so rows left by other tests do not affect them.
 */
package io.gitee.jaemon.mocker.core;

import io.gitee.jaemon.mocker.DataMockStarter;
import io.gitee.jaemon.mocker.MockerTests;
import io.gitee.jaemon.mocker.TableColumnsHandler;
import io.gitee.jaemon.mocker.annotation.ColumnOrder;
import io.gitee.jaemon.mocker.annotation.TableColumn;
import io.gitee.jaemon.mocker.handlers.Shop;
import io.gitee.jaemon.mocker.handlers.TUser;
import io.gitee.jaemon.mocker.utils.IdCardUtils;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.io.ByteArrayOutputStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

class DataMockTest {

    /**
     * Copy of what is printed to standard output from setup onward, as returned by
     * MockerTests.teeOutput; the last test searches it for log lines.
     */
    private static ByteArrayOutputStream output;

    /**
     * Names a table that does not exist.
     */
    enum BadOrder implements TableColumnsHandler {
        /**
         * Points the NOTE column at a table absent from the schema, so mocking with this enum logs
         * an invalid-table message and inserts nothing.
         */
        @ColumnOrder(order = @TableColumn(table = "no_such_table", order = 1))
        NOTE {
            @Override
            public Object generate(String column, Map<String, Object> context) {
                return "bad";
            }
        }
    }

    @BeforeAll
    static void schema() throws Exception {
        // The tee is set up before the schema is created, so everything printed afterwards is
        // captured.
        output = MockerTests.teeOutput();
        MockerTests.createSchema();
    }

    /**
     * Reads the generated handler source, always named ColumnHandlerEnum.java, from the given
     * output directory as UTF-8.
     */
    private static String source(Path dir) throws Exception {
        return Files.readString(dir.resolve("ColumnHandlerEnum.java"), StandardCharsets.UTF_8);
    }

    @Test
    void generateWritesCompilableHandlerEnum(@TempDir Path dir) throws Exception {
        // Each generation below is preceded by its own connect call.
        SqlExecutor.connect();
        // The output path lies under src/main/java, and the assertions expect the package line to
        // come from the part after it, here demo.all.
        Path all = dir.resolve("src/main/java/demo/all");
        DataMockStarter.generate(all.toString());
        String source = source(all);
        assertTrue(source.startsWith("package demo.all;"), source);
        // Each constant carries a comment of table, column comment and column type, here for
        // t_user.user_name.
        assertTrue(source.contains("// t_user-用户名-varchar(32)\tvarchar"), source);
        assertTrue(source.contains("\tORDER_NO {") && source.contains("\tUSER_NAME {"), source);
        // No ID constant is generated, although t_user has an id column.
        assertFalse(source.contains("\tID {"), source);
        // javac returning 0 means the generated enum compiles.
        assertEquals(0, MockerTests.javac(dir.resolve("classes"), List.of(all.resolve("ColumnHandlerEnum.java"))));

        SqlExecutor.connect();
        Path orders = dir.resolve("orders");
        // Limited to t_order, so no USER_NAME constant appears; this directory is not under
        // src/main/java, and the file is expected to open with imports rather than a package line.
        DataMockStarter.generate(orders.toString(), Collections.singletonList("t_order"));
        assertTrue(source(orders).startsWith("import "));
        assertTrue(source(orders).contains("\tORDER_NO {") && !source(orders).contains("\tUSER_NAME {"));

        SqlExecutor.connect();
        Path users = dir.resolve("users");
        // Naming TemplateGenerator explicitly and limiting to t_user yields only the t_user
        // constants.
        DataMockStarter.generate(users.toString(), Collections.singletonList("t_user"), TemplateGenerator.class);
        assertTrue(source(users).contains("\tUSER_NAME {") && !source(users).contains("\tORDER_NO {"));
    }

    @Test
    void handlerNamedAfterTableMocksOnlyThatTableInOrder() throws Exception {
        // Counts are taken before mocking so the checks hold whatever rows earlier tests left.
        int users = MockerTests.count("t_user");
        int orders = MockerTests.count("t_order");
        // TUser's name maps to t_user, so only that table gets rows, 20 of them, while t_order
        // keeps its count.
        DataMockStarter.mock(TUser.class);
        assertEquals(users + 20, MockerTests.count("t_user"));
        assertEquals(orders, MockerTests.count("t_order"));
        // user_name is ordered after age and reads it; database functions are evaluated
        assertEquals(List.of("0"), MockerTests.query("select count(*) from t_user where user_name like 'u-%' "
                + "and user_name <> concat('u-', age)"));
        // TUser returns round(12.345, 1) as a database function, which evaluates to 12.3 and is
        // read back as 12.30.
        assertEquals(List.of("12.30"), MockerTests.query("select distinct balance from t_user where user_name like 'u-%'"));
        assertEquals(List.of("0"), MockerTests.query("select count(*) from t_user where created is null"));
        // Every id_card in the whole table, not only the new rows, must map back to a province.
        for (String code : MockerTests.query("select id_card from t_user")) {
            assertNotNull(IdCardUtils.canton(code).getProvince(), code);
        }
    }

    @Test
    void tablesAndProcessorClassLimitTheTables() throws Exception {
        int users = MockerTests.count("t_user");
        int orders = MockerTests.count("t_order");
        // Shop's name maps to no table, so the table list decides: only t_order gets 20 rows.
        DataMockStarter.mock(Shop.class, Collections.singletonList("t_order"));
        assertEquals(orders + 20, MockerTests.count("t_order"));
        assertEquals(users, MockerTests.count("t_user"));
        // Shop's NOTE returns MockInnerFunction.DATABASE, stored as the database name mocker_test
        // in every t_order row.
        assertEquals(List.of("mocker_test"), MockerTests.query("select distinct note from t_order"));

        // Same handler with t_user and SqlDataProcessor named explicitly; t_user gains 20 rows and
        // t_order keeps the 20 from the call above.
        DataMockStarter.mock(Shop.class, Collections.singletonList("t_user"), SqlDataProcessor.class);
        assertEquals(users + 20, MockerTests.count("t_user"));
        assertEquals(orders + 20, MockerTests.count("t_order"));
    }

    @Test
    void packageScanRunsEveryHandlerClass(@TempDir Path dir) throws Exception {
        int users = MockerTests.count("t_user");
        int orders = MockerTests.count("t_order");
        // the handler classes are also found in a class folder whose path holds a '+'
        Path handlers = Paths.get(TUser.class.getResource("").toURI());
        Path copy = Files.createDirectories(dir.resolve("c++/io/gitee/jaemon/mocker/handlers"));
        try (Stream<Path> files = Files.list(handlers)) {
            for (Path file : files.collect(Collectors.toList())) {
                Files.copy(file, copy.resolve(file.getFileName().toString()));
            }
        }
        Thread thread = Thread.currentThread();
        ClassLoader loader = thread.getContextClassLoader();
        // The context class loader is swapped for one that also sees the copied folder; its parent
        // is the previous loader, so the original classes stay reachable.
        thread.setContextClassLoader(new URLClassLoader(new URL[]{dir.resolve("c++").toUri().toURL()}, loader));
        try {
            DataMockStarter.mock("io.gitee.jaemon.mocker.handlers");
        } finally {
            // Restored in finally so a failing scan does not leave later tests with the swapped
            // loader.
            thread.setContextClassLoader(loader);
        }
        // TUser mocks t_user, Shop mocks both tables
        assertEquals(users + 40, MockerTests.count("t_user"));
        assertEquals(orders + 20, MockerTests.count("t_order"));
    }

    @Test
    void insertKeyReturnsTheIdAndAFailedBatchRollsBack() throws Exception {
        SqlExecutor.connect();
        // insertKey returns the generated id of the new row, which is then read back by that id.
        long id = SqlExecutor.insertKey("insert into t_user (user_name) values ('key')");
        List<String> names = MockerTests.query("select user_name from t_user where id = " + id);
        // The row is deleted before the assertions run, so it does not remain if they fail.
        SqlExecutor.insert("delete from t_user where user_name = 'key'");
        assertEquals(List.of("key"), names);
        // Both statements insert the same order_no and line, which the structure test shows as
        // t_order's primary key, so the second fails; the empty result and zero 'batch' rows show
        // that the first insert was rolled back as well.
        assertEquals(0, SqlExecutor.insertBatch("insert into t_order (order_no, line) values ('batch', 1)",
                "insert into t_order (order_no, line) values ('batch', 1)").length);
        assertEquals(List.of("0"), MockerTests.query("select count(*) from t_order where order_no = 'batch'"));
    }

    @Test
    void invalidTableOrEmptyPackageWritesNothing() throws Exception {
        int users = MockerTests.count("t_user");
        int orders = MockerTests.count("t_order");
        // Logs the invalid table name and mocks nothing.
        DataMockStarter.mock(BadOrder.class);
        assertTrue(output.toString(StandardCharsets.UTF_8).contains("表字段处理类配置了无效表名 [no_such_table]."));
        // The annotation package holds no handler classes, so the scan logs that and mocks
        // nothing.
        DataMockStarter.mock("io.gitee.jaemon.mocker.annotation");
        assertTrue(output.toString(StandardCharsets.UTF_8).contains("包[io.gitee.jaemon.mocker.annotation]下相关字段处理类."));
        // Neither call changed either table's row count.
        assertEquals(Arrays.asList(users, orders), Arrays.asList(MockerTests.count("t_user"), MockerTests.count("t_order")));
    }
}
