/*
 * Runs the javadoc tool over the packages named by the context's DocScanner, with AdornerDoclet as
 * the doclet, then calls AdornerDoclet.scanner() to finish. Javadoc's error, warning and notice
 * output go to three log files. These sit under the context's log path when logging is on, and are
 * deleted afterwards when it is off. doScan wraps scanner and turns a failure to open a log file
 * into a logged false. A runtime failure during the scan also yields false instead of propagating.
 */
package io.gitee.jaemon.spring.adorner.support;

import com.sun.tools.javadoc.Main;

import io.gitee.jaemon.spring.adorner.AdornerConstants;
import io.gitee.jaemon.spring.adorner.core.AdornerApplicationContext;
import io.gitee.jaemon.spring.adorner.core.AdornerDoclet;
import io.gitee.jaemon.spring.adorner.core.NoteScanner;
import io.gitee.jaemon.spring.adorner.exception.AdornerException;
import io.gitee.jaemon.spring.adorner.type.DocScanner;
import io.gitee.jaemon.spring.adorner.util.LoggerHelper;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.PrintWriter;
import java.util.stream.Collectors;

/**
 * <p>描述：</p>
 * <p>
 *
 * 扫描java注释
 *
 * </p>
 */
public class AdornerNoteScanner implements NoteScanner {

    /**
     * java环境编码
     */
    private static final String encoding = System.getProperty("file.encoding") == null ?
            AdornerConstants.DEFAULT_CHARSET : System.getProperty("file.encoding");

    /**
     * Each name is joined to the log path prefix by plain string concatenation, so a log path
     * without a trailing separator becomes part of the file name, e.g. "/tmp/logs" gives
     * "/tmp/logsadorner_note_error.log".
     */
    private static final String NOTICE_FILE_NAME = "adorner_note_console.log";
    private static final String WARN_FILE_NAME = "adorner_note_warn.log";
    private static final String ERROR_FILE_NAME = "adorner_note_error.log";

    /**
     * A FileNotFoundException from opening a log writer is logged with the scanner settings and
     * reported as false.
     */
    @Override
    public boolean doScan(AdornerApplicationContext context) throws AdornerException {
        try {
            return scanner(context);
        } catch (FileNotFoundException e) {
            //如果输出文件不存在 提示异常
            LoggerHelper.error("扫描文档注释[%s]异常, %s",
                    context.docScanner().toString(), e.getMessage());
            return false;
        }
    }

    /**
     * Returns false without touching any file when there is no DocScanner or no package to scan;
     * returns true once the javadoc run and AdornerDoclet.scanner() have both returned.
     */
    public boolean scanner(AdornerApplicationContext context) throws FileNotFoundException {
        DocScanner doc = context.docScanner();
        if (doc == null || doc.getPackages() == null || doc.getPackages().isEmpty()) {
            return false;
        }
        String programName = "Spring-Adorner";
        // With logging off the prefix is empty, so the files are created in the working directory
        // and removed in the finally block.
        String prefixPath = context.isLogger() ? context.logpath() : "";
        File errorFile = new File(prefixPath + ERROR_FILE_NAME);
        File warnFile = new File(prefixPath + WARN_FILE_NAME);
        File noticeFile = new File(prefixPath + NOTICE_FILE_NAME);

        // Each PrintWriter creates or truncates its file. Try-with-resources closes all three
        // before the catch and finally clauses run, so deletion works on closed files.
        try (PrintWriter errWriter = new PrintWriter(errorFile);
             PrintWriter warnWriter = new PrintWriter(warnFile);
             PrintWriter noticeWriter = new PrintWriter(noticeFile)) {

            //装配默认的Doclet执行类
            String defaultDocletClassName = AdornerDoclet.class.getName();
            //扫描的包
            String scanPackages =doc.getPackages().stream()
                    .collect(Collectors.joining(":"));

            String classPath = doc.getClassPath();
            // These options form a javadoc command line. -private makes comments of private
            // members visible to the doclet. Because no -sourcepath is given, javadoc looks for
            // sources on this class path, which by default is the project's src/main/java.
            String[] options = {
                    //指定为private级就能获取所有注释
                    "-private",
                    //源文件的字符集
                    "-encoding", encoding,
                    //输出有关doclet正在执行的内容的消息。
                    "-verbose",
                    //此选项为javadoc指定用户类路径。它会覆盖在CLASSPATH环境变量中指定的所有类路径
                    "-classpath", classPath,
                    //查找源代码中所有的类
                    "-subpackages", scanPackages
            };
            //执行扫描
            Main.execute(programName, errWriter, warnWriter, noticeWriter,defaultDocletClassName,options);
            //扫描执行结束
            AdornerDoclet.scanner();
            // AdornerDoclet.scanner() must come after execute, because javadoc is what feeds the
            // doclet.
            return true;
        } catch (RuntimeException e) {
            // 扫描过程中的异常不向外抛出
            return false;
        } finally {
            // This runs on every path, including a failure to open a file, so with logging off no
            // log files are left behind.
            if (!context.isLogger()) {
                if (errorFile.exists()) errorFile.delete();
                if (warnFile.exists()) warnFile.delete();
                if (noticeFile.exists()) noticeFile.delete();
            }
        }
    }
}
