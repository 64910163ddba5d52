/*
 * Refers to itself through parent; the tests expect the expansion to stop there.
 */
package io.gitee.jaemon.spring.adorner.nested;

public class Node {
    private String name;

    private Node parent;
}
