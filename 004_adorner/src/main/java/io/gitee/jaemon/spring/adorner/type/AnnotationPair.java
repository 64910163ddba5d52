/*
 * Pairs a base annotation with a related value of type T; both are set only in the constructor.
 */
package io.gitee.jaemon.spring.adorner.type;

import java.lang.annotation.Annotation;

public class AnnotationPair<T> {

    private Annotation baseAnnotation;
    private T annotation;

    AnnotationPair(Annotation baseAnnotation, T annotation) {
        this.baseAnnotation = baseAnnotation;
        this.annotation = annotation;
    }

    /**
     * The constructor is package-private, so code outside this package creates pairs through of.
     */
    public static <T> AnnotationPair of(Annotation baseAnnotation, T annotation) {
        return new AnnotationPair<T>(baseAnnotation, annotation);
    }

    public Annotation getBaseAnnotation() {
        return baseAnnotation;
    }

    public T getAnnotation() {
        return annotation;
    }
}
