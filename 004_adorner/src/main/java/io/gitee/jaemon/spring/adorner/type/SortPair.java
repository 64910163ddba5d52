/*
 * Wraps an element with an integer sort order.
 */
package io.gitee.jaemon.spring.adorner.type;

/**
 * <p>描述：</p>
 * <p>
 *
 * order排序包装类,用于存放api注释对象和排序对象
 *
 * </p>
 */
public class SortPair<T> {

    private T element;
    private int order;

    /**
     * Without an explicit order the element gets Integer.MAX_VALUE, so in ascending order it sorts
     * after any element with a smaller order.
     */
    public SortPair(T element) {
        this(element, Integer.MAX_VALUE);
    }

    public SortPair(T element, int order) {
        this.element = element;
        this.order = order;
    }

    public T getElement() {
        return element;
    }

    public int getOrder() {
        return order;
    }
}
