/*
 * Generic page: first takes the type argument, while sort does not.
 */
package io.gitee.jaemon.spring.adorner.nested;

import java.util.List;

public class Page<T> {
    private List<String> sort;

    private T first;
}
