/*
 * Reflection and path helpers. They scan packages on the context class path, in directories and in
 * jars, for classes annotated directly or through a meta-annotation; they normalize URL paths; and
 * they collect a class hierarchy's instance fields. doScan first gathers class names from every
 * resource of each package, then loads each class without initializing it and keeps the annotated
 * ones.
 */
package io.gitee.jaemon.spring.adorner.util;

import io.gitee.jaemon.spring.adorner.exception.AdornerException;

import java.io.File;
import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.JarURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.jar.JarFile;
import java.util.stream.Stream;

public class ClassUtils {

    private static final String CLASS_SUFFIX = ".class";

    private ClassUtils() {
    }

    /**
     * 扫描包下(目录及jar包)带有指定注解(或带有该注解的注解)的类
     *
     * @param classes         结果
     * @param annotationClass 注解
     * @param packages        包
     */
    public static void doScan(List<Class<?>> classes, Class<? extends Annotation> annotationClass, String[] packages) throws AdornerException {
        // The thread's context loader both finds the package resources and loads the classes, so
        // swapping that loader changes what is scanned.
        ClassLoader classLoader = Thread.currentThread().getContextClassLoader();
        // Insertion-ordered set: a class found in several roots or packages is loaded once, in
        // discovery order.
        Set<String> classNames = new LinkedHashSet<>();
        for (String packageName : packages) {
            String packagePath = packageName.replace('.', '/');
            try {
                // getResources returns every class-path root that holds the package, for example
                // both a classes folder and a jar.
                Enumeration<URL> resources = classLoader.getResources(packagePath);
                while (resources.hasMoreElements()) {
                    URL url = resources.nextElement();
                    // A jar lists all of its entries, so names are filtered by the package prefix;
                    // classes of subpackages match too.
                    if ("jar".equals(url.getProtocol())) {
                        try (JarFile jarFile = ((JarURLConnection) url.openConnection()).getJarFile()) {
                            jarFile.stream().map(entry -> entry.getName())
                                    .filter(name -> name.startsWith(packagePath + "/") && name.endsWith(CLASS_SUFFIX))
                                    .forEach(name -> classNames.add(className(name)));
                        }
                    } else if ("file".equals(url.getProtocol())) {
                        // Going through a URI decodes escaped characters, so folders with special
                        // characters in their names map to the right path.
                        Path root = Paths.get(url.toURI());
                        try (Stream<Path> paths = Files.walk(root)) {
                            // Walked names are relative to the package folder and use '/', so the
                            // package path is prefixed; files in subfolders become subpackage
                            // classes.
                            paths.map(path -> root.relativize(path).toString().replace(File.separatorChar, '/'))
                                    .filter(name -> name.endsWith(CLASS_SUFFIX))
                                    .forEach(name -> classNames.add(className(packagePath + "/" + name)));
                        }
                    }
                }
            } catch (IOException | URISyntaxException e) {
                throw new AdornerException("扫描包[%s]失败, %s.", packageName, e.getMessage());
            }
        }
        for (String className : classNames) {
            try {
                // Passing false defers static initialization, so scanning runs no class code.
                Class<?> clazz = Class.forName(className, false, classLoader);
                // Only one level of meta-annotation is checked.
                if (clazz.isAnnotationPresent(annotationClass) || Arrays.stream(clazz.getAnnotations())
                        .anyMatch(annotation -> annotation.annotationType().isAnnotationPresent(annotationClass))) {
                    classes.add(clazz);
                }
            } catch (ClassNotFoundException | LinkageError e) {
                // A class that fails to load is logged and skipped, and the scan continues.
                LoggerHelper.warn("加载类[%s]失败, %s.", className, e.getMessage());
            }
        }
    }

    private static String className(String classFile) {
        // Turns com/a/B.class into com.a.B; nested classes keep the $, as in com.a.B$C.
        return classFile.substring(0, classFile.length() - CLASS_SUFFIX.length()).replace('/', '.');
    }

    /**
     * url格式化: 以"/"开头, 不以"/"结尾, ""保持不变
     */
    public static String urlFormat(String url) {
        return urlFormat(url, true);
    }

    /**
     * url格式化
     *
     * @param url           url
     * @param leadingSlash  是否以"/"开头
     */
    public static String urlFormat(String url, boolean leadingSlash) {
        if (StringUtils.isEmpty(url)) {
            return "";
        }
        // Trailing slashes are stripped, a leading one is added if requested, and a bare '/'
        // collapses to empty: 'api/v1/' becomes '/api/v1', and '///' becomes '' then '/' then ''.
        String result = url;
        while (result.endsWith("/")) {
            result = result.substring(0, result.length() - 1);
        }
        if (leadingSlash && !result.startsWith("/")) {
            result = "/" + result;
        }
        return "/".equals(result) ? "" : result;
    }

    public static String[] urlsFormat(String[] urls) {
        // Each element is formatted with a leading slash.
        return Arrays.stream(urls).map(ClassUtils::urlFormat).toArray(String[]::new);
    }

    /**
     * 类及其父类的非静态字段
     */
    public static void fields(Class<?> clazz, List<Field> fields) {
        // The subclass's fields come first, then each superclass's, stopping before Object; static
        // fields are skipped, while private and inherited ones are kept.
        for (Class<?> current = clazz; current != null && current != Object.class; current = current.getSuperclass()) {
            for (Field field : current.getDeclaredFields()) {
                if (!Modifier.isStatic(field.getModifiers())) {
                    // Appends to the caller's list, which is not cleared first.
                    fields.add(field);
                }
            }
        }
    }

    public static List<Field> fields(Class<?> clazz) {
        List<Field> fields = new ArrayList<>();
        fields(clazz, fields);
        return fields;
    }
}
