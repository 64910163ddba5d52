package io.gitee.jaemon.mocker.core;

import java.io.IOException;

/**
 * <b>字段处理类生成器</b>
 */
public interface ColumnHandlerGenerator extends AutoCloseable {
    /**
     * 生成字段处理类
     *
     * @param filePath 生成目录
     * @return 生成的文件路径
     * @throws IOException 写入失败
     */
    String generate(String filePath) throws IOException;
}
