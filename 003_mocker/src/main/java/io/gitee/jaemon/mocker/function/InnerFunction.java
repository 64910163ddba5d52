package io.gitee.jaemon.mocker.function;

/**
 * 数据库内置函数对象
 * <p></p>
 *
 */
public interface InnerFunction {
    /**
     * 根据配置的函数返回真实的函数
     *
     * @return 生成函数
     */
    String function();
}
