/*
 * Describes one documented API endpoint: its class and handler method, display names, URLs, HTTP
 * methods, request and response renderings of type T, and a sort order. All values are set once in
 * the constructor and read through getters.
 */
package io.gitee.jaemon.spring.adorner.type;

import io.gitee.jaemon.spring.adorner.util.StringUtils;

import java.lang.reflect.Method;

import org.springframework.web.bind.annotation.RequestMethod;

/**
 * <p>描述：</p>
 * <p>
 *
 * 装配API方法注释
 *
 * </p>
 */
public class ApiDefinition<T> {

    /**
     * clazz supplies the group-name fallback and method supplies the API-name fallback.
     */
    private Class<?> clazz;
    private Method method;
    /**
     * 分组名称,默认为类名称
     */
    private String groupName;
    /**
     * 接口名称,默认为方法名称
     */
    private String apiName;
    /**
     * 接口地址
     */
    private String[] urls;
    /**
     * 接口请求方式
     */
    private RequestMethod[] requestMethods;
    /**
     * 构造请求参数
     */
    private T request;
    /**
     * 构造响应参数
     */
    private T response;
    /**
     * 排序
     */
    private int order;

    public ApiDefinition(Class<?> clazz, Method method, String groupName, String apiName, String[] urls, RequestMethod[] requestMethods, T request, T response, int order) {
        this.clazz = clazz;
        this.method = method;
        this.groupName = groupName;
        this.apiName = apiName;
        this.urls = urls;
        this.requestMethods = requestMethods;
        this.request = request;
        this.response = response;
        this.order = order;
    }

    /**
     * Same as the constructor; request and response share the type T.
     */
    public static <T> ApiDefinition of(Class<?> clazz, Method method, String groupName, String apiName, String[] urls, RequestMethod[] requestMethods, T request, T response, int order) {
        return new ApiDefinition<T>(clazz, method, groupName, apiName, urls, requestMethods, request, response, order);
    }

    public Class<?> getClazz() {
        return clazz;
    }

    public Method getMethod() {
        return method;
    }

    public String getGroupName() {
        // A blank value is judged by StringUtils.isEmpty, e.g. a null group name on a class
        // UserController yields "UserController".
        if (StringUtils.isEmpty(groupName)) return clazz.getSimpleName();
        return groupName;
    }

    public String getApiName() {
        // Likewise, an empty apiName on method listUsers yields "listUsers".
        if (StringUtils.isEmpty(apiName)) return method.getName();
        return apiName;
    }

    public String[] getUrls() {
        return urls;
    }

    /**
     * Returns the first URL; urls must be non-null and non-empty, or this throws.
     */
    public String getDefaultUrl() {
        return urls[0];
    }

    public RequestMethod[] getRequestMethods() {
        return requestMethods;
    }

    /**
     * Returns the first HTTP method; requestMethods must be non-null and non-empty, or this
     * throws.
     */
    public RequestMethod getDefaultRequestMethod() {
        return requestMethods[0];
    }

    public T getRequest() {
        return request;
    }

    public T getResponse() {
        return response;
    }

    public int getOrder() {
        return order;
    }

}
