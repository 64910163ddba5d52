/*
 * Applies the logging setup from a context. It first copies the context's log level into the
 * shared LoggerHelper state. If no log directory is configured, it logs the banner to the console.
 * Otherwise it backs up any existing log file, redirects System.out and System.err into a fresh
 * file and logs the banner there. Any exception ends the JVM with status 1.
 */
package io.gitee.jaemon.spring.adorner.core;

import io.gitee.jaemon.spring.adorner.AdornerConstants;
import io.gitee.jaemon.spring.adorner.util.FileUtils;
import io.gitee.jaemon.spring.adorner.util.LoggerHelper;
import io.gitee.jaemon.spring.adorner.util.StringUtils;

import java.io.File;
import java.io.PrintStream;
import java.time.LocalDateTime;

public class AdornerLogConfig extends LoggerHelper {

    static void loadLogConfig(AdornerApplicationContext context) {
        try {
            sysLogLevel = context.logLevel();
            if (context.isLogger()) {
                load(context);
            } else {
                logger(context.banner().printBanner());
            }
        } catch (Exception ex) {
            error("配置异常, message=%s.", ex.getMessage());
            // Configuration errors abort the whole process, so callers never continue with
            // half-applied logging.
            System.exit(1);
        }
    }

    private static void load(AdornerApplicationContext context) throws Exception {
        String logFile = context.logpath();
        if (StringUtils.isNotEmpty(logFile)) {
            String pathname = logFile + AdornerConstants.DEFAULT_LOG_FILE;
            File loggerFile = new File(pathname);
            String fileName = loggerFile.getName();
            String oldFilePath = null;
            // The backup goes to parent/<date part>/ with the time part inserted before every dot
            // in the file name. For example, "a.log" with time T becomes "a_T.log".
            if (loggerFile.exists()) {
                String now = LocalDateTime.now().format(AdornerConstants.DATETIME_FORMAT);
                String[] nowTime = now.split(" ");
                String oldFileName = fileName.replaceAll("\\.", "_" + nowTime[1] + ".");
                oldFilePath = loggerFile.getParent() + File.separator + nowTime[0] + File.separator + oldFileName;
                FileUtils.copyFile(loggerFile, new File(oldFilePath));
            }
            // Opening a PrintStream on the file truncates it, which is why the copy above must
            // happen first.
            PrintStream logger = new PrintStream(loggerFile);
            System.setOut(logger);
            System.setErr(logger);
            isLogger = true;
            logger(context.banner().printBanner());
            if (StringUtils.isNotEmpty(oldFilePath)) {
                // The warning is issued after the redirection, so it is written into the new log
                // file.
                warn("file=%s already exists and back up on %s.", fileName, oldFilePath);
            }
        }
    }
}
