package io.gitee.jaemon.little.champion.base.utils;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.function.Function;
import java.util.function.Predicate;

public class ClassMethodUtils {
    private ClassMethodUtils() {}

    /**
     * @param clazz the clazz
     * @param handler add method
     */
    public static void initialize(Class<?> clazz, Handler<String, Method> handler) {
        initialize(clazz, handler, method -> Modifier.isStatic(method.getModifiers()), Method::getName);
    }

    /**
     * @param clazz the clazz
     * @param handler add method
     * @param filter method filter rules
     */
    public static void initialize(Class<?> clazz, Handler<String, Method> handler, Predicate<Method> filter) {
        initialize(clazz, handler, filter, Method::getName);
    }

    /**
     * @param clazz the clazz
     * @param handler add method
     * @param filter method filter rules
     * @param namer the namer of key
     */
    public static void initialize(Class<?> clazz, Handler<String, Method> handler, Predicate<Method> filter,
                                    Function<Method, String> namer) {
        Method[] methods = clazz.getMethods();
        for (Method method : methods) {
            if (method != null && filter(method, filter)) {
                handler.execute(key(method, namer), method);
            }
        }
    }

    /**
     * Method filter
     *
     * @return boolean false: no add, true: add
     */
    private static boolean filter(Method method, Predicate<Method> filter) {
        if (filter != null && !filter.test(method)) {
            return false;
        }
        if (!Modifier.isStatic(method.getModifiers())) {
            return false;
        }
        return true;
    }

    /**
     * The key
     */
    private static String key(Method method, Function<Method, String> namer) {
        if (namer == null) {
            return method.getName();
        }
        return namer.apply(method);
    }

    /**
     * @param <K> K - the type of key maintained by this handler
     * @param <V> V - the type of value maintained by this handler
     */
    public interface Handler<K, V> {
        void execute(K key, V value);
    }
}
