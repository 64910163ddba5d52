package io.gitee.jaemon.spring.adorner;

import io.gitee.jaemon.spring.adorner.core.AbstractExecutor;
import io.gitee.jaemon.spring.adorner.core.AdornerApplicationContext;
import io.gitee.jaemon.spring.adorner.core.DocGenerator;
import io.gitee.jaemon.spring.adorner.core.Executor;
import io.gitee.jaemon.spring.adorner.core.NoteScanner;
import io.gitee.jaemon.spring.adorner.core.ParamHandler;
import io.gitee.jaemon.spring.adorner.exception.AdornerException;
import io.gitee.jaemon.spring.adorner.support.AdornerBanner;
import io.gitee.jaemon.spring.adorner.type.ParamPair;
import io.gitee.jaemon.spring.adorner.util.LoggerHelper;

import java.text.MessageFormat;

/**
 * starter启动类
 *
 */
public class SpringAdornerStarter {

    /**
     *  不需要进行扩展, 生成默认文档
     *
     * @param filePath 文件路径
     * @param packageName 包路径
     */
    public static void generate(String filePath, String packageName) {
        // Wraps the single package in an array so it takes the same path as the array overload.
        generate(filePath, new String[]{packageName});
    }

    /**
     * 不需要进行扩展, 生成默认文档
     *
     * @param filePath 文件路径
     * @param packageName 包路径
     * @param noteScanner 注释扫描器
     */
    public static void generate(String filePath, String packageName, NoteScanner noteScanner) {
        generate(filePath, new String[]{packageName}, noteScanner);
    }

    /**
     * 不需要进行扩展, 生成默认文档
     *
     * @param filePath 文件路径
     * @param packages 包路径
     */
    public static void generate(String filePath, String[] packages) {
        // Building the context can itself throw AdornerException. It is logged here and generation
        // never starts. The inner generate call catches its own failures, so nothing reaches the
        // caller.
        try {
            generate(AdornerApplicationContext.builder().build(filePath, packages));
        } catch (AdornerException ex) {
            LoggerHelper.error("exception: %s", ex.getMessage());
        }
    }

    /**
     * 不需要进行扩展, 生成默认文档
     *
     * @param filePath 文件路径
     * @param packages 包路径
     * @param noteScanner 注释扫描器
     */
    public static void generate(String filePath, String[] packages, NoteScanner noteScanner) {
        try {
            generate(AdornerApplicationContext.builder().build(filePath, packages), noteScanner);
        } catch (AdornerException ex) {
            LoggerHelper.error("exception: %s", ex.getMessage());
        }
    }

    /**
     * 不需要进行扩展, 生成默认文档
     *
     * @param context 容器上下文, 参数设置信息类
     */
    public static void generate(AdornerApplicationContext context) {
        // This and the overloads below swallow AdornerException after logging only its message.
        // Callers get no exception or return value that tells success from failure.
        try {
            // StringAdornerExecutor's constructors are protected. This class reaches them because
            // it is in the same package.
            Executor executor = new StringAdornerExecutor(context);
            executor.execute();
        } catch (AdornerException ex) {
            LoggerHelper.error("exception: %s", ex.getMessage());
        }
    }

    /**
     * 生成器扩展
     *
     * @param context 容器上下文, 参数设置信息类
     * @param docGenerator 生成器
     */
    public static void generate(AdornerApplicationContext context, DocGenerator<ParamPair> docGenerator) {
        try {
            Executor executor = new StringAdornerExecutor(context, docGenerator);
            executor.execute();
        } catch (AdornerException ex) {
            LoggerHelper.error("exception: %s", ex.getMessage());
        }
    }

    /**
     * 注释扫描扩展
     *
     * @param context 容器上下文, 参数设置信息类
     * @param noteScanner 注释扫描器
     */
    public static void generate(AdornerApplicationContext context, NoteScanner noteScanner) {
        try {
            Executor executor = new StringAdornerExecutor(context, noteScanner);
            executor.execute();
        } catch (AdornerException ex) {
            LoggerHelper.error("exception: %s", ex.getMessage());
        }
    }

    /**
     * 参数解析器, 注释扫描扩展
     *
     * @param context 容器上下文, 参数设置信息类
     * @param paramHandler 参数解析器
     * @param noteScanner 注释扫描器
     */
    public static void generate(AdornerApplicationContext context, ParamHandler<ParamPair> paramHandler, NoteScanner noteScanner) {
        try {
            Executor executor = new StringAdornerExecutor(context, paramHandler, noteScanner);
            executor.execute();
        } catch (AdornerException ex) {
            LoggerHelper.error("exception: %s", ex.getMessage());
        }
    }

    /**
     * 生成器, 注释扫描扩展
     *
     * @param context 容器上下文, 参数设置信息类
     * @param docGenerator 生成器
     * @param noteScanner 注释扫描器
     */
    public static void generate(AdornerApplicationContext context, DocGenerator<ParamPair> docGenerator, NoteScanner noteScanner) {
        try {
            Executor executor = new StringAdornerExecutor(context, docGenerator, noteScanner);
            executor.execute();
        } catch (AdornerException ex) {
            LoggerHelper.error("exception: %s", ex.getMessage());
        }
    }

    /**
     * 参数解析器, 生成器, 注释扫描扩展
     *
     * @param context 容器上下文, 参数设置信息类
     * @param paramHandler 参数解析器
     * @param docGenerator 生成器
     * @param noteScanner 注释扫描器
     */
    public static void generate(AdornerApplicationContext context,
                                ParamHandler<ParamPair> paramHandler,
                                DocGenerator<ParamPair> docGenerator,
                                NoteScanner noteScanner) {
        try {
            Executor executor = new StringAdornerExecutor(context, paramHandler, docGenerator, noteScanner);
            executor.execute();
        } catch (AdornerException ex) {
            LoggerHelper.error("exception: %s", ex.getMessage());
        }
    }

    /**
     * 自定义执行器实例扩展, 参数解析器,生成器, 注释扫描等相关都已经被实现, 可直接执行.
     *
     * @param executor 自定义执行器
     * @param <T> 参考生成器范型
     */
    public static <T> void generate(AbstractExecutor<T> executor) {
        // Unlike the other overloads, this catches any Exception, including runtime exceptions
        // thrown by a custom executor.
        try {
            executor.execute();
        } catch (Exception ex) {
            LoggerHelper.error("exception: %s", ex.getMessage());
        }
    }

    /**
     *  项目main Banner
     *
     * @param args 启动参数
     */
    public static void main(String[] args) {
        System.out.println(new AdornerBanner().printBanner());
        // MessageFormat substitutes only {0}. The percent-encoded fragment passes through
        // literally.
        System.out.println(MessageFormat.format("Getting Started：{0}/wikis/Home?#%E5%BF%AB%E9%80%9F%E5%BC%80%E5%A7%8B",
                AdornerConstants.ADORNER_SOURCE));
    }
}
