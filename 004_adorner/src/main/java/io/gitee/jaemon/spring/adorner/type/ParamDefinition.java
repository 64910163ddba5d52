/*
 * Groups a parameter's class, its reflected Parameter and a map of extra values keyed by strings.
 */
package io.gitee.jaemon.spring.adorner.type;

import java.lang.reflect.Parameter;
import java.util.Map;

/**
 * <p>描述：</p>
 * <p>
 *
 * 用于存放参数相关对象
 *
 * </p>
 */
public class ParamDefinition {

    private Class<?> parameterType;
	private Parameter parameter;
	private Map<String, Object> params;

	/**
	 * The constructor is package-private, so outside code builds instances through of.
	 */
	ParamDefinition(Class<?> parameterType, Parameter parameter, Map<String, Object> params) {
		this.parameterType = parameterType;
		this.parameter = parameter;
		this.params = params;
	}

	/**
	 * This form leaves parameter null, so callers of getParameter must allow for null.
	 */
	public static ParamDefinition of(Class<?> parameterType, Map<String, Object> params) {
		return new ParamDefinition(parameterType, null, params);
	}

	public static ParamDefinition of(Class<?> parameterType, Parameter parameter, Map<String, Object> params) {
		return new ParamDefinition(parameterType, parameter, params);
	}

	public Class<?> getParameterType() {
		return parameterType;
	}

	public Parameter getParameter() {
		return parameter;
	}

	public Map<String, Object> getParams() {
		return params;
	}
}
