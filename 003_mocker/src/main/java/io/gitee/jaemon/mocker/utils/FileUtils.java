/*
 * Finds classes of a given type on the class path and writes or copies files as UTF-8. scan
 * collects class names from every directory or jar that holds the package, subpackages included,
 * and removes duplicates. It then loads each name without initializing it and keeps the assignable
 * classes that are neither interfaces nor anonymous. Load failures are logged and skipped, while
 * I/O failures abort with MockException. The file writers create missing parent directories first.
 */
package io.gitee.jaemon.mocker.utils;

import io.gitee.jaemon.mocker.exception.MockException;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.JarURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public class FileUtils {

    private static final String CLASS_SUFFIX = ".class";

    private FileUtils() {
    }

    /**
     * 扫描包下(目录及jar包)实现指定类型的类
     *
     * @param packageName 包名
     * @param type        类型
     * @param <T>         类型
     * @return 实现类列表
     */
    public static <T> List<Class<? extends T>> scan(String packageName, Class<T> type) {
        List<String> classNames = new ArrayList<>();
        String packagePath = packageName.replace('.', '/');
        ClassLoader classLoader = Thread.currentThread().getContextClassLoader();
        try {
            Enumeration<URL> resources = classLoader.getResources(packagePath);
            while (resources.hasMoreElements()) {
                URL url = resources.nextElement();
                if ("jar".equals(url.getProtocol())) {
                    try (JarFile jarFile = ((JarURLConnection) url.openConnection()).getJarFile()) {
                        Enumeration<JarEntry> entries = jarFile.entries();
                        while (entries.hasMoreElements()) {
                            String name = entries.nextElement().getName();
                            // The trailing '/' keeps a sibling such as "a/bc" from matching
                            // package "a/b". An entry in a subpackage, such as "a/b/c/D.class",
                            // still matches and becomes "a.b.c.D".
                            if (name.startsWith(packagePath + "/") && name.endsWith(CLASS_SUFFIX)) {
                                classNames.add(className(name));
                            }
                        }
                    }
                } else if ("file".equals(url.getProtocol())) {
                    // The directory walk is recursive. The root relativizes to an empty string,
                    // which the suffix filter drops.
                    Path root = Paths.get(url.toURI());
                    try (Stream<Path> paths = Files.walk(root)) {
                        paths.map(path -> root.relativize(path).toString().replace(File.separatorChar, '/'))
                            .filter(name -> name.endsWith(CLASS_SUFFIX))
                            .forEach(name -> classNames.add(className(packagePath + "/" + name)));
                    }
                }
            }
        } catch (IOException | URISyntaxException e) {
            throw new MockException("扫描包[%s]失败, %s.", packageName, e.getMessage());
        }

        List<Class<? extends T>> classes = new ArrayList<>();
        // distinct drops names found in more than one root, so a class that appears twice on the
        // path is returned once.
        for (String className : classNames.stream().distinct().collect(Collectors.toList())) {
            try {
                // Passing false for initialize keeps static initializers from running while the
                // type is tested.
                Class<?> clazz = Class.forName(className, false, classLoader);
                // 枚举常量类体是匿名类, 与接口一样不作为处理类
                if (type.isAssignableFrom(clazz) && !clazz.isInterface() && !clazz.isAnonymousClass()) {
                    classes.add(clazz.asSubclass(type));
                }
            } catch (ClassNotFoundException | LinkageError e) {
                // LinkageError covers classes whose dependencies are absent, such as
                // NoClassDefFoundError. Such a class is left out rather than failing the scan.
                LoggerHelper.log("加载类[%s]失败, %s.", className, e.getMessage());
            }
        }
        return classes;
    }

    private static String className(String classFile) {
        // Strips the six-character ".class" suffix and turns '/' into '.', so "a/b/C$1.class"
        // becomes the binary name "a.b.C$1".
        return classFile.substring(0, classFile.length() - CLASS_SUFFIX.length()).replace('/', '.');
    }

    /**
     * 写入内容(UTF-8)到输出流并关闭输出流
     *
     * @param content 内容
     * @param out     输出流
     */
    public static void write(String content, OutputStream out) throws IOException {
        // The caller's stream is closed here even when the write fails.
        try (OutputStream outputStream = out) {
            outputStream.write(content.getBytes(StandardCharsets.UTF_8));
        }
    }

    /**
     * 复制文件, 目标文件父目录不存在时创建
     *
     * @param from 源文件
     * @param to   目标文件
     */
    public static void copyFile(File from, File to) throws IOException {
        mkdirs(to);
        Files.copy(from.toPath(), to.toPath(), StandardCopyOption.REPLACE_EXISTING);
    }

    /**
     * 写入内容(UTF-8)到文件, 父目录不存在时创建
     *
     * @param file    文件
     * @param content 内容
     */
    public static void writeStringToFile(File file, String content) throws IOException {
        mkdirs(file);
        Files.write(file.toPath(), content.getBytes(StandardCharsets.UTF_8));
    }

    private static void mkdirs(File file) {
        // getAbsoluteFile gives a bare name such as "out.txt" a parent, the working directory;
        // without it getParentFile returns null and no directory is checked.
        File parentFile = file.getAbsoluteFile().getParentFile();
        if (parentFile != null && !parentFile.exists()) {
            parentFile.mkdirs();
        }
    }
}
