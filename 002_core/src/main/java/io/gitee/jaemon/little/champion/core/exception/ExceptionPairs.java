package io.gitee.jaemon.little.champion.core.exception;

/**
 * 业务异常码与描述, 由{@link BusinessException}使用.
 */
public interface ExceptionPairs extends ErrorCodePair<Integer, String> {
}
