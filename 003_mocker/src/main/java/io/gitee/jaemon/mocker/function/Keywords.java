package io.gitee.jaemon.mocker.function;

/**
 * 关键字函数接口
 * <p></p>
 *
 */
@FunctionalInterface
public interface Keywords {
    /**
     * 获取关键字名称the method {@link Enum#name()}, as declared in its
     * enum declaration, when a constant is declared using its
     * {@code Keywords} implementation.
     *
     * @return the name of this {@code Keywords} constant
     */
    String name();
}
