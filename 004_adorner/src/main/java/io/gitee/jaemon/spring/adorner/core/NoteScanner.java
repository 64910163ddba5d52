/*
 * A strategy for collecting comment summaries: doScan fills DocContainer.CONTAINER through these
 * default methods, because the container's put methods are package-private. The Put variants
 * replace an existing entry and the PutIfAbsent variants keep it. Only the field variants return
 * the previous value.
 */
package io.gitee.jaemon.spring.adorner.core;

import io.gitee.jaemon.spring.adorner.exception.AdornerException;

public interface NoteScanner {

    /**
     * 扫描并解析注释
     */
    boolean doScan(AdornerApplicationContext context) throws AdornerException;

    default void classPut(String className, String value) {
        DocContainer.CONTAINER.classPut(className, value);
    }

    default void classPutIfAbsent(String className, String value) {
        DocContainer.CONTAINER.classPutIfAbsent(className, value);
    }

    default void methodPut(String methodName, String value) {
        DocContainer.CONTAINER.methodPut(methodName, value);
    }

    default void methodPutIfAbsent(String methodName, String value) {
        DocContainer.CONTAINER.methodPutIfAbsent(methodName, value);
    }

    default String fieldPut(String fieldName, String value) {
        return DocContainer.CONTAINER.fieldPut(fieldName, value);
    }

    default String fieldPutIfAbsent(String fieldName, String value) {
        return DocContainer.CONTAINER.fieldPutIfAbsent(fieldName, value);
    }
    
}
