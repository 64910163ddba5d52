/*
 * Runs each document-generation job of AdornerJobs in a child JVM and checks fragments of the
 * Markdown or text file that the job writes into a JUnit temporary folder. The child gets the job
 * name, the output file and, optionally, a log folder. jvmOn builds the java command from this
 * JVM's java.home and a given class path, merges the child's error stream into its output, and
 * returns that output. jvm passes the current class path unchanged. generate adds the log folder,
 * requires the file to exist and returns its text. The child's output serves as each assertion's
 * message and, in some tests, as the thing checked.
 */
package io.gitee.jaemon.spring.adorner;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * AdornerProperty is initialised once per JVM, so every generation runs in a JVM of its own (AdornerJobs).
 */
class SpringAdornerStarterTest {

    private static final String USER_JSON = "{\n\t\"id\": 0,\n\t\"nickname\": \"\",\t\t// 可选, 昵称\n\t\"tags\": [\"\"]\n}";

    private static String jvm(String... args) throws IOException, InterruptedException {
        return jvmOn(System.getProperty("java.class.path"), args);
    }

    private static String jvmOn(String classPath, String... args) throws IOException, InterruptedException {
        // Uses the same java launcher as this test run, so the child runs on the same JDK; the job
        // arguments follow the main class name.
        List<String> command = new ArrayList<>(List.of(System.getProperty("java.home") + "/bin/java", "-cp",
                classPath, AdornerJobs.class.getName()));
        command.addAll(List.of(args));
        Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        // All output is read before waitFor, because waiting first could leave the child blocked
        // on a pipe that nobody drains. The exit status is never checked; tests judge by the file
        // and the output.
        String output = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        process.waitFor();
        return output;
    }

    private static String generate(Path dir, String job) throws Exception {
        Path file = dir.resolve("api.md");
        // The log folder also lies under the temporary folder; contextOptionsAndJavadocNames reads
        // logs/adorner.log from it.
        String output = jvm(job, file.toString(), dir.resolve("logs").toString());
        assertTrue(Files.exists(file), output);
        return Files.readString(file, StandardCharsets.UTF_8);
    }

    @Test
    void defaultDocumentDescribesEveryApi(@TempDir Path dir) throws Exception {
        String doc = generate(dir, "default");
        assertTrue(doc.startsWith("[TOC]"), doc);
        assertTrue(doc.contains("# 版本修订记录\n| 版本 | 作者 | 日期 | 备注 |"), doc);
        // The class path "/user/" and the method path "/{id}" join with a single slash. get has no
        // Javadoc on this scan path, so it keeps its method name.
        assertTrue(doc.contains("# API定义\n## 1-get\n- **请求地址**: http://localhost:8080/adorner/user/{id}\n"
                + "- **请求方法**: GET\n"), doc);
        // no Javadoc on the default scan path: @ApiNote, then the mapping's name, then the method name
        assertTrue(doc.contains("## 2-新增用户\n- **请求地址**: http://localhost:8080/adorner/user/add\n- **请求方法**: POST\n"
                + "- **请求参数**\n```json\n" + USER_JSON + "\n```"), doc);
        assertTrue(doc.contains("## 3-搜索用户\n"), doc);
        assertTrue(doc.contains("## 4-update\n"), doc);
        // the generic argument fills the response's data, and a request body's data
        assertTrue(doc.contains("\"data\": {\n\t\t\"id\": 0,\n\t\t\"nickname\": \"\",\t\t// 可选, 昵称\n"), doc);
        assertTrue(doc.contains("- **响应参数**\n```json\n{\n\t\"code\": 0,\n\t\"data\": false\n}\n```"), doc);
        // OrderController has no class-level mapping, so its path appears as written, after all of
        // UserController's APIs.
        assertTrue(doc.contains("## 6-cancel\n- **请求地址**: http://localhost:8080/adorner/order/{no}\n- **请求方法**: DELETE"), doc);
        // hidden carries @ApiIgnore, so neither its name nor its path may appear anywhere.
        assertFalse(doc.contains("hidden"), doc);
    }

    @Test
    void controllersInAClassFolderWithPlusAreScanned(@TempDir Path dir) throws Exception {
        // The test classes are copied into a folder named c++ to check that a '+' in the class
        // path does not stop the controller scan.
        Path classes = Paths.get(AdornerJobs.class.getProtectionDomain().getCodeSource().getLocation().toURI());
        Path copy = dir.resolve("c++");
        // Files.walk lists each folder before its contents, and Files.copy of a folder creates an
        // empty one, so every parent exists before its files are copied.
        try (Stream<Path> files = Files.walk(classes)) {
            for (Path file : files.collect(Collectors.toList())) {
                Files.copy(file, copy.resolve(classes.relativize(file).toString()));
            }
        }
        Path file = dir.resolve("api.md");
        // Only the test-class entry of the class path is swapped for the copy, and no log folder
        // is passed.
        String output = jvmOn(System.getProperty("java.class.path").replace(classes.toString(), copy.toString()),
                "default", file.toString());
        assertTrue(Files.exists(file), output);
        assertTrue(Files.readString(file, StandardCharsets.UTF_8).contains("## 6-cancel\n"), output);
    }

    @Test
    void contextOptionsAndJavadocNames(@TempDir Path dir) throws Exception {
        String doc = generate(dir, "context");
        assertTrue(doc.contains("# 公共响应体\n| 字段名 | 类型 | 必填 | 注释 |\n| :---: | :---: | :---: | :---: |\n"
                + "| code | int | 是 | 响应码 |\n"), doc);
        // With groups, each controller is a numbered section and each API a subsection; here the
        // names come from the first line of the Javadoc.
        assertTrue(doc.contains("## 1.用户管理\n### 1.1-查询用户\n- **请求地址**: http://api.example/v1/user/{id}\n"), doc);
        // add maps to both "add" and "create/", so both addresses are listed, and the trailing
        // slash is dropped: "/user/" plus "create/" gives /user/create.
        assertTrue(doc.contains("### 1.2-新增用户\n- **请求地址**\n  - http://api.example/v1/user/add\n"
                + "  - http://api.example/v1/user/create\n"), doc);
        // A @RequestMapping that gives no method lists all eight HTTP methods.
        assertTrue(doc.contains("### 1.3-搜索用户\n- **请求地址**: http://api.example/v1/user/search\n"
                + "- **请求方法**: GET,HEAD,POST,PUT,PATCH,DELETE,OPTIONS,TRACE\n"), doc);
        assertTrue(doc.contains("### 1.4-修改用户\n"), doc);
        assertTrue(doc.contains("## 2.订单管理\n### 2.1-cancel\n"), doc);
        assertTrue(doc.contains("\"code\": 0,\t\t// 响应码"), doc);
        String log = Files.readString(dir.resolve("logs/adorner.log"), StandardCharsets.UTF_8);
        assertTrue(log.contains("文档生成完成"), log);
    }

    @Test
    void existingFileNoControllersOrMissingViewWritesNothing(@TempDir Path dir) throws Exception {
        Path file = dir.resolve("api.md");
        Files.writeString(file, "keep");
        // A file that already exists is never overwritten; the run only warns.
        String output = jvm("default", file.toString());
        assertTrue(output.contains("WARN  文件[" + file + "]已经存在, 请先备份或清理后再试."), output);
        assertEquals("keep", Files.readString(file));

        Path none = dir.resolve("none.md");
        output = jvm("empty", none.toString());
        assertTrue(output.contains("INFO  扫描路径[io.gitee.jaemon.spring.adorner.annotation]下接口类为空."), output);
        assertFalse(Files.exists(none));

        Path noView = dir.resolve("noView.md");
        // A template that does not exist fails with AdornerException and leaves no partial file.
        output = jvm("missingView", noView.toString());
        assertTrue(output.contains("ERROR AdornerException: 模板[NoSuchView.ftl]生成文件[" + noView + "]失败"), output);
        assertFalse(Files.exists(noView));

        // a log path that names a file is refused, and the file is kept
        Path logFile = dir.resolve("log.txt");
        Files.writeString(logFile, "keep");
        output = jvm("context", dir.resolve("log.md").toString(), logFile.toString());
        assertTrue(output.contains("AdornerException: " + logFile + " is a file."), output);
        assertEquals("keep", Files.readString(logFile));
    }

    @Test
    void mainPrintsBannerAndGettingStarted() throws Exception {
        String output = jvm("main", "-");
        assertTrue(output.contains(" |_____/| .__/|_|  |_|_| |_|\\__, |"), output);
        assertTrue(output.contains("Getting Started：https://code.example/project-owner/spring-adorner/wikis/Home?#"), output);
    }

    @Test
    void tableViewsWithIncludedAndExcludedClasses(@TempDir Path dir) throws Exception {
        // Each job gets its own folder because both write api.md. table keeps UserController only,
        // and tableJson keeps only OrderController.
        String table = generate(dir.resolve("table"), "table");
        assertTrue(table.contains("## 1-查询用户\n"), table);
        assertFalse(table.contains("cancel"), table);
        assertTrue(table.contains("- **请求参数**\n| 字段名 | 类型 | 必填 | 注释 |\n| :---: | :---: | :---: | :---: |\n"
                + "|  |  |  |  |\n- **响应参数**\n"), table);
        // nickname is 否 from @FieldNote(required = false); tags, which has no such note, is 是.
        assertTrue(table.contains("| nickname | String | 否 | 昵称 |\n| tags | List | 是 | 标签 |\n"), table);
        assertFalse(table.contains("```json"), table);

        String tableJson = generate(dir.resolve("tableJson"), "tableJson");
        assertTrue(tableJson.contains("## 1-cancel\n"), tableJson);
        assertFalse(tableJson.contains("查询用户"), tableJson);
        assertTrue(tableJson.contains("|  |  |  |  |\n- **请求示例**\n```json\n"), tableJson);
        assertTrue(tableJson.contains("- **响应示例**\n```json\n"), tableJson);
    }

    @Test
    void freemarkerViewStrikesDeprecatedApis(@TempDir Path dir) throws Exception {
        String doc = generate(dir, "freemarker");
        assertTrue(doc.startsWith("[TOC]\n\n# 版本修订记录\n"), doc);
        assertTrue(doc.contains("# API定义\n## 1-查询用户\n- **请求地址**: http://localhost:8080/adorner/user/{id}\n"
                + "- **请求方法**: GET\n"), doc);
        assertTrue(doc.contains("- **请求方法**: POST\n- **请求参数**\n```json\n{\n\t\"id\": 0,\t\t// 用户编号\n"), doc);
        // The @Deprecated API's name is struck through with ~~ in this view.
        assertTrue(doc.contains("## 5-~~旧接口~~\n"), doc);
    }

    @Test
    void olderMarkdownGeneratorWritesItsDocument(@TempDir Path dir) throws Exception {
        String doc = generate(dir, "older");
        assertTrue(doc.contains("## 1.用户管理\n"), doc);
        // This generator writes full-width colons after its labels.
        assertTrue(doc.contains("### 1.2-新增用户\n- **请求地址**： http://localhost:8080/adorner/user/add\n"
                + "- **请求方法**： POST\n"), doc);
    }

    @Test
    void paramDefinitionHandlerResolvesBodiesAndGenerics(@TempDir Path dir) throws Exception {
        // One line per API: the request parameter types and the response type, each with its field
        // names in braces and with generic arguments substituted.
        String text = generate(dir, "definitions");
        assertTrue(text.contains("查询用户 request=[Long{}] response=Result{code,data{id,nickname,tags}}\n"), text);
        assertTrue(text.contains("新增用户 request=[User{id,nickname,tags}]"), text);
        // Both parameters are listed in declaration order, the body and the plain Long alike.
        assertTrue(text.contains("修改用户 request=[Result{code,data{id,nickname,tags}}, Long{}]"), text);
    }

    @Test
    void selfReferencesListsAndNestedGenericsAreDocumented(@TempDir Path dir) throws Exception {
        String doc = generate(dir.resolve("json"), "nested");
        // Node's self-reference appears as an empty object instead of being expanded again.
        assertTrue(doc.contains("```json\n{\n\t\"name\": \"\",\n\t\"parent\": {}\n}\n```"), doc);
        assertTrue(doc.contains("```json\n{\n\t\"code\": 0,\n\t\"data\": []\n}\n```"), doc);
        assertTrue(doc.contains("```json\n[{\n\t\t\"id\": 0,"), doc);

        String text = generate(Files.createDirectories(dir.resolve("definitions")), "nestedDefinitions");
        // In the definitions text, Node is expanded once more before the repeat stops at parent{};
        // List<Node> as data lists no fields.
        assertTrue(text.contains("tree request=[Node{name,parent{name,parent{}}}] response=Result{code,data{}}\n"), text);
        // Page<User> expands first with User's fields, while sort, a List<String>, has none.
        assertTrue(text.contains("page request=[] response=Page{first{id,nickname,tags},sort}\n"), text);
    }
}
