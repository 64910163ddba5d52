/*
 * Turns a Spring handler method's parameters and return type into ParamDefinition objects. Each
 * holds a tree of maps from field name to either the Field itself, for leaf types chosen by type,
 * or a nested map for other classes. mainClazzHandler walks the top class and records in
 * genericCache which field is declared as each type variable. genericHandler then fills those
 * fields' maps from the actual type arguments in the signature. typeHandler does the recursive
 * descent, and its inProgress set gives an empty map for a class already being expanded higher up.
 */
package io.gitee.jaemon.spring.adorner.handler;

import io.gitee.jaemon.spring.adorner.core.AbstractSpringParamHandler;
import io.gitee.jaemon.spring.adorner.exception.AdornerException;
import io.gitee.jaemon.spring.adorner.type.ParamDefinition;
import io.gitee.jaemon.spring.adorner.util.AnnotationUtils;
import io.gitee.jaemon.spring.adorner.util.ClassUtils;
import org.springframework.core.ResolvableType;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Parameter;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 默认参数处理实现<br>
 */
public class ParamDefinitionHandler extends AbstractSpringParamHandler<List<ParamDefinition>> {

    /** 正在处理的类 */
    private final Set<Class<?>> inProgress = new HashSet<>();

    @Override
    public List<ParamDefinition> requestHandler(Method method) throws AdornerException {

        List<ParamDefinition> request = new ArrayList<>();

        Annotation[][] parameterAnnotations = method.getParameterAnnotations();
        Type[] genericParameterTypes = method.getGenericParameterTypes();
        Parameter[] parameters = method.getParameters();
        Class<?>[] parameterTypes = method.getParameterTypes();
        for (int i = 0; i < parameterTypes.length; i++) {
            Class<?> parameterType = parameterTypes[i];
            Parameter parameter = parameters[i];

            Map<String, Object> params = new HashMap<>();
            // Every parameter gets a ParamDefinition, in order, but its map is filled only when
            // the parameter has the request annotation and is not a leaf type.
            request.add(ParamDefinition.of(parameterType, parameter, params));
            boolean ignore = type(parameterType);
            if (!ignore) {
                Map<String, String> genericCache = new HashMap<>();
                boolean exists = AnnotationUtils.containAnnotation(parameterAnnotations[i], this.requestAnnotation());
                if (exists) {
                    mainClazzHandler(parameterType, params, genericCache);
                    // Generic filling runs only when some field of the parameter's class is
                    // declared as a bare type variable.
                    if (!genericCache.isEmpty()) {
                        TypeVariable<?>[] genericTypeParameters = parameterType.getTypeParameters();
                        Type genericParameterType = genericParameterTypes[i];
                        genericHandler(genericParameterType, genericTypeParameters, params, genericCache);
                    }
                }
            }
        }

        return request;
    }

    @Override
    public List<ParamDefinition> responseHandler(Method method) throws AdornerException {

        List<ParamDefinition> response = new ArrayList<>();
        Class<?> returnType = method.getReturnType();

        Map<String, Object> params = new HashMap<>();
        response.add(ParamDefinition.of(returnType, params));

        // Unlike requests, the return type is always expanded and generic filling always
        // attempted; genericHandler returns at once when the return type is not parameterized.
        Map<String, String> genericCache = new HashMap<>();
        mainClazzHandler(returnType, params, genericCache);

        TypeVariable<?>[] typeParameters = returnType.getTypeParameters();
        Type genericReturnType = method.getGenericReturnType();
        genericHandler(genericReturnType, typeParameters, params, genericCache);

        return response;
    }

    /**
     * The top class is not added to inProgress, so self-reference goes one level deeper: for Node
     * with field next of type Node, next gets Node's fields and next.next stays empty.
     */
    protected void mainClazzHandler(Class<?> clazz, Map<String, Object> params, Map<String, String> genericCache) {
        List<Field> fields = ClassUtils.fields(clazz);
        for (Field field : fields) {
            // A field declared T data gets an empty map to fill later and is cached as T -> data;
            // when two fields share one type variable, the last one owns the entry.
            if (field.getGenericType() instanceof TypeVariable) {
                params.put(field.getName(), new HashMap<>());
                genericCache.put(field.getGenericType().getTypeName(), field.getName());
                continue;
            }
            if (type(field.getType())) {
                params.put(field.getName(), field);
            } else {
                Map<String, Object> inner = new HashMap<>();
                params.put(field.getName(), inner);
                typeHandler(field.getType(), inner);
            }

        }
    }

    protected void genericHandler(
            Type type,
            TypeVariable<?>[] typeParameters,
            Map<String, Object> params,
            Map<String, String> genericCache
    ) {
        if (ParameterizedType.class.isInstance(type)) {
            ParameterizedType parameterizedType = (ParameterizedType) type;
            Type[] actualTypeArguments = parameterizedType.getActualTypeArguments();
            // The cache must hold one field per actual argument; a Result<T> that uses T only
            // inside List<T> caches nothing, so nothing is filled.
            if (genericCache.size() != actualTypeArguments.length) {
                return;
            }
            for (int i = 0; i < actualTypeArguments.length; i++) {
                Class<?> actualTypeArgument = ResolvableType.forType(actualTypeArguments[i]).toClass();
                // Arguments pair with type parameters by position: for Result<User> with T data,
                // the map under data receives User's fields, leaf ones as Field objects and others
                // expanded by typeHandler.
                String fieldName = genericCache.get(typeParameters[i].getName());
                if (params.containsKey(fieldName)) {
                    Object o = params.get(fieldName);
                    if (o instanceof Map) {
                        Map<String, Object> in = (Map<String, Object>) o;
                        List<Field> fields = ClassUtils.fields(actualTypeArgument);
                        for (Field field : fields) {
                            in.put(field.getName(), field);
                            if (type(field.getType())) {
                                in.put(field.getName(), field);
                            } else {
                                Map<String, Object> inner = new HashMap<>();
                                in.put(field.getName(), inner);
                                typeHandler(field.getType(), inner);
                            }
                        }
                    }
                }
            }
        }
    }

    protected void typeHandler(Class<?> clazz, Map<String, Object> params) {
        // 已在处理中的类(自身或相互引用)不再展开
        if (!inProgress.add(clazz)) {
            return;
        }
        List<Field> fields = ClassUtils.fields(clazz);
        for (Field field : fields) {
            if (type(field.getType())) {
                params.put(field.getName(), field);
            } else {
                Map<String, Object> inner = new HashMap<>();
                params.put(field.getName(), inner);
                typeHandler(field.getType(), inner);
            }

        }
        // Removal confines the guard to the current path, so the same class under two sibling
        // fields is expanded in both.
        inProgress.remove(clazz);
    }

    /**
     * Leaf test: arrays, primitives, numbers, text, characters, dates, booleans, maps and
     * collections are stored as Field values and never descended into.
     */
    private boolean type(Class<?> clazz) {
        return clazz.getComponentType() != null ||
                clazz.isPrimitive() ||
                Number.class.isAssignableFrom(clazz) ||
                CharSequence.class.isAssignableFrom(clazz) ||
                Character.class.isAssignableFrom(clazz) ||
                Date.class.isAssignableFrom(clazz) ||
                Boolean.class.isAssignableFrom(clazz) ||
                Map.class.isAssignableFrom(clazz) ||
                Collection.class.isAssignableFrom(clazz);
    }
}
