/*
 * Turns a generator context into class source text: a subclass's frame() supplies the class
 * skeleton, and body() fills its placeholder with method code. body() finds the annotated abstract
 * hooks of AbstractClassMethods by reflection and calls each one on this instance, so the subclass
 * implementation runs. Each hook's output gets a Javadoc block built from its MethodGenerator
 * annotation when notes() is true, and an @Override line when override() is true. The
 * primaryKeysGenerator helpers render primary keys as a parameter list for subclasses to use.
 */
package io.gitee.jaemon.mocker.template;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * 默认模板代码实现
 * <p></p>
 *
 */
public abstract class AbstractClassGenerator extends AbstractClassMethods {

    /**
     * Must return a String.format pattern whose %s receives the body; any literal percent sign in
     * it has to be written as %%.
     */
    public abstract String frame(ClassGeneratorContext context);

    /**
     * 生成模板
     *
     * @param context
     */
    @Override
    public final String generator(ClassGeneratorContext context) {
        return String.format(frame(context), body(context));
    }

    /**
     * 生成方法
     *
     * @param context 上下文
     * @return 返回方法体
     */
    protected String body(ClassGeneratorContext context) {
        StringBuilder body = new StringBuilder();
        body.append("\n");
        // 生成方法体
        // 获取所有带注解的受保护抽象方法
        Method[] declaredMethods = AbstractClassMethods.class.getDeclaredMethods();
        // Only methods declared exactly protected abstract, annotated and returning String pass,
        // which are the six hooks. getDeclaredMethods returns them in no fixed order, so sorting
        // by order() fixes the output as 1 to 6.
        List<Method> methods = Stream.of(declaredMethods)
                .filter(method -> method.getModifiers() == (Modifier.PROTECTED | Modifier.ABSTRACT) && method.isAnnotationPresent(MethodGenerator.class) && method.getReturnType().equals(String.class))
                .sorted(Comparator.comparingInt(method -> method.getAnnotation(MethodGenerator.class).order()))
                .collect(Collectors.toList());
        int size = methods.size();
        for (int i = 0; i < size; i++) {
            Method declaredMethod = methods.get(i);
            String notes = "";
            if (notes()) {
                // 获取注解上面配置的注释信息
                notes = methodNoteGenerator(context.getPrimaryKeys(), declaredMethod.getAnnotation(MethodGenerator.class));
            }
            String override = "";
            if (override()) {
                override = "\t@Override\n";
            }
            try {
                // invoke dispatches virtually, so the concrete subclass override runs. A hook that
                // returns null or empty text adds nothing, and a hook that throws is printed and
                // skipped without stopping the others.
                Object result = declaredMethod.invoke(this, context);
                if (String.class.isInstance(result) && result != null && !"".equals(result)) {
                    // Methods are separated by a blank line; only the hook at the last index ends
                    // with a single newline.
                    body.append(notes).append(override).append("\t").append(result)
                            .append((i == size - 1) ? "\n" : "\n\n");
                }
            } catch (IllegalAccessException | InvocationTargetException e) {
                e.printStackTrace();
            }
        }

        return body.toString();
    }

    /**
     * 生成参数字段
     *
     * @param primaryKeys
     */
    protected final StringBuilder primaryKeysGenerator(List<ClassGeneratorContext.PrimaryKey> primaryKeys) {
        return primaryKeysGenerator(primaryKeys, false);
    }

    /**
     * 生成主键字段格式化
     *
     * @param primaryKeys
     * @return
     */
    protected final StringBuilder primaryKeysGenerator(List<ClassGeneratorContext.PrimaryKey> primaryKeys, boolean paramAnnotation) {
        // Null keys give an empty builder. Otherwise keys id and code with paramAnnotation true
        // give @Param("id") T id, @Param("code") T code, where T is packType() of the type matched
        // from each column type.
        StringBuilder params = new StringBuilder();
        if (primaryKeys == null) {
            return params;
        }
        int size = primaryKeys.size();
        for (int i = 0; i < size; i++) {
            ClassGeneratorContext.PrimaryKey primaryKey = primaryKeys.get(i);
            String param = paramAnnotation ? String.format("@Param(\"%s\") ", primaryKey.getName()) : "";
            DataBaseDataType dataBaseDataType = DataBaseDataType.matching(primaryKey.getType());
            params.append(param).append(dataBaseDataType.packType()).append(" ").append(primaryKey.getName()).append((i == size - 1) ? "" : ", ");
        }
        return params;
    }


    /**
     * 生成方法的注释信息
     *
     * @param primaryKeys     主键
     * @param methodGenerator 方法注解
     * @return
     */
    private String methodNoteGenerator(List<ClassGeneratorContext.PrimaryKey> primaryKeys, MethodGenerator methodGenerator) {
        // Builds a tab-indented Javadoc block in this order: the annotation's value line, then one
        // @param line per primary key when primaryKeyParam() is set, then the paramsNote entries,
        // then an @return line only if result() is non-empty.
        StringBuilder paramsNote = new StringBuilder();
        StringBuilder returnNote = new StringBuilder();
        // Each template ends with a newline and a tab, so the following " * " line stays indented
        // at method level.
        String paramNoteTemplate = " * @param %s\n\t *\t\t%s\n\t";
        String returnNoteTemplate = " * @return \n\t *\t\t%s\n\t";
        // 判断是否需要生成主键参数的注释
        if (methodGenerator.primaryKeyParam()) {
            for (ClassGeneratorContext.PrimaryKey primaryKey : primaryKeys) {
                paramsNote.append(String.format(paramNoteTemplate, primaryKey.getName(), primaryKey.getDesc()));
            }
        }
        // 获取注解上的注释信息
        for (MethodGenerator.ParamsNote pn : methodGenerator.paramsNote()) {
            paramsNote.append(String.format(paramNoteTemplate, pn.name(), pn.desc()));
        }
        // return
        String result = methodGenerator.result();
        if (result != null && !"".equals(result)) {
            returnNote.append(String.format(returnNoteTemplate, result));
        }
        return "\t/**\n" +
                "\t * " + methodGenerator.value() + "\n" +
                "\t * \n\t" +
                paramsNote.toString() +
                returnNote.toString() +
                " */\n";
    }
}
