/*
 * Base class for template code generators. The constructor makes sure the shared SqlExecutor
 * connection is open and works out the Java and resources output roots from the working directory.
 * generate asks the subclass for its tables once and calls tableProcess for each table with start
 * and end logging. Subclasses supply both tables and tableProcess.
 */
package io.gitee.jaemon.mocker.ftl;

import io.gitee.jaemon.mocker.common.Constants;
import io.gitee.jaemon.mocker.core.SqlExecutor;
import io.gitee.jaemon.mocker.core.TemplateContext;
import io.gitee.jaemon.mocker.exception.MockException;
import io.gitee.jaemon.mocker.utils.LoggerHelper;

import java.io.File;
import java.sql.SQLException;
import java.time.LocalDateTime;
import java.util.Map;

/**
 * -------------------------------------------------
 * Code Generator
 * -------------------------------------------------
 *
 * @param <T> table context
 */
public abstract class TemplateGenerator<T> extends SqlExecutor implements AutoCloseable {

    /**
     * Read once when the class loads, so later changes to user.dir have no effect.
     */
    private static final String USER_DIR = System.getProperty("user.dir") + File.separator;

    protected final TemplateContext templateContext;
    protected final String javaPath;
    protected final String resourcesPath;

    public TemplateGenerator(TemplateContext templateContext) {
        // 共享连接已被关闭时重新连接
        try {
            // Reconnects when no connection exists yet or an earlier close, such as the one in the
            // core TemplateGenerator, shut it. A failure here is only logged and construction
            // still completes.
            if (null == conn || conn.isClosed()) {
                connect();
            }
        } catch (SQLException e) {
            LoggerHelper.log("获取数据库连接异常~~~,%s", e.getMessage());
        }
        this.templateContext = templateContext;
        // Example: working directory /p with /p/src/main present and base package com.x gives
        // /p/src/main/java/com/x/ and /p/src/main/resources/. Without /p/src/main, both roots are
        // /p/.
        String projectBaseDir = USER_DIR + "src" + File.separator + "main";
        if (new File(projectBaseDir).exists()) {
            javaPath = projectBaseDir + File.separator + "java" + File.separator
                    + templateContext.getBasePackage().replace(".", File.separator) + File.separator;
            resourcesPath = projectBaseDir + File.separator + "resources" + File.separator;
        } else {
            javaPath = USER_DIR;
            resourcesPath = USER_DIR;
        }
    }

    /**
     * 表名与表上下文
     *
     * @return 待生成的表
     */
    protected abstract Map<String, T> tables();

    /**
     * 单表代码生成
     *
     * @param table   表名
     * @param context 表上下文
     * @throws MockException 生成异常
     */
    protected abstract void tableProcess(String table, T context) throws MockException;

    /**
     * 生成代码
     */
    public void generate() throws MockException {
        // Tables are processed in the iteration order of the returned map.
        Map<String, T> tables = tables();
        if (tables.isEmpty()) {
            LoggerHelper.log("待生成代码的表个数为空!!!");
            return;
        }
        LoggerHelper.log(". 任务开始于%s, 本次任务待生成代码的表信息%s.", LocalDateTime.now().format(Constants.DATE_FORMAT), tables.keySet());
        for (Map.Entry<String, T> table : tables.entrySet()) {
            LoggerHelper.log("├── table=%s 开始代码生成啦~~", table.getKey());
            // A MockException from one table stops the loop, so the remaining tables and the final
            // summary log are skipped.
            tableProcess(table.getKey(), table.getValue());
            LoggerHelper.log("├── table=%s 代码生成完成!", table.getKey());
        }
        LoggerHelper.log(". 本次任务共完成%s张表的代码生成.", tables.size());
    }
}
