/*
 * Reflection helpers for documentation output. They read system properties with defaults, find an
 * annotation on a method either directly or as a meta-annotation, decide which types get no field
 * table, and render a class's fields as a Markdown table. paramTable uses ignoreType to skip
 * simple types and takes field notes from @FieldNote or from DocContainer.
 */
package io.gitee.jaemon.spring.adorner.util;

import io.gitee.jaemon.spring.adorner.annotation.FieldNote;
import io.gitee.jaemon.spring.adorner.core.DocContainer;
import io.gitee.jaemon.spring.adorner.support.MarkdownHelper;
import io.gitee.jaemon.spring.adorner.type.AnnotationPair;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.Date;
import java.util.Map;

public class AdornerUtils {

    private AdornerUtils() {
    }

    /**
     * 系统属性, 未设置时为默认值
     */
    public static String adornerProperties(String key, String defaultValue) {
        // An unset property gives defaultValue, while a property set to an empty string is
        // returned as empty.
        return System.getProperty(key) == null ? defaultValue : System.getProperty(key);
    }

    /**
     * 方法上的指定注解, 或带有指定注解的注解(如GetMapping带有RequestMapping)
     *
     * @return 基础注解与指定注解, 不存在时为null
     */
    @SuppressWarnings("unchecked")
    public static <T extends Annotation> AnnotationPair<T> hasAnnotation(Method method, Class<T> annotationClass) {
        // Annotations are checked in declaration order and the first match wins. A direct match
        // returns the annotation twice; a meta match pairs the method's annotation with the one
        // found on its type. Only one level of meta-annotation is checked.
        for (Annotation annotation : method.getAnnotations()) {
            if (annotation.annotationType() == annotationClass) {
                return AnnotationPair.of(annotation, annotation);
            }
            T annotated = annotation.annotationType().getAnnotation(annotationClass);
            if (annotated != null) {
                return AnnotationPair.of(annotation, annotated);
            }
        }
        return null;
    }

    /**
     * 不生成字段表格的类型
     */
    public static boolean ignoreType(Class<?> clazz) {
        // Primitives, arrays, numbers, strings, characters, dates, booleans, collections and maps
        // count as simple values.
        return clazz.isPrimitive() || clazz.isArray() ||
                Number.class.isAssignableFrom(clazz) ||
                CharSequence.class.isAssignableFrom(clazz) ||
                Character.class.isAssignableFrom(clazz) ||
                Date.class.isAssignableFrom(clazz) ||
                Boolean.class.isAssignableFrom(clazz) ||
                Collection.class.isAssignableFrom(clazz) ||
                Map.class.isAssignableFrom(clazz);
    }

    /**
     * 类字段的markdown表格
     */
    public static String paramTable(Class<?> clazz) {
        // A null class also yields an empty string.
        if (clazz == null || ignoreType(clazz)) {
            return "";
        }
        StringBuilder table = new StringBuilder(MarkdownHelper.TABLE_HEAD);
        for (Field field : ClassUtils.fields(clazz)) {
            FieldNote fieldNote = field.getAnnotation(FieldNote.class);
            // A field without @FieldNote counts as required.
            boolean required = fieldNote == null || fieldNote.required();
            // Without @FieldNote, the note comes from DocContainer under the declaring class name
            // plus the field name, such as demo.User.name, or is empty if nothing is stored there.
            String note = fieldNote != null ? fieldNote.value()
                    : DocContainer.CONTAINER.fieldGet(field.getDeclaringClass().getName() + "." + field.getName(), "");
            table.append(String.format(MarkdownHelper.CONTENT_FORMAT, field.getName(),
                    field.getType().getSimpleName(), required ? "是" : "否", note));
        }
        return table.toString();
    }
}
