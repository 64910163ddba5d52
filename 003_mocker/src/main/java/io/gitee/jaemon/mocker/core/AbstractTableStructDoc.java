/*
 * Builds a table-structure document as one string and writes it to context.filePath(). generator()
 * takes the table-to-columns map from the subclass's tableColumns(), then appends in order the
 * global preHandle text, a fixed heading, for each table the preTableHandle, tableHandle and
 * afterTableHandle text, and finally afterHandle. Hooks other than tableHandle return empty text
 * until a subclass overrides them.
 */
package io.gitee.jaemon.mocker.core;

import io.gitee.jaemon.mocker.common.Constants;
import io.gitee.jaemon.mocker.exception.MockException;
import io.gitee.jaemon.mocker.tsd.ColumnDefinition;
import io.gitee.jaemon.mocker.tsd.TableStructDoc;
import io.gitee.jaemon.mocker.tsd.TableStructDocContext;
import io.gitee.jaemon.mocker.utils.FileUtils;
import io.gitee.jaemon.mocker.utils.LoggerHelper;

import java.io.FileOutputStream;
import java.time.LocalDateTime;
import java.util.List;
import java.util.Map;

/**
 * <b>表结构文档生成器</b>
 */
public abstract class AbstractTableStructDoc implements TableStructDoc {
    protected final TableStructDocContext context;

    public AbstractTableStructDoc(TableStructDocContext context) {
        this.context = context;
    }

    /**
     * <b>表与字段映射</b>
     *
     * @return {@link Map<String, List<ColumnDefinition>>}: 表与字段映射
     */
    public abstract Map<String, List<ColumnDefinition>> tableColumns();

    /**
     * <b>生成数据库表结构文档</b>
     */
    @Override
    public void generator() throws Exception {
        // 数据库对应所有表字段映射
        Map<String, List<ColumnDefinition>> tableColumns = tableColumns();
        // An empty map stops the run before any text is built or any file is opened.
        if (tableColumns.isEmpty()) {
            throw new MockException("当前数据库=[%s]表信息为空", SqlExecutor.db);
        }
        LoggerHelper.log(". 任务开始于%s, 数据库=%s共%d张表.", LocalDateTime.now().format(Constants.DATE_FORMAT), SqlExecutor.db, tableColumns.size());
        StringBuilder fileContent = new StringBuilder();
        LoggerHelper.log("├── 前置处理器执行中.", "");
        // doing 前置处理器，例如手动添加此次生成的文档信息
        fileContent.append(preHandle());

        // The heading sits after the preHandle text and before the first table, in Markdown
        // heading form.
        fileContent.append("## 表结构信息\n");
        // doing 文档生成
        tableColumns.forEach((tableName, columns) -> {
            // 表前置处理器，例如手动添加表注释前注释等
            LoggerHelper.log("├── 表前置处理器执行中.", "");
            fileContent.append(preTableHandle(tableName, columns));

            // doing 文档生成处理器
            LoggerHelper.log("├── 开始执行表[%s]处理器, 共%d个字段.", tableName, columns.size());
            // Tables appear in the iteration order of the map from tableColumns, so that map
            // decides their order in the document.
            fileContent.append(tableHandle(tableName, columns));

            // 表结构文档生成后置处理器，例如手动添加表注释后注释等
            LoggerHelper.log("├── 表后置处理器执行中.", "");
            fileContent.append(afterTableHandle(tableName, columns));
        });

        // 所有表处理完成后，统一执行全局后置处理器
        LoggerHelper.log("├── 后置处理器执行中.", "");
        // All text is buffered, and the output file is opened only after this last hook, so an
        // exception in any hook leaves no file created.
        fileContent.append(afterHandle());

        // 写入文件
        FileUtils.write(fileContent.toString(), new FileOutputStream(context.filePath()));
        LoggerHelper.log(". 任务于%s完成数据库表结构文档生成.", LocalDateTime.now().format(Constants.DATE_FORMAT));
    }

    /**
     * <b>表处理前置处理器</b>
     * <br>
     *
     * @return {@link String}: 前置处理器
     */
    public String preHandle() {
        // Empty by default so the document starts directly with the heading unless a subclass adds
        // text.
        return "";
    }

    /**
     * <b>前置执行单表处理前置处理器</b>
     * <br>
     *
     * @return {@link String}: 表处理前置处理器
     */
    public String preTableHandle(String tableName, List<ColumnDefinition> columns) {
        return "";
    }

    /**
     * <b>表处理器</b>
     * <br>
     *
     * @return {@link String}: 表处理器结果
     */
    public abstract String tableHandle(String tableName, List<ColumnDefinition> columns);

    /**
     * <b>表处理后置处理器</b>
     * <br>
     *
     * @return {@link String}: 表处理后置处理器
     */
    public String afterTableHandle(String tableName, List<ColumnDefinition> columns) {
        return "";
    }

    /**
     * <b>表处理结束后置处理器</b>
     * <br>
     *
     * @return {@link String}: 全局后置处理器
     */
    public String afterHandle() {
        return "";
    }

    @Override
    public void close() throws Exception {
        // Closes the static connection shared through SqlExecutor.
        if (null != SqlExecutor.conn) {
            SqlExecutor.conn.close();
        }
    }
}
