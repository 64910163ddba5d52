/*
 * A javadoc doclet that copies comment summaries into DocContainer.CONTAINER. The javadoc tool
 * calls start, which only stores the RootDoc in a static field. scanner() must run afterwards to
 * walk every class that is neither an enum nor an annotation type. For each such class it records
 * the class comment, the comments of public non-static methods and those of non-static non-final
 * fields, each keyed by qualified name and reduced by notesConvert.
 */
package io.gitee.jaemon.spring.adorner.core;

import com.sun.javadoc.ClassDoc;
import com.sun.javadoc.FieldDoc;
import com.sun.javadoc.MethodDoc;
import com.sun.javadoc.RootDoc;

import io.gitee.jaemon.spring.adorner.util.StringUtils;

import java.lang.reflect.Modifier;

public class AdornerDoclet {

    /**
     * Set only by start; calling scanner() before start fails on this null field.
     */
    static RootDoc root;

    /**
     * Returning true tells the javadoc tool the doclet run succeeded.
     */
    public static boolean start(RootDoc root) {
        AdornerDoclet.root = root;
        return true;
    }

    public static void scanner() {
        ClassDoc[] classes = root.classes();
        for(int i = 0; i < classes.length; i++) {
            ClassDoc clazz = classes[i];
            if (!clazz.isEnum() && !clazz.isAnnotationType()) {
                String clazzComment = clazz.commentText().trim();
                if (!StringUtils.isEmpty(clazzComment)) {
                    DocContainer.CONTAINER.classPut(clazz.qualifiedName(), notesConvert(clazzComment));
                }
                for (MethodDoc method : classes[i].methods()) {
                    int methodModifier = method.modifierSpecifier();
                    String commentText = method.commentText().trim();
                    if (!StringUtils.isEmpty(commentText) && Modifier.isPublic(methodModifier) && !Modifier.isStatic(methodModifier)) {
                        DocContainer.CONTAINER.methodPut(method.qualifiedName(), notesConvert(commentText));
                    }
                }
                for (FieldDoc field : classes[i].fields()) {
                    int fieldModifier = field.modifierSpecifier();
                    String commentText = field.commentText().trim();
                    if (!StringUtils.isEmpty(commentText) && !Modifier.isStatic(fieldModifier) && !Modifier.isFinal(fieldModifier)) {
                        DocContainer.CONTAINER.fieldPut(field.qualifiedName(), notesConvert(commentText));
                    }
                }
            }
        }
    }

    /**
     * Keeps only the first line of the comment, splitting on CRLF or LF. Lines longer than 64
     * characters are cut to 64 and suffixed with "……"; for example, a 100-character first line
     * keeps its first 64 characters.
     */
    private static String notesConvert(String notes) {
        if (StringUtils.isEmpty(notes)) {
            return "";
        }
        String[] split = notes.split("\r\n|\n");
        if (split == null) {
            return null;
        }
        String ns = split[0];
        return ns.length() > 64 ? ns.substring(0, 64) + "……" : ns;
    }
}
