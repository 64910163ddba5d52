/*
 * Exercises the two code generators against the test schema: create writes full sources and mapper
 * XML, while generate writes mapper XML only. Each test calls run, which starts main in a new JVM
 * with a job name. main builds the matching TemplateContext and calls TemplateGeneratorStarter,
 * and the test then lists, compiles or parses the files under src/main. The schema is created once
 * for the class, so a test that adds a table must recreate it afterwards.
 */
package io.gitee.jaemon.mocker;

import io.gitee.jaemon.mocker.core.SqlExecutor;
import io.gitee.jaemon.mocker.core.TemplateContext;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import javax.xml.parsers.DocumentBuilderFactory;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * Both generators write under user.dir: each run is a JVM of its own in a folder holding src/main.
 */
class TemplateGeneratorStarterTest {

    /**
     * args[0] picks the job. Any name without a case, such as "none", falls through to default.
     */
    public static void main(String[] args) {
        // Strips the leading "t_" and limits output to t_order, so "t_order" yields classes named
        // Order.
        TemplateContext prefixed = TemplateContext.builder().prefixs(Collections.singletonList("t_"))
                .tables(Collections.singletonList("t_order")).build("com.demo");
        // A table that does not exist, so both generators find nothing to write.
        TemplateContext none = TemplateContext.builder().tables(Collections.singletonList("no_such_table")).build("com.demo");
        switch (args[0]) {
            case "create":
                TemplateGeneratorStarter.create(TemplateContext.builder().entity("DO").build("com.demo"));
                break;
            case "createContext":
                TemplateGeneratorStarter.create(prefixed);
                break;
            case "generate":
                TemplateGeneratorStarter.generate("com.demo");
                break;
            case "generateContext":
                TemplateGeneratorStarter.generate(prefixed);
                break;
            case "generateInnerPrefix":
                // The created table contains "t_" a second time inside its name, which shows that
                // only the leading prefix is removed.
                SqlExecutor.insert("create table t_order_t_log (id int primary key)");
                TemplateGeneratorStarter.generate(TemplateContext.builder().prefixs(Collections.singletonList("t_"))
                        .tables(Collections.singletonList("t_order_t_log")).build("com.demo"));
                break;
            default:
                // the legacy generator does not reopen the connection that the other one closes
                TemplateGeneratorStarter.generate(none);
                TemplateGeneratorStarter.create(none);
        }
    }

    @BeforeAll
    static void schema() throws Exception {
        MockerTests.createSchema();
    }

    private static String run(Path dir, String job) throws Exception {
        // The generators need src/main to exist, and the child JVM's working directory becomes its
        // user.dir.
        Files.createDirectories(dir.resolve("src/main"));
        return MockerTests.runJvm(dir, Map.of(), TemplateGeneratorStarterTest.class, job);
    }

    /**
     * Returns regular files below src/main as sorted relative paths, so whole listings can be
     * compared whatever the walk order.
     */
    private static List<String> files(Path dir) throws Exception {
        try (Stream<Path> files = Files.walk(dir.resolve("src/main"))) {
            return files.filter(Files::isRegularFile).map(file -> dir.resolve("src/main").relativize(file).toString())
                    .sorted().collect(Collectors.toList());
        }
    }

    /**
     * Parsing proves the XML is well-formed, and a malformed file throws and fails the test.
     * Turning off external DTD loading keeps a DOCTYPE reference from being fetched.
     */
    private static String parse(Path xml) throws Exception {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
        factory.newDocumentBuilder().parse(xml.toFile());
        return Files.readString(xml, StandardCharsets.UTF_8);
    }

    @Test
    void createWithEntitySuffixWritesCompilingSourcesAndMapper(@TempDir Path dir) throws Exception {
        run(dir, "create");
        Path java = dir.resolve("src/main/java/com/demo");
        // With no prefix stripped and entity suffix "DO", each of t_order and t_user yields a DAO,
        // a DO entity, a service, a service impl and a mapper XML under resources/mapper, ten
        // files in all.
        assertEquals(List.of("java/com/demo/dao/TOrderDao.java", "java/com/demo/dao/TUserDao.java",
                "java/com/demo/entity/TOrderDO.java", "java/com/demo/entity/TUserDO.java",
                "java/com/demo/impl/TOrderServiceImpl.java", "java/com/demo/impl/TUserServiceImpl.java",
                "java/com/demo/service/TOrderService.java", "java/com/demo/service/TUserService.java",
                "resources/mapper/TOrderMapper.xml", "resources/mapper/TUserMapper.xml"), files(dir));
        List<Path> sources;
        try (Stream<Path> files = Files.walk(java)) {
            sources = files.filter(Files::isRegularFile).collect(Collectors.toList());
        }
        // Status 0 means every generated source compiles against the test class path.
        assertEquals(0, MockerTests.javac(dir.resolve("classes"), sources));
        String user = Files.readString(java.resolve("entity/TUserDO.java"), StandardCharsets.UTF_8);
        // The column comment becomes a Javadoc line above the field.
        assertTrue(user.contains("/** 余额 */\n    private BigDecimal balance;"), user);
        String mapper = parse(dir.resolve("src/main/resources/mapper/TOrderMapper.xml"));
        assertTrue(mapper.contains("<mapper namespace=\"com.demo.dao.TOrderDao\">"), mapper);
        // In this form the two key columns are joined with "and" on a new line. The legacy form
        // below keeps them on one line.
        assertTrue(mapper.contains("where order_no = #{orderNo}\n        and line = #{line}"), mapper);
    }

    @Test
    void createWithContextStripsPrefixAndLimitsTables(@TempDir Path dir) throws Exception {
        run(dir, "createContext");
        assertEquals(List.of("java/com/demo/dao/OrderDao.java", "java/com/demo/entity/Order.java",
                "java/com/demo/impl/OrderServiceImpl.java", "java/com/demo/service/OrderService.java",
                "resources/mapper/OrderMapper.xml"), files(dir));
    }

    @Test
    void generateWritesLegacyMapper(@TempDir Path root) throws Exception {
        // a working directory with a dot in its name
        Path dir = root.resolve("my.app");
        run(dir, "generate");
        // The legacy generator writes only mapper XML, directly under resources and not in a
        // mapper folder.
        assertEquals(List.of("resources/TOrderMapper.xml", "resources/TUserMapper.xml"), files(dir));
        String mapper = parse(dir.resolve("src/main/resources/TOrderMapper.xml"));
        // only String filters are compared with ''
        assertTrue(mapper.contains("<if test=\"line != null\">") && mapper.contains("<if test=\"note != null and note != ''\">"), mapper);
        assertTrue(mapper.contains("<mapper namespace=\"com.demo.dao.TOrderDao\">"), mapper);
        assertTrue(mapper.contains("resultType=\"com.demo.entity.TOrder\""), mapper);
        for (String id : List.of("queryList", "queryByPrimaryKey", "insert", "batchInsert", "update", "deleteByPrimaryKey")) {
            assertTrue(mapper.contains(" id=\"" + id + "\""), id);
        }
        // The composite key order_no and line is matched in one where clause, with each column
        // bound to its camel-case property.
        assertTrue(mapper.contains("where order_no = #{orderNo} and line = #{line}"), mapper);
    }

    @Test
    void generateWithContextStripsPrefixAndLimitsTables(@TempDir Path dir) throws Exception {
        run(dir, "generateContext");
        assertEquals(List.of("resources/OrderMapper.xml"), files(dir));
        assertTrue(parse(dir.resolve("src/main/resources/OrderMapper.xml")).contains("namespace=\"com.demo.dao.OrderDao\""));
    }

    @Test
    void generateRemovesOnlyTheLeadingPrefix(@TempDir Path dir) throws Exception {
        try {
            // createSchema runs in finally so the extra table is dropped even if an assertion
            // fails, because later tests share the database.
            run(dir, "generateInnerPrefix");
            // "t_order_t_log" loses only its leading "t_", giving "order_t_log", which becomes
            // "OrderTLog".
            assertEquals(List.of("resources/OrderTLogMapper.xml"), files(dir));
        } finally {
            MockerTests.createSchema();
        }
    }

    @Test
    void noMatchingTableWritesNothing(@TempDir Path dir) throws Exception {
        String output = run(dir, "none");
        // Both messages appear, so both generators run and report an empty table list rather than
        // throwing.
        assertTrue(output.contains("待生成代码的表个数为空!!!"), output);
        assertTrue(output.contains("待生成模板的表个数为空!!!"), output);
        assertEquals(List.of(), files(dir));
    }
}
