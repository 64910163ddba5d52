package io.gitee.jaemon.mocker.tsd;

/**
 * <p>
 * Table Struct Document<br/>
 * 数据库表结构文档
 * </p>
 *
 **/
public interface TableStructDoc extends AutoCloseable {

    /**
     * 表结构文档生成器
     *
     * @throws Exception
     */
    void generator() throws Exception;
}
