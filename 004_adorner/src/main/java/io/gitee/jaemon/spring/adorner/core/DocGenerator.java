/*
 * Writes documentation from the resolved API definitions, using the run's context. T matches the
 * ApiDefinition request and response representation.
 */
package io.gitee.jaemon.spring.adorner.core;

import io.gitee.jaemon.spring.adorner.exception.AdornerException;
import io.gitee.jaemon.spring.adorner.type.ApiDefinition;

import java.util.List;

public interface DocGenerator<T> {

    void generate(List<ApiDefinition<T>> apiDefinitions, AdornerApplicationContext context) throws AdornerException;

}
