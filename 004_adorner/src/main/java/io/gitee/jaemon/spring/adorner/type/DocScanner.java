/*
 * Names the packages to scan and the source root that javadoc should search. Instances come only
 * from the of factories, since the constructor is private. When no root is given, it defaults to
 * src/main/java under the JVM working directory, as read when the class loads.
 */
package io.gitee.jaemon.spring.adorner.type;

import io.gitee.jaemon.spring.adorner.util.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DocScanner {

    /**
     * 默认从项目根目录扫描
     */
    private final static String DEFAULT_CLASSPATH = System.getProperty("user.dir") + File.separator
            + "src" + File.separator + "main" + File.separator + "java";

    /**
     * 待扫描的目录
     */
    private List<String> packages;

    /**
     * java源代码目录
     */
    private String classPath;

    private DocScanner(List<String> packages, String classPath) {
        this.packages = packages;
        this.classPath = classPath;
    }

    /**
     * The single-package forms wrap the name in a new mutable list.
     */
    public static DocScanner of(String packageName) {
        List<String> packages = new ArrayList<>();
        packages.add(packageName);
        return new DocScanner(packages, DEFAULT_CLASSPATH);
    }

    public static DocScanner of(String packageName, String classpath) {
        List<String> packages = new ArrayList<>();
        packages.add(packageName);
        return new DocScanner(packages, classpath);
    }

    /**
     * The given list is kept by reference, not copied.
     */
    public static DocScanner of(List<String> packages) {
        return new DocScanner(packages, DEFAULT_CLASSPATH);
    }

    /**
     * Only this overload falls back to the default root for a blank classPath; of(String, String)
     * keeps a null or empty path as given.
     */
    public static DocScanner of(List<String> packages, String classPath) {
        if (StringUtils.isEmpty(classPath)) {
            return of(packages);
        }
        return new DocScanner(packages, classPath);
    }

    public List<String> getPackages() {
        // A null list reads as a new empty list, so callers never get null, but adding to that
        // list does not change the scanner.
        return packages == null ? new ArrayList<>() : packages;
    }

    public String getClassPath() {
        return classPath;
    }

    @Override
    public String toString() {
        // e.g. "package=[a.b], classpath=[/x/src/main/java]", which appears in scan error
        // messages.
        return String.format("package=%s, classpath=[%s]", packages, classPath);
    }
}
