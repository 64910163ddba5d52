/*
 * File-writing helpers that first create a missing parent directory, then either write UTF-8 text
 * or copy a file over any existing target.
 */
package io.gitee.jaemon.spring.adorner.util;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class FileUtils {

    private FileUtils() {
    }

    /**
     * 写入内容(UTF-8)到文件, 父目录不存在时创建
     */
    public static void write(String content, String filePath) throws IOException {
        File file = new File(filePath);
        mkdirs(file);
        Files.write(file.toPath(), content.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * 复制文件, 目标文件父目录不存在时创建
     */
    public static void copyFile(File from, File to) throws IOException {
        mkdirs(to);
        Files.copy(from.toPath(), to.toPath(), StandardCopyOption.REPLACE_EXISTING);
    }

    private static void mkdirs(File file) {
        // Resolved to an absolute path so that a bare file name still has a parent; the result of
        // mkdirs is not checked, so any failure is left to the write or copy that follows.
        File parentFile = file.getAbsoluteFile().getParentFile();
        if (parentFile != null && !parentFile.exists()) {
            parentFile.mkdirs();
        }
    }
}
