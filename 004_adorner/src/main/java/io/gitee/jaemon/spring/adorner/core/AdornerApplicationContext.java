/*
 * Holds the settings for one documentation run. The Builder collects optional values, and
 * build(filePath, basePackages) passes them to the package-private constructor. The constructor
 * fills defaults, merges the scan packages with those of any supplied DocScanner and prepares the
 * log directory. After that, only the accessors read the values, and show() prints every setting
 * in one string.
 */
package io.gitee.jaemon.spring.adorner.core;

import io.gitee.jaemon.spring.adorner.exception.AdornerException;
import io.gitee.jaemon.spring.adorner.support.AdornerBanner;
import io.gitee.jaemon.spring.adorner.support.DefaultIndexConvert;
import io.gitee.jaemon.spring.adorner.support.MarkdownApiShow;
import io.gitee.jaemon.spring.adorner.type.CommonParameter;
import io.gitee.jaemon.spring.adorner.type.DocScanner;
import io.gitee.jaemon.spring.adorner.type.LogLevel;
import io.gitee.jaemon.spring.adorner.util.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

/**
 * Raw types are used for the generic ApiParamShow and IndexConvert fields, so the rawtypes
 * warnings are suppressed for the whole class.
 */
@SuppressWarnings({"rawtypes"})
public class AdornerApplicationContext {

    /**
     * 默认请求地址
     */
    public static final String DEFAULT_URL = "http://localhost:8080/adorner";

    /**
     * 输出的Doc目录
     */
    private String filePath;

    /**
     * 扫描包根路径
     */
    private String[] basePackages;

    /**
     * url地址配置
     */
    private String url;

    /**
     * 分组开关
     */
    private boolean group;

    /**
     * 简洁模式开关
     */
    private Boolean simplify;

    /**
     * doc扫描器
     */
    private DocScanner docScanner;

    /**
     * 日志目录
     */
    private String logpath;

    /**
     * logger是否开启
     */
    private boolean logger;

    /**
     * 包含的Controller类
     */
    private List<Class<?>> includeClasses;

    /**
     * 排除的Controller类
     */
    private List<Class<?>> excludeClasses;

    /**
     * 公共参数
     */
    private CommonParameter commonParameter;

    /**
     * 请求及响应内容展示配置
     */
    private ApiParamShow apiParamShow;

    /**
     * group,api索引和展示索引转化配置
     */
    private IndexConvert indexConvert;

    /**
     * 日志等级
     */
    private LogLevel logLevel;

    /**
     * 标题
     */
    private Banner banner;

    AdornerApplicationContext(Builder builder) {
        this.filePath = builder.filePath;
        this.basePackages = builder.basePackages;
        this.url = StringUtils.isEmpty(builder.url) ? DEFAULT_URL : builder.url;
        this.group = builder.group;
        // The builder holds simplify as a Boolean, so an unset builder leaves it null, and null
        // becomes true here. Only an explicit simplify(false) call turns it off.
        this.simplify = builder.simplify == null ? true : builder.simplify;
        List<String> baseScanPackages = Arrays.stream(this.basePackages).collect(Collectors.toList());
        DocScanner docScanner = builder.docScanner;
        // Without a supplied scanner, a new one is built from the base packages alone. Otherwise
        // the supplied scanner's packages are appended to the base packages.
        if (docScanner == null) {
            docScanner = DocScanner.of(baseScanPackages);
        } else {
            baseScanPackages.addAll(docScanner.getPackages());
        }
        // The scanner is always rebuilt with duplicates removed and the supplied scanner's class
        // path kept. For example, base ["a.b"] plus scanner packages ["a.b","c.d"] gives
        // ["a.b","c.d"].
        this.docScanner = DocScanner.of(baseScanPackages.stream().distinct().collect(Collectors.toList()), docScanner.getClassPath());
        String logPath = builder.logpath;
        if (StringUtils.isNotEmpty(logPath)) {
            // A separator is appended so that AdornerLogConfig can concatenate the log file name
            // directly. The check looks only for "/".
            if (!logPath.endsWith("/")) {
                logPath += File.separator;
            }
            File logFilePath = new File(logPath);
            // Missing directories are created during construction, so a context with a log path
            // touches the file system before any generation starts.
            if (!logFilePath.exists()) {
                logFilePath.mkdirs();
            }
            // A path that already exists as a regular file is rejected with the caller's original,
            // unmodified path in the message.
            if (logFilePath.isFile()) {
                throw new AdornerException("%s is a file.", builder.logpath);
            }
            // The logger flag is set only when a non-empty log path was given. AdornerLogConfig
            // reads it through isLogger() to decide whether to redirect output into a file.
            this.logger = true;
        }
        // Stores the separator-terminated path when logging is on; otherwise it stores the
        // builder's empty or null value unchanged.
        this.logpath = logPath;
        // Null include and exclude lists become empty lists, so callers can iterate them without
        // null checks.
        this.includeClasses = builder.includeClasses == null ? new ArrayList<>() : builder.includeClasses;
        this.excludeClasses = builder.excludeClasses == null ? new ArrayList<>() : builder.excludeClasses;
        this.commonParameter = builder.commonParameter;
        // The defaults are MarkdownApiShow.JSON, DefaultIndexConvert, LogLevel.INFO and
        // AdornerBanner.
        this.apiParamShow = builder.apiParamShow == null ? MarkdownApiShow.JSON : builder.apiParamShow;
        this.indexConvert = builder.indexConvert == null ? new DefaultIndexConvert() : builder.indexConvert;
        this.logLevel = builder.logLevel == null ? LogLevel.INFO : builder.logLevel;
        this.banner = builder.banner == null ? new AdornerBanner() : builder.banner;
    }

    public static Builder builder() {
        return new Builder();
    }

    public String filePath() {
        return filePath;
    }

    public String[] basePackages() {
        return basePackages;
    }

    public String url() {
        return url;
    }

    public boolean group() {
        return group;
    }

    public boolean simplify() {
        return simplify;
    }

    public DocScanner docScanner() {
        return docScanner;
    }

    public String logpath() {
        return logpath;
    }

    public boolean isLogger() {
        return logger;
    }

    public List<Class<?>> includeClasses() {
        return includeClasses;
    }

    public List<Class<?>> excludeClasses() {
        return excludeClasses;
    }

    public CommonParameter commonParameter() {
        return commonParameter;
    }

    public ApiParamShow apiParamShow() {
        return apiParamShow;
    }

    public IndexConvert indexConvert() {
        return indexConvert;
    }

    public LogLevel logLevel() {
        return logLevel;
    }

    public Banner banner() {
        return banner;
    }

    // deepToString renders the package array by its elements instead of by its identity hash.
    public String show() {
        return "AdornerApplicationContext(filePath=" + filePath + ", basePackages=" + Arrays.deepToString(basePackages)
                + ", url=" + url + ", group=" + group + ", simplify=" + simplify + ", docScanner=" + docScanner
                + ", logpath=" + logpath + ", logger=" + isLogger() + ", includeClasses=" + includeClasses
                + ", excludeClasses=" + excludeClasses + ", commonParameter=" + commonParameter + ", apiParamShow="
                + apiParamShow + ", indexConvert=" + indexConvert + ", logLevel=" + logLevel + ", banner=" + banner
                + ")";
    }

    // Each setter stores one value and returns this for chaining. Nothing is validated until one
    // of the build methods runs the context constructor.
    public static class Builder {

        private String filePath;

        private String[] basePackages;

        private String url;

        private boolean group;

        private Boolean simplify;

        private DocScanner docScanner;

        private String logpath;

        private List<Class<?>> excludeClasses;

        private List<Class<?>> includeClasses;

        private CommonParameter commonParameter;

        private ApiParamShow apiParamShow;

        private IndexConvert indexConvert;

        private LogLevel logLevel;

        private Banner banner;

        /**
         * Package-private constructor; outside code obtains a Builder through
         * AdornerApplicationContext.builder().
         */
        Builder() {

        }

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        public Builder group(boolean group) {
            this.group = group;
            return this;
        }

        public Builder simplify(boolean simplify) {
            this.simplify = simplify;
            return this;
        }

        public Builder docScanner(DocScanner docScanner) {
            this.docScanner = docScanner;
            return this;
        }

        public Builder logpath(String logpath) {
            this.logpath = logpath;
            return this;
        }

        public Builder includeClasses(List<Class<?>> includeClasses) {
            this.includeClasses = includeClasses;
            return this;
        }

        public Builder excludeClasses(List<Class<?>> excludeClasses) {
            this.excludeClasses = excludeClasses;
            return this;
        }

        public Builder commonParameter(CommonParameter commonParameter) {
            this.commonParameter = commonParameter;
            return this;
        }

        public Builder apiParamShow(ApiParamShow apiParamShow) {
            this.apiParamShow = apiParamShow;
            return this;
        }

        public Builder indexConvert(IndexConvert indexConvert) {
            this.indexConvert = indexConvert;
            return this;
        }

        public Builder logLevel(LogLevel logLevel) {
            this.logLevel = logLevel;
            return this;
        }

        public Builder banner(Banner banner) {
            this.banner = banner;
            return this;
        }

        /**
         * A single package is wrapped in a one-element array, so the constructor always sees an
         * array.
         */
        public AdornerApplicationContext build(String filePath, String basePackage) {
            this.filePath = filePath;
            this.basePackages = new String[]{basePackage};
            return new AdornerApplicationContext(this);
        }

        /**
         * The caller's array is stored by reference and reaches the context unchanged. A null
         * array makes the constructor fail when it streams the packages.
         */
        public AdornerApplicationContext build(String filePath, String[] basePackages) {
            this.filePath = filePath;
            this.basePackages = basePackages;
            return new AdornerApplicationContext(this);
        }

    }

}
