/*
 * Turns one Spring controller handler method into an ApiDefinition. parse picks the group and API
 * names, reads name() and value() reflectively from the base mapping annotation, and expands the
 * global prefix, class paths and method paths into every URL combination. It then asks the
 * ParamHandler for request and response descriptions of type T, which subclasses fix.
 */
package io.gitee.jaemon.spring.adorner.core;

import io.gitee.jaemon.spring.adorner.annotation.ApiNote;
import io.gitee.jaemon.spring.adorner.annotation.GroupNote;
import io.gitee.jaemon.spring.adorner.exception.AdornerException;
import io.gitee.jaemon.spring.adorner.type.AnnotationPair;
import io.gitee.jaemon.spring.adorner.type.ApiDefinition;
import io.gitee.jaemon.spring.adorner.util.ClassUtils;
import io.gitee.jaemon.spring.adorner.util.StringUtils;

import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

/**
 * 接口结构定义解析抽象类
 */
public abstract class ApiDefinitionResolver<T> {

    private final ParamHandler<T> paramHandler;

    public ApiDefinitionResolver(ParamHandler<T> paramHandler) {
        this.paramHandler = paramHandler;
    }

    public ApiDefinition<T> parse(Class<?> controller, String urlPrefix, int order, Method method, AnnotationPair<RequestMapping> annotationPair) throws AdornerException {
        String className = controller.getName();
        // Group name priority: the @GroupNote value, then the class comment stored in
        // DocContainer, then the class's simple name.
        String groupName = controller.isAnnotationPresent(GroupNote.class) ? controller.getAnnotation(GroupNote.class).value() : DocContainer.CONTAINER.classGet(className, controller.getSimpleName());
        RequestMapping requestMapping = annotationPair.getAnnotation();
        // The base annotation can be any mapping annotation type. Its name() and value() are
        // called reflectively, and a missing method raises AdornerException.
        Class<? extends Annotation> clazz = annotationPair.getBaseAnnotation().annotationType();
        String name, urlSuffixs[];
        try {
            name = (String) clazz.getDeclaredMethod("name").invoke(annotationPair.getBaseAnnotation());
            urlSuffixs = (String[]) clazz.getDeclaredMethod("value").invoke(annotationPair.getBaseAnnotation());
        } catch (IllegalAccessException | InvocationTargetException | NoSuchMethodException e) {
            throw new AdornerException("反射调用类[%s]中value方法异常, message=%s.", clazz.getName(), e.getMessage());
        }
        // API name priority: the @ApiNote value, then the stored comment keyed
        // "className.methodName" (overloads share this key), then the mapping name if non-empty,
        // else the method name.
        String apiName = method.isAnnotationPresent(ApiNote.class) ? method.getAnnotation(ApiNote.class).value() : DocContainer.CONTAINER.methodGet(className + "." + method.getName(), StringUtils.isEmpty(name) ? method.getName() : name);
        String[] urls = urls(urlPrefix, urlPrefix(controller), urlSuffixs);
        RequestMethod[] requestMethods = requestMapping.method();
        // A mapping that declares no HTTP methods is recorded with every RequestMethod value.
        if (requestMethods.length == 0) {
            requestMethods = RequestMethod.values();
        }
        // The request description is built before the response; either call can raise
        // AdornerException, which propagates out of parse.
        T request = paramHandler.requestHandler(method);
        T response = paramHandler.responseHandler(method);
        return ApiDefinition.of(controller, method, groupName, apiName, urls, requestMethods, request, response, order);
    }

    /**
     * 构建URL及Path
     */
    protected String[] urls(String urlPrefix, String[] clazzUrls, String[] methodUrls) {
        // Null or empty path arrays are replaced by a single empty string, so the cross product
        // always has at least one entry.
        clazzUrls = clazzUrls == null || clazzUrls.length == 0 ? new String[] { "" } : clazzUrls;
        methodUrls = methodUrls == null || methodUrls.length == 0 ? new String[] { "" } : methodUrls;
        int clazzUrlLength = clazzUrls.length > 1 ? clazzUrls.length : 1;
        int methodUrlLength = methodUrls.length > 1 ? methodUrls.length : 1;
        // Holds one URL per pair of class path and method path, with pair (i, j) at index
        // i*methodCount + j. For example, 2 class paths and 3 method paths give 6 URLs, and class
        // path 1 with method path 0 lands at index 3.
        String[] result = new String[clazzUrlLength * methodUrlLength];
        for (int i = 0; i < clazzUrls.length; i++) {
            String clazzUrl = ClassUtils.urlFormat(clazzUrls[i]);
            for (int j = 0, length = methodUrls.length; j < length; j++) {
                String methodUrl = ClassUtils.urlFormat(methodUrls[j]);
                result[i * length + j] = urlPrefix + clazzUrl + methodUrl;
            }
        }
        return result;
    }

    /**
     * 解析URL前缀
     */
    protected String[] urlPrefix(Class<?> clazz) {
        // Uses the class-level @RequestMapping values when present, after formatting. Otherwise it
        // returns one empty path so urls still produces entries.
        if (clazz.isAnnotationPresent(RequestMapping.class)) {
            RequestMapping requestMapping = clazz.getAnnotation(RequestMapping.class);
            String[] value = requestMapping.value();
            return ClassUtils.urlsFormat(value);
        }
        return new String[] { "" };
    }

}
