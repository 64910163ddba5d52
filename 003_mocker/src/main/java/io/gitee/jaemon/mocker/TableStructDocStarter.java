/*
 * Starters for database table-structure documents. Each overload gets a TableStructDoc, either
 * DefaultTableStructDoc or a caller-supplied class built by reflection. It calls generator() once
 * and closes the document through try-with-resources. Errors are logged as the full exception
 * object and are not rethrown.
 */
package io.gitee.jaemon.mocker;

import io.gitee.jaemon.mocker.tsd.DefaultTableStructDoc;
import io.gitee.jaemon.mocker.tsd.TableStructDoc;
import io.gitee.jaemon.mocker.tsd.TableStructDocContext;
import io.gitee.jaemon.mocker.utils.LoggerHelper;

import java.lang.reflect.Constructor;

/**
 * 数据库表文档生成启动器
 *
 */
public class TableStructDocStarter {

    /**
     * 通过配置信息生成数据库表结构
     *
     * @param filePath mocker.properties路径
     */
    public static void generate(String filePath) {
        // The context is built outside the try block, so an error while reading the properties
        // file reaches the caller instead of being logged.
        TableStructDocContext context = TableStructDocContext.builder().build(filePath);
        try (TableStructDoc tableStructDoc = new DefaultTableStructDoc(context)) {
            tableStructDoc.generator();
        } catch (Exception ex) {
            // Logs the exception itself through %s, which shows its class name as well as its
            // message.
            LoggerHelper.log("%s", ex);
        }
    }

    /**
     * 生成数据库表结构
     *
     * @param context 上下文
     */
    public static void generate(TableStructDocContext context) {
        try (TableStructDoc tableStructDoc = new DefaultTableStructDoc(context)) {
            tableStructDoc.generator();
        } catch (Exception ex) {
            LoggerHelper.log("%s", ex);
        }
    }

    /**
     * 指定表文档结构生成器生成数据库表结构
     *
     * @param processor 表文档结构生成器
     * @param context 上下文
     */
    public static void generate(Class<? extends TableStructDoc> processor,
                                TableStructDocContext context) {
        try {
            // The processor class needs a public constructor taking exactly one
            // TableStructDocContext.
            Constructor<? extends TableStructDoc> constructor = processor.getConstructor(TableStructDocContext.class);
            try (TableStructDoc tableStructDoc = constructor.newInstance(context)) {
                tableStructDoc.generator();
            }
        } catch (Exception ex) {
            LoggerHelper.log("%s", ex);
        }
    }
}
