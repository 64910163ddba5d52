/*
 * An enum singleton storing comment summaries in three concurrent maps keyed by class, method and
 * field names. AdornerDoclet and NoteScanner implementations fill the maps, and readers such as
 * ApiDefinitionResolver query them with a fallback default. Put overwrites an existing entry,
 * while PutIfAbsent keeps the first one.
 */
package io.gitee.jaemon.spring.adorner.core;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public enum DocContainer {

    CONTAINER;

    /**
     * ConcurrentHashMap rejects null keys and values, so putting a null name or summary throws
     * NullPointerException.
     */
    private Map<String, String> classIns = new ConcurrentHashMap<>();

    private Map<String, String> methodIns = new ConcurrentHashMap<>();

    private Map<String, String> fieldIns = new ConcurrentHashMap<>();

    String classPut(String className, String value) {
        return classIns.put(className, value);
    }

    String classPutIfAbsent(String className, String value) {
        return classIns.putIfAbsent(className, value);
    }

    /**
     * Returns the caller's default when no summary was recorded.
     */
    public String classGet(String className, String defaultValue) {
        return classIns.getOrDefault(className, defaultValue);
    }

    String methodPut(String methodName, String value) {
        return methodIns.put(methodName, value);
    }

    String methodPutIfAbsent(String methodName, String value) {
        return methodIns.putIfAbsent(methodName, value);
    }

    public String methodGet(String methodName, String defaultValue) {
        return methodIns.getOrDefault(methodName, defaultValue);
    }

    String fieldPut(String fieldName, String value) {
        return fieldIns.put(fieldName, value);
    }

    String fieldPutIfAbsent(String fieldName, String value) {
        return fieldIns.putIfAbsent(fieldName, value);
    }

    public String fieldGet(String fieldName, String defaultValue) {
        return fieldIns.getOrDefault(fieldName, defaultValue);
    }

    /**
     * Reports how many class, method and field summaries have been collected.
     */
    public String message() {
        return String.format("class=%d, method=%d, field=%d", CONTAINER.classIns.size(), CONTAINER.methodIns.size(), CONTAINER.fieldIns.size());
    }


}
