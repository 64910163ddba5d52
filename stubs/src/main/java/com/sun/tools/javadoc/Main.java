// Stand-in for the JDK 8 doclet API, which JDK 17 no longer has (see the README); not the JDK's own code.
package com.sun.tools.javadoc;

import com.sun.javadoc.ClassDoc;
import com.sun.javadoc.FieldDoc;
import com.sun.javadoc.MethodDoc;
import com.sun.javadoc.RootDoc;
import jdk.javadoc.doclet.Doclet;
import jdk.javadoc.doclet.DocletEnvironment;
import jdk.javadoc.doclet.Reporter;

import javax.lang.model.SourceVersion;
import javax.lang.model.element.Element;
import javax.lang.model.element.ElementKind;
import javax.lang.model.element.TypeElement;
import javax.lang.model.util.ElementFilter;
import javax.lang.model.util.Elements;
import javax.tools.Diagnostic;
import javax.tools.DocumentationTool;
import javax.tools.ToolProvider;
import java.io.PrintWriter;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.stream.Collectors;

/**
 * Stand-in for the JDK 8 javadoc launcher, which JDK 17 no longer has. It runs the JDK's own javadoc tool with
 * the given options and hands the included classes, with their comments, to the named doclet class's static
 * {@code start(RootDoc)}.
 */
public class Main {

    private static final ThreadLocal<String> DOCLET_CLASS_NAME = new ThreadLocal<>();

    private Main() {
    }

    /**
     * @return the tool's status, 0 on success
     */
    public static int execute(String programName, PrintWriter errWriter, PrintWriter warnWriter,
                              PrintWriter noticeWriter, String defaultDocletClassName, String... args) {
        DocumentationTool tool = ToolProvider.getSystemDocumentationTool();
        // JDK 8's tool ran the doclet on sources whose imports were not on its class path; JDK 17's needs this option
        List<String> options = new ArrayList<>();
        options.add("--ignore-source-errors");
        options.addAll(Arrays.asList(args));
        DOCLET_CLASS_NAME.set(defaultDocletClassName);
        try {
            DocumentationTool.DocumentationTask task = tool.getTask(noticeWriter, null, diagnostic -> {
                PrintWriter writer = diagnostic.getKind() == Diagnostic.Kind.ERROR ? errWriter
                        : diagnostic.getKind() == Diagnostic.Kind.NOTE ? noticeWriter : warnWriter;
                writer.println(programName + ": " + diagnostic.getMessage(Locale.getDefault()));
            }, RootDocDoclet.class, options, null);
            return task.call() ? 0 : 1;
        } finally {
            DOCLET_CLASS_NAME.remove();
        }
    }

    /**
     * The doclet of the JDK's tool: turns its environment into a RootDoc for the named doclet class.
     */
    public static class RootDocDoclet implements Doclet {

        @Override
        public void init(Locale locale, Reporter reporter) {
        }

        @Override
        public String getName() {
            return "RootDoc";
        }

        @Override
        public Set<? extends Option> getSupportedOptions() {
            return Collections.emptySet();
        }

        @Override
        public SourceVersion getSupportedSourceVersion() {
            return SourceVersion.latest();
        }

        @Override
        public boolean run(DocletEnvironment environment) {
            Elements elements = environment.getElementUtils();
            ClassDoc[] classes = ElementFilter.typesIn(environment.getIncludedElements()).stream()
                    .map(type -> classDoc(type, elements)).toArray(ClassDoc[]::new);
            // This RootDoc carries only the classes, whereas JDK 8's RootDoc also gave options,
            // packages and error reporting.
            RootDoc root = () -> classes;
            try {
                // Only a static start(RootDoc) is looked up. This doclet declares no options, so
                // the named doclet's optionLength and validOptions, which JDK 8's launcher
                // consulted, are never called.
                Object started = Class.forName(DOCLET_CLASS_NAME.get()).getMethod("start", RootDoc.class).invoke(null, root);
                return Boolean.TRUE.equals(started);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    private static ClassDoc classDoc(TypeElement type, Elements elements) {
        // The binary name, with $ for nested classes; JDK 8's ClassDoc.qualifiedName gave the
        // dotted form.
        String name = elements.getBinaryName(type).toString();
        // All declared methods and fields, private ones included, whatever the access options; JDK
        // 8's methods() and fields() gave only the included members.
        List<Member> methods = ElementFilter.methodsIn(type.getEnclosedElements()).stream()
                .map(method -> new Member(name, method, elements)).collect(Collectors.toList());
        List<Member> fields = ElementFilter.fieldsIn(type.getEnclosedElements()).stream()
                .map(field -> new Member(name, field, elements)).collect(Collectors.toList());
        return new ClassDoc() {
            @Override
            public boolean isEnum() {
                return type.getKind() == ElementKind.ENUM;
            }

            @Override
            public boolean isAnnotationType() {
                return type.getKind() == ElementKind.ANNOTATION_TYPE;
            }

            @Override
            public String commentText() {
                return Main.commentText(type, elements);
            }

            @Override
            public String qualifiedName() {
                return name;
            }

            @Override
            public MethodDoc[] methods() {
                return methods.toArray(new MethodDoc[0]);
            }

            @Override
            public FieldDoc[] fields() {
                return fields.toArray(new FieldDoc[0]);
            }
        };
    }

    /**
     * The main description of an element's comment: the text before its first block tag.
     */
    private static String commentText(Element element, Elements elements) {
        String comment = elements.getDocComment(element);
        if (comment == null) {
            return "";
        }
        StringBuilder text = new StringBuilder();
        for (String line : comment.split("\r\n|\n")) {
            if (line.trim().startsWith("@")) {
                break;
            }
            text.append(line.trim()).append('\n');
        }
        return text.toString().trim();
    }

    /**
     * A method or field.
     */
    private static class Member implements MethodDoc, FieldDoc {
        private final String qualifiedName;
        private final int modifiers;
        private final String commentText;

        Member(String className, Element element, Elements elements) {
            this.qualifiedName = className + "." + element.getSimpleName();
            int flags = 0;
            for (javax.lang.model.element.Modifier modifier : element.getModifiers()) {
                switch (modifier) {
                    case PUBLIC: flags |= Modifier.PUBLIC; break;
                    case PROTECTED: flags |= Modifier.PROTECTED; break;
                    case PRIVATE: flags |= Modifier.PRIVATE; break;
                    case ABSTRACT: flags |= Modifier.ABSTRACT; break;
                    case STATIC: flags |= Modifier.STATIC; break;
                    case FINAL: flags |= Modifier.FINAL; break;
                    case TRANSIENT: flags |= Modifier.TRANSIENT; break;
                    case VOLATILE: flags |= Modifier.VOLATILE; break;
                    case SYNCHRONIZED: flags |= Modifier.SYNCHRONIZED; break;
                    case NATIVE: flags |= Modifier.NATIVE; break;
                    default: break;
                }
            }
            this.modifiers = flags;
            this.commentText = Main.commentText(element, elements);
        }

        @Override
        public int modifierSpecifier() {
            return modifiers;
        }

        @Override
        public String commentText() {
            return commentText;
        }

        @Override
        public String qualifiedName() {
            return qualifiedName;
        }
    }
}
