/*
 * Static entry points that either fill database tables with mock rows or write a column-handler
 * class file. The mock overloads build a MockGenerator, which is SqlDataProcessor by default or a
 * caller-supplied AbstractDataMockExecutor subclass created by reflection. Each one runs mock()
 * once and closes the generator through try-with-resources. The generate overloads follow the same
 * pattern with a ColumnHandlerGenerator, TemplateGenerator by default or a caller-supplied class,
 * and log the path it returns. Every overload catches Exception and only logs it, so a failure
 * never reaches the caller.
 */
package io.gitee.jaemon.mocker;

import io.gitee.jaemon.mocker.core.AbstractDataMockExecutor;
import io.gitee.jaemon.mocker.core.ColumnHandlerGenerator;
import io.gitee.jaemon.mocker.core.MockGenerator;
import io.gitee.jaemon.mocker.core.SqlDataProcessor;
import io.gitee.jaemon.mocker.core.TemplateGenerator;
import io.gitee.jaemon.mocker.utils.FileUtils;
import io.gitee.jaemon.mocker.utils.LoggerHelper;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;

/**
 * 数据模拟启动器
 *
 */
public class DataMockStarter {

    /**
     * 根据字段处理类执行数据模拟
     *
     * @param clazz .
     */
    public static void mock(Class<? extends TableColumnsHandler> clazz) {
        // Passes a new empty list as the table filter, leaving SqlDataProcessor to decide what an
        // empty filter means.
        mock(clazz, new ArrayList<>());
    }

    /**
     * 根据扫描基础包到的字段处理类执行数据模拟
     *
     * @param packageName .
     */
    public static void mock(String packageName) {
        // Collects the classes in the package that are assignable to TableColumnsHandler.
        List<Class<? extends TableColumnsHandler>> classes = FileUtils.scan(packageName, TableColumnsHandler.class);
        // When the scan finds nothing, the package name is logged and no generator is created.
        if (classes.isEmpty()) {
            LoggerHelper.log("包[%s]下相关字段处理类.", packageName);
            return;
        }
        // Handlers run one after another in scan order. Each mock call catches its own exception,
        // so a failing handler does not stop the ones after it. A separator is logged after each
        // handler.
        for (Class<? extends TableColumnsHandler> clazz : classes) {
            mock(clazz);
            LoggerHelper.log("%s", "├──");
        }
    }

    /**
     * 根据字段处理类执行数据模拟
     *
     * @param clazz  字段处理类
     * @param tables 过滤的表集合
     */
    public static void mock(Class<? extends TableColumnsHandler> clazz,
                            List<String> tables) {
        // try-with-resources closes the generator even when mock() throws, and this happens before
        // the catch block logs the error.
        try (MockGenerator mockGenerator = new SqlDataProcessor(clazz, tables)) {
            mockGenerator.mock();
        } catch (Exception ex) {
            // Only the message is logged, so the stack trace is lost, and the message may be null.
            LoggerHelper.log("%s", ex.getMessage());
        }
    }

    /**
     * 根据数据处理器处理类执行数据模拟
     *
     * @param clazz         字段处理类
     * @param dataProcessor 数据处理器处理类
     */
    public static void mock(Class<? extends TableColumnsHandler> clazz,
                            Class<? extends AbstractDataMockExecutor> dataProcessor) {
        mock(clazz, new ArrayList<>(), dataProcessor);
    }

    /**
     * 根据数据处理器执行数据模拟
     *
     * @param clazz         字段处理类
     * @param tables        过滤的表集合
     * @param dataProcessor 数据处理器处理类
     */
    public static void mock(Class<? extends TableColumnsHandler> clazz,
                            List<String> tables,
                            Class<? extends AbstractDataMockExecutor> dataProcessor) {
        try {
            // Requires a public constructor taking exactly (Class, List). If none exists,
            // getConstructor throws NoSuchMethodException and the catch below logs it.
            Constructor<? extends AbstractDataMockExecutor> constructor = dataProcessor.getConstructor(Class.class, List.class);
            // An exception thrown inside the constructor arrives wrapped in
            // InvocationTargetException, whose own message is usually null, so the log may show
            // little.
            try (MockGenerator mockGenerator = constructor.newInstance(clazz, tables)) {
                mockGenerator.mock();
            }
        } catch (Exception ex) {
            LoggerHelper.log("%s", ex.getMessage());
        }
    }

    /**
     * 生成表字段名称处理类:根据表字段名称生成字段名
     *
     * @param filePath .
     */
    public static void generate(String filePath) {
        generate(filePath, new ArrayList<>());
    }

    /**
     * 生成表字段名称处理类 filterTables:根据表字段名称生成字段名
     *
     * @param filePath .
     * @param filterTables .
     */
    public static void generate(String filePath, List<String> filterTables) {
        try (ColumnHandlerGenerator generator = new TemplateGenerator(filterTables)) {
            String path = generator.generate(filePath);
            LoggerHelper.log("字段处理类已生成.%s.", path);
        } catch (Exception ex) {
            LoggerHelper.log("%s", ex.getMessage());
        }
    }

    /**
     * 生成表字段名称处理类 filterTables:根据表字段名称生成字段名
     *
     * @param filePath .
     * @param filterTables .
     * @param clazz .
     */
    public static void generate(String filePath,
                                List<String> filterTables,
                                Class<? extends ColumnHandlerGenerator> clazz) {
        try {
            // The generator class needs a public constructor whose only parameter is a List.
            Constructor<? extends ColumnHandlerGenerator> constructor = clazz.getConstructor(List.class);
            try (ColumnHandlerGenerator generator = constructor.newInstance(filterTables)) {
                String path = generator.generate(filePath);
                LoggerHelper.log("字段处理类已生成.%s.", path);
            }
        } catch (Exception ex) {
            LoggerHelper.log("%s", ex.getMessage());
        }
    }

}
