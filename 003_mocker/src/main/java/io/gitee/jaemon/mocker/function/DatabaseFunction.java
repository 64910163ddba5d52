package io.gitee.jaemon.mocker.function;

/**
 * sql函数生成器工厂接口
 * <p></p>
 *
 * @description sql函数生成器工厂接口
 */
public interface DatabaseFunction {
    /**
     * 生成一个函数对象
     *
     * @param method 函数名称
     * @param args   函数参数
     * @return 返回一个函数对象
     */
    InnerFunction generate(String method, Object... args);
}
