/*
 * Builds one shared configuration from mocker.properties on the classpath: connection settings,
 * the database type derived from the URL, table filters, record count, and the batch and truncate
 * switches. Loading happens once, in the private constructor that sqlConfig() runs on first use;
 * later calls get the same object. If a log file is set, the constructor first backs up any
 * existing file, then sends standard output and error into the log file before printing the banner
 * and the settings. A shutdown hook restores the console. Any failure while loading is logged and
 * ends the process with exit code 1.
 */
package io.gitee.jaemon.mocker.core;

import io.gitee.jaemon.mocker.common.Constants;
import io.gitee.jaemon.mocker.entity.eunms.DatabaseType;
import io.gitee.jaemon.mocker.exception.MockException;
import io.gitee.jaemon.mocker.support.MockerBanner;
import io.gitee.jaemon.mocker.utils.FileUtils;
import io.gitee.jaemon.mocker.utils.LoggerHelper;
import io.gitee.jaemon.mocker.utils.StringUtils;

import java.io.File;
import java.io.InputStream;
import java.io.PrintStream;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public class SqlConfig extends LoggerHelper {
    /**
     * 解析配置文件properties
     */
    private static final Properties sqlProperties = new Properties();
    private static final String DEFAULT_SQL_CONFIG = "mocker.properties";
    /**
     * 默认数据量
     */
    public static final int DEFAULT_RECORD_COUNT = 50;
    private static final String DEFAULT_LOG_FILE = "mocker.log";
    /**
     * Null until the first sqlConfig() call creates the single instance.
     */
    private static SqlConfig sqlConfig;

    private DatabaseType databaseType;
    /**
     * These defaults are kept when mocker.properties lacks the key driver, url, username or
     * password.
     */
    private String driver = "com.mysql.jdbc.Driver";
    private String url = "jdbc:mysql://127.0.0.1:3306/mockdb?" +
        "useUnicode=true&characterEncoding=utf-8&useSSL=false";
    private String uname = "root";
    private String password = "root";
    private String db;

    /**
     * 是否清空表,默认false
     */
    private boolean truncateTable = false;
    /**
     * 生成记录数,默认50条, 值域[0,integer.max]
     */
    private int recordCount = DEFAULT_RECORD_COUNT;
    /**
     * 包含表,若指定,则只生成该表数据
     */
    private List<String> includeTables = new ArrayList<>();
    /**
     * 排除表,若指定,则排除该表
     */
    private List<String> excludeTables = new ArrayList<>();
    /**
     * 是否批量执行
     */
    private boolean inBatches = true;

    /**
     * Empty means no log file; otherwise it holds the log-file path, extended with mocker.log when
     * that path names a directory.
     */
    private String logFile = "";

    private String bannerClass;

    static {
        //程序退出时打印结束信息并恢复控制台输出
        Runtime.getRuntime().addShutdownHook(new Thread(() -> {
            // This line is logged before the streams are restored, so with a log file configured
            // it ends up in the file.
            LoggerHelper.log("%s 应用程序执行完毕并退出, Bye~",
                LocalDateTime.now().format(Constants.DATE_FORMAT));
            System.setOut(console);
            System.setErr(console);
        }));
    }

    private SqlConfig() {
        try {
            //加载配置
            try (InputStream in = getClass().getClassLoader().getResourceAsStream(DEFAULT_SQL_CONFIG)) {
                // A missing resource gives a null stream, and Properties.load rejects null with a
                // NullPointerException, which the outer catch turns into exit code 1.
                sqlProperties.load(in);
            }
            driver = sqlProperties.getProperty("driver", driver).trim();
            url = sqlProperties.getProperty("url", url).trim();
            uname = sqlProperties.getProperty("username", uname).trim();
            password = sqlProperties.getProperty("password", password).trim();
            // For the default URL, database() yields mockdb.
            db = database(url);
            logFile = sqlProperties.getProperty("log-file", "").trim();
            databaseType = DatabaseType.matcher(url.split(":")[1]);
            bannerClass = sqlProperties.getProperty("banner-class", MockerBanner.class.getName()).trim();
            Class<? extends Banner> bannerClazz;
            try {
                // The cast is unchecked, so a class that is not a Banner still loads here;
                // banner() then replaces it with MockerBanner.
                bannerClazz = (Class<? extends Banner>) Class.forName(bannerClass);
            } catch (ClassNotFoundException ex) {
                bannerClazz = MockerBanner.class;
            }
            // This is thrown inside the try, so an unsupported type is logged by the catch below
            // and the process exits.
            if (databaseType.sqlTemplate() == null) {
                throw new MockException("当前暂不支持%s数据库.", databaseType.name());
            }
            String truncateTableFlag = sqlProperties.getProperty("truncate-table", "false").trim();
            // Only a case-insensitive true turns truncation on; any other text leaves it false.
            if (Boolean.TRUE.toString().equals(truncateTableFlag.toLowerCase())) {
                this.truncateTable = true;
            }
            /**
             * 生成数据
             */
            String recordCountStr =
                sqlProperties.getProperty("record-count", String.valueOf(DEFAULT_RECORD_COUNT)).trim();
            // A non-numeric value throws NumberFormatException and ends the process. A negative
            // value such as -5 falls back to 50, while 0 is kept.
            this.recordCount = Integer.parseInt(recordCountStr);
            this.recordCount = this.recordCount < 0 ? DEFAULT_RECORD_COUNT : Math.min(this.recordCount,
                Integer.MAX_VALUE);
            String includeTablesStr = sqlProperties.getProperty("include-tables", "").trim();
            if (StringUtils.isNotEmpty(includeTablesStr)) {
                // The text is split on commas and each part trimmed, so "a, b ,c" becomes [a, b,
                // c]; these lists feed the table filter in SqlExecutor.where.
                this.includeTables =
                    Stream.of(includeTablesStr.split(",")).map(String::trim).collect(Collectors.toList());
            }
            String excludeTablesStr = sqlProperties.getProperty("exclude-tables", "").trim();
            if (StringUtils.isNotEmpty(excludeTablesStr)) {
                this.excludeTables =
                    Stream.of(excludeTablesStr.split(",")).map(String::trim).collect(Collectors.toList());
            }
            String inBatchesFlag = sqlProperties.getProperty("in-batches", "true").trim();
            // This mirrors truncate-table: only a case-insensitive false turns batching off.
            if (Boolean.FALSE.toString().equals(inBatchesFlag.toLowerCase())) {
                this.inBatches = false;
            }
            //开启日志文件输出
            if (StringUtils.isNotEmpty(logFile)) {
                File loggerFile = new File(logFile);
                // A directory path gets mocker.log appended, so logs becomes logs/mocker.log.
                if (loggerFile.isDirectory()) {
                    logFile = logFile + File.separator + DEFAULT_LOG_FILE;
                    loggerFile = new File(logFile);
                }
                String fileName = loggerFile.getName();
                String oldFilePath = null;
                if (loggerFile.exists()) {
                    String logFilePath = loggerFile.getAbsolutePath();
                    String now = LocalDateTime.now().format(Constants.DATETIME_FORMAT);
                    String[] nowTime = now.split(" ");
                    // The time part goes in front of every dot in the name, so mocker.log becomes
                    // mocker_<time>.log; the date part then replaces the file name in the absolute
                    // path as a subfolder.
                    String oldFileName = fileName.replaceAll("\\.", "_" + nowTime[1] + ".");
                    oldFilePath = logFilePath.replaceAll(fileName, "/" + nowTime[0] + "/" + oldFileName);
                    // The copy has to finish before the PrintStream below reopens the log file and
                    // truncates it.
                    FileUtils.copyFile(loggerFile, new File(oldFilePath));
                } else {
                    // For a new log file, missing parent directories are created so the
                    // PrintStream can open it.
                    File parentFile = loggerFile.getParentFile();
                    if (parentFile != null && !parentFile.exists()) {
                        parentFile.mkdirs();
                    }
                }
                PrintStream logger = new PrintStream(logFile);
                System.setOut(logger);
                System.setErr(logger);
                //打开日志开关
                isLogger = true;
                // The backup notice is logged after the redirect, so it lands in the new log file.
                if (StringUtils.isNotEmpty(oldFilePath)) {
                    log("file=%s already exists and back up on %s.", fileName, oldFilePath);
                }
            }
            //打印banner
            banner(bannerClazz);
            //打印配置信息
            log("--------------------配置信息--------------------");
            log("databaseType=%s.", databaseType);
            log("url=%s.", url);
            log("username=%s.", uname);
            // The password itself is never printed; a fixed mask is logged in its place.
            log("password=%s.", "******");
            log("truncateTable=%s.", truncateTable);
            log("recordCount=%s.", recordCount);
            log("inBatches=%s.", inBatches);
            log("-----------------------------------------------");
        } catch (Exception ex) {
            // Every failure above, including MockException, ends up here, and the process exits
            // instead of continuing with a half-filled config.
            log("配置文件异常, message=%s.", ex.getMessage());
            System.exit(1);
        }
    }

    public static SqlConfig sqlConfig() {
        // The instance is built on the first call and reused afterwards; building it can end the
        // process if the configuration is invalid.
        if (sqlConfig == null) {
            sqlConfig = new SqlConfig();
        }
        return sqlConfig;
    }

    /**
     * 获取当前连接数据库
     */
    private static String database(String url) {
        // For the default URL, start falls just after the last slash and end at '?', giving
        // mockdb; without '?' the rest of the URL is taken.
        int start = url.lastIndexOf('/') + 1;
        int end = url.lastIndexOf('?');
        return end < 0 ? url.substring(start) : url.substring(start, end);
    }

    public DatabaseType getDatabaseType() {
        return databaseType;
    }

    public String getDriver() {
        return driver;
    }

    public String getUrl() {
        return url;
    }

    public String getUname() {
        return uname;
    }

    public String getPassword() {
        return password;
    }

    public String getDb() {
        return db;
    }

    public boolean isTruncateTable() {
        return truncateTable;
    }

    public int getRecordCount() {
        return recordCount;
    }

    public List<String> getIncludeTables() {
        return includeTables;
    }

    public List<String> getExcludeTables() {
        return excludeTables;
    }

    public boolean isInBatches() {
        return inBatches;
    }

    private void banner(Class<? extends Banner> bannerClazz) {
        Banner banner;
        // A class outside the Banner hierarchy, or one that its no-argument constructor cannot
        // instantiate, falls back to MockerBanner.
        if (Banner.class.isAssignableFrom(bannerClazz)) {
            try {
                banner = bannerClazz.newInstance();
            } catch (InstantiationException | IllegalAccessException e) {
                banner = new MockerBanner();
            }
        } else {
            banner = new MockerBanner();
        }
        log("%s", banner.printBanner());
    }
}
