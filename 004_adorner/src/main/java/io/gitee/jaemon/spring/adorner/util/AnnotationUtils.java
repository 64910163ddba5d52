/*
 * Tests whether an annotation array holds a given annotation type.
 */
package io.gitee.jaemon.spring.adorner.util;

import java.lang.annotation.Annotation;

public class AnnotationUtils {

    private AnnotationUtils() {
    }

    /**
     * 注解数组中是否存在指定注解
     */
    public static boolean containAnnotation(Annotation[] annotations, Class<? extends Annotation> annotationClass) {
        for (Annotation annotation : annotations) {
            // Matches on exact type identity, so a meta-annotation does not count.
            if (annotation.annotationType() == annotationClass) {
                return true;
            }
        }
        return false;
    }
}
