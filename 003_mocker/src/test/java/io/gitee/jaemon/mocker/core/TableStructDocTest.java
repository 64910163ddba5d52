/*
 * Integration tests for the Markdown table-structure document. They cover the default layout; a
 * column selection with one header renamed through a system property and a table filter; and the
 * no-tables case, which only logs. Output is teed once so the log can be checked, and each test
 * reconnects first.
 */
package io.gitee.jaemon.mocker.core;

import io.gitee.jaemon.mocker.MockerTests;
import io.gitee.jaemon.mocker.TableStructDocStarter;
import io.gitee.jaemon.mocker.tsd.ColumnDisplay;
import io.gitee.jaemon.mocker.tsd.DefaultTableStructDoc;
import io.gitee.jaemon.mocker.tsd.TableStructDocContext;
import io.gitee.jaemon.mocker.tsd.TsdConstants;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

class TableStructDocTest {

    /**
     * Copy of standard output from setup onward, searched for the empty-table log line.
     */
    private static ByteArrayOutputStream output;

    @BeforeAll
    static void schema() throws Exception {
        output = MockerTests.teeOutput();
        MockerTests.createSchema();
    }

    @BeforeEach
    void reconnect() {
        // every generation closes the shared connection
        SqlExecutor.connect();
    }

    @Test
    void defaultDocumentListsTablesAndColumns(@TempDir Path dir) throws Exception {
        Path file = dir.resolve("doc.md");
        TableStructDocStarter.generate(file.toString());
        String doc = Files.readString(file, StandardCharsets.UTF_8);
        // The document opens with the table list and then has one section per table; the t_user
        // row shows the default columns: name, type, primary key, nullable and comment.
        assertTrue(doc.startsWith("## 表信息\n| 序号 | 表名 | 表注释 |\n"), doc);
        assertTrue(doc.contains("|t_user|用户表|") && doc.contains("|t_order|订单表|"), doc);
        assertTrue(doc.contains("## 表结构信息\n"), doc);
        assertTrue(doc.contains("### t_user\n| 列名 | 字段类型 | 主键 | 允许空值 | 注释 |\n|---|---|---|---|---|\n"
                + "|id |bigint(20) |true |false |主键 |\n"), doc);
        // order_no is marked as a primary key of t_order.
        assertTrue(doc.contains("|order_no |varchar(32) |true |false |订单号 |"), doc);
    }

    @Test
    void displayHeaderPropertiesAndIncludedTables(@TempDir Path dir) throws Exception {
        // The system property renames the column-name header to Column; it is cleared right after
        // generating so later tests see the default header.
        System.setProperty(TsdConstants.TABLE_STRUCT_TABLE_COLUMN_NAME, "Column");
        Path file = dir.resolve("order.md");
        // Shows the table name and the extra column, headed 自增长, and hides the column type.
        ColumnDisplay display = ColumnDisplay.builder().tableName(true).extra(true).columnType(false).build();
        TableStructDocStarter.generate(TableStructDocContext.builder().columnDisplay(display)
                .includeTables(Collections.singletonList("t_order")).build(file.toString()));
        System.clearProperty(TsdConstants.TABLE_STRUCT_TABLE_COLUMN_NAME);
        String doc = Files.readString(file, StandardCharsets.UTF_8);
        // The columns follow the display choice: table name first, the renamed header, and no type
        // column.
        assertTrue(doc.contains("### t_order\n| 表名 | Column | 主键 | 自增长 | 允许空值 | 注释 |\n"), doc);
        assertTrue(doc.contains("|t_order |line |true |false |false |行号 |"), doc);
        assertFalse(doc.contains("t_user"), doc);
    }

    @Test
    void noTablesLogsAndWritesNoFile(@TempDir Path dir) {
        Path file = dir.resolve("none.md");
        // The only included table does not exist, so generation logs that the database has no
        // table info and writes no file.
        TableStructDocStarter.generate(DefaultTableStructDoc.class, TableStructDocContext.builder()
                .includeTables(Collections.singletonList("no_such_table")).build(file.toString()));
        assertTrue(output.toString(StandardCharsets.UTF_8).contains("当前数据库=[mocker_test]表信息为空"));
        assertFalse(Files.exists(file));
    }
}
