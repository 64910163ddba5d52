package io.gitee.jaemon.mocker;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Properties;

/**
 * Test support: the test database and child JVMs with their own mocker.properties.
 */
public final class MockerTests {

    private static final String SERVER = "jdbc:mysql://localhost:3306/?useSSL=false&allowPublicKeyRetrieval=true";

    private MockerTests() {
    }

    /**
     * (Re)creates the database mocker_test with the tables t_user and t_order.
     */
    public static void createSchema() throws IOException, SQLException {
        String schema;
        try (InputStream in = MockerTests.class.getResourceAsStream("/schema.sql")) {
            schema = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        try (Connection conn = DriverManager.getConnection(SERVER, "root", "");
             Statement statement = conn.createStatement()) {
            for (String sql : schema.split(";")) {
                if (!sql.isBlank()) {
                    statement.execute(sql);
                }
            }
        }
    }

    /**
     * The first column of every row of a query on mocker_test.
     */
    public static List<String> query(String sql) throws SQLException {
        List<String> values = new ArrayList<>();
        try (Connection conn = DriverManager.getConnection(SERVER, "root", "");
             Statement statement = conn.createStatement()) {
            statement.execute("use mocker_test");
            try (ResultSet resultSet = statement.executeQuery(sql)) {
                while (resultSet.next()) {
                    values.add(resultSet.getString(1));
                }
            }
        }
        return values;
    }

    public static int count(String table) throws SQLException {
        return Integer.parseInt(query("select count(*) from " + table).get(0));
    }

    /**
     * Copies standard output into the returned buffer; call it before LoggerHelper is loaded.
     */
    public static ByteArrayOutputStream teeOutput() {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        PrintStream console = System.out;
        System.setOut(new PrintStream(new OutputStream() {
            @Override
            public void write(int b) {
                console.write(b);
                buffer.write(b);
            }
        }, true, StandardCharsets.UTF_8));
        return buffer;
    }

    /**
     * Compiles the given sources with the JDK's compiler and the test class path.
     *
     * @return the compiler's status, 0 on success
     */
    public static int javac(Path outDir, List<Path> sources) {
        List<String> args = new ArrayList<>(List.of("-d", outDir.toString(), "-cp", System.getProperty("java.class.path")));
        sources.forEach(source -> args.add(source.toString()));
        return javax.tools.ToolProvider.getSystemJavaCompiler().run(null, null, null, args.toArray(new String[0]));
    }

    /**
     * Runs a main class in a new JVM in workDir, with the test mocker.properties overridden by settings.
     *
     * @return what the JVM printed
     */
    public static String runJvm(Path workDir, Map<String, String> settings, Class<?> main, String... args)
            throws IOException, InterruptedException {
        Properties properties = new Properties();
        try (InputStream in = MockerTests.class.getResourceAsStream("/mocker.properties")) {
            properties.load(in);
        }
        properties.putAll(settings);
        Path conf = Files.createDirectories(workDir.resolve("conf"));
        try (var out = Files.newOutputStream(conf.resolve("mocker.properties"))) {
            properties.store(out, null);
        }
        List<String> command = new ArrayList<>(List.of(System.getProperty("java.home") + "/bin/java",
                "-Dmocker.batch.count=7", "-cp", conf + File.pathSeparator + System.getProperty("java.class.path"),
                main.getName()));
        command.addAll(List.of(args));
        Process process = new ProcessBuilder(command).directory(workDir.toFile()).redirectErrorStream(true).start();
        String output = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        process.waitFor();
        return output;
    }
}
