/*
 * Builds a sample JSON body and a Markdown parameter table for a Spring handler method: once from
 * the parameters carrying the request annotation, and once from the return type. fieldsJson walks
 * a class's fields recursively and value picks a literal or a nested object for each field. A
 * field declared as a type variable becomes a #-Name-# placeholder. requestJson and responseJson
 * later replace each placeholder with JSON for the matching actual type argument in the method
 * signature. The inProgress set is shared by all recursive calls on this instance and holds the
 * classes being expanded on the current path, so self and mutual references end as {}.
 */
package io.gitee.jaemon.spring.adorner.handler;

import io.gitee.jaemon.spring.adorner.AdornerConstants;
import io.gitee.jaemon.spring.adorner.annotation.FieldNote;
import io.gitee.jaemon.spring.adorner.core.AbstractSpringParamHandler;
import io.gitee.jaemon.spring.adorner.core.AdornerProperty;
import io.gitee.jaemon.spring.adorner.core.DocContainer;
import io.gitee.jaemon.spring.adorner.exception.AdornerException;
import io.gitee.jaemon.spring.adorner.type.ParamPair;
import io.gitee.jaemon.spring.adorner.util.AdornerUtils;
import io.gitee.jaemon.spring.adorner.util.AnnotationUtils;
import io.gitee.jaemon.spring.adorner.util.ClassUtils;
import io.gitee.jaemon.spring.adorner.util.MarkdownUtils;
import io.gitee.jaemon.spring.adorner.util.StringUtils;
import org.springframework.core.ResolvableType;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Parameter;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 默认<code>Json</code>类型参数处理
 */
public class JsonParamHandler extends AbstractSpringParamHandler<ParamPair> {

    /** Json格式左边第一个括号 */
    public static final String JSON_LEFT_SYMBOL = "{";

    /** Json格式右边第一个括号 */
    public static final String JSON_RIGHT_SYMBOL = "}";

    /**
     * Maps each primitive type name, as given by Class.getName, to its sample JSON literal. All
     * eight primitives are present, so value finds every primitive field here.
     */
    public static final Map<String, String> defaultValue;

    /** 正在生成json的类 */
    private final Set<Class<?>> inProgress = new HashSet<>();

    static {
        defaultValue = new HashMap<>();
        defaultValue.put("byte", "0");
        defaultValue.put("short", "0");
        defaultValue.put("int", "0");
        defaultValue.put("long", "0");
        defaultValue.put("float", "0.0");
        defaultValue.put("double", "0.0");
        defaultValue.put("char", "\"\"");
        defaultValue.put("boolean", "false");
    }

    @Override
    public ParamPair requestHandler(Method method) throws AdornerException {
        return requestJson(method);
    }

    @Override
    public ParamPair responseHandler(Method method) throws AdornerException {
        return responseJson(method);
    }

    @Override
    public boolean notes() {
        // Boolean.parseBoolean gives false for a missing property or any text other than "true"
        // (case ignored), so field comments stay off unless enabled; fieldsJson checks this per
        // field.
        return Boolean.parseBoolean(AdornerProperty.INSTANCE.get(AdornerConstants.SPRING_ADORNER_JSON_HANDLER_NOTES));
    }

    /**
     * 根据{@link Method}解析json Request
     *
     * @param method method对象
     * @return param
     */
    protected ParamPair requestJson(Method method) {

        StringBuilder resultJson = new StringBuilder();
        StringBuilder resultTable = new StringBuilder();

        Annotation[][] parameterAnnotations = method.getParameterAnnotations();
        Class<?>[] parameterTypes = method.getParameterTypes();
        Type[] genericParameterTypes = method.getGenericParameterTypes();
        Parameter[] parameters = method.getParameters();

        // 筛选出存在目标注解的参数
        List<ParamMap> validParameters = new ArrayList<>();
        // The original position is kept because the type, generic type and name arrays are all
        // indexed by position in the method signature.
        for (int i = 0; i < parameterTypes.length; i++) {
            boolean exists = AnnotationUtils.containAnnotation(parameterAnnotations[i], this.requestAnnotation());
            if (exists) {
                validParameters.add(new ParamMap(parameterTypes[i], i));
            }
        }

        // 是否只有一个参数
        boolean onlyOne = validParameters.size() == 1;
        if (validParameters.isEmpty()) {
            return ParamPair.of(resultJson.toString());
        }
        // One slot per annotated parameter; a slot stays null when the continue below skips that
        // parameter, and the join loop appends only entries StringUtils.isEmpty rejects.
        String [] paramJsons = new String[validParameters.size()];
        // 参数定义json组合
        int size = validParameters.size();
        for (int i = 0; i < size; i++) {
            ParamMap paramMap = validParameters.get(i);
            // A single parameter is the whole body, so its keys sit at indent level 1; several
            // parameters are nested inside a wrapping object, hence level 2 and level 3 for type
            // arguments.
            Class<?> parameterType = parameterTypes[paramMap.index];
            TypeVariable<?>[] typeParameters = parameterType.getTypeParameters();
            // 参数定义json
            String paramJson = fieldsJson(parameterType, onlyOne ? 1 : 2);
            // 无泛型参数直接生成参数表
            if (typeParameters.length == 0) {
                resultTable.append(AdornerUtils.paramTable(parameterType)).append("\n");
            }
            Type genericParameterType = genericParameterTypes[paramMap.index];
            StringBuilder multiTable = new StringBuilder();
            // Only a parameterized declaration such as Page<User> can fill placeholders; a raw
            // generic parameter keeps its #-T-# markers.
            if (ParameterizedType.class.isInstance(genericParameterType)) {
                // 参数定义是否有泛型
                ParameterizedType parameterizedType = (ParameterizedType) genericParameterType;
                Type[] actualTypeArguments = parameterizedType.getActualTypeArguments();
                if (typeParameters.length != actualTypeArguments.length) {
                    // 泛型定义的参数与泛型类型数量不等
                    continue;
                }
                for (int m = 0; m < actualTypeArguments.length; m++) {
                    Type actualTypeArgument = actualTypeArguments[m];
                    Class<?> actualClass = ResolvableType.forType(actualTypeArgument).toClass();
                    String genericJson = genericTypeValue(actualTypeArgument, onlyOne ? 2 : 3);
                    // Type parameters and actual arguments pair by position: for Page<User>,
                    // typeParameters[0] is T, so every #-T-# becomes the JSON generated for User.
                    paramJson = paramJson.replace(genericPlaceholder(typeParameters[m].getName()), genericJson);
                    if (!AdornerUtils.ignoreType(actualClass)) {
                        multiTable.append(AdornerUtils.paramTable(actualClass)).append("\n");
                    }
                }
            }

            // Several parameters each become "\n\tname: json", with a comma after all but the
            // last; Parameter.getName yields source names only when compiled with parameter names,
            // otherwise arg0, arg1 and so on.
            paramJsons[i] = onlyOne ? paramJson : String.format("\n\t%s: %s", parameters[paramMap.index].getName(), i == size - 1 ? paramJson : paramJson + ",");
            resultTable.append(multiTable.toString()).append("\n");
        }

        for (String json : paramJsons) {
            if (!StringUtils.isEmpty(json)) {
                resultJson.append(json);
            }
        }
        // Example with parameters user and page: {\n\tuser: {...},\n\tpage: {...}\n}; a single
        // parameter's JSON is used unwrapped.
        String json = onlyOne ? resultJson.toString()
                : String.format("{%s\n}", resultJson);
        return ParamPair.of(resultTable.toString(), json);
    }

    /**
     * 根据{@code method}解析json Response
     *
     * @param method method对象
     * @return param
     */
    protected ParamPair responseJson(Method method) throws AdornerException {

        StringBuilder resultJson = new StringBuilder();
        Class<?> returnType = method.getReturnType();
        Type genericReturnType = method.getGenericReturnType();
        TypeVariable<?>[] typeParameters = returnType.getTypeParameters();
        // The raw class table is built only for non-generic return types; for generic ones the
        // parameterized branch returns the tables of the actual type arguments instead.
        String table = typeParameters.length == 0 ? AdornerUtils.paramTable(returnType) : null;
        // 返回值json, 数组与集合为其元素的json数组
        if (returnType.isArray()) {
            // Arrays and one-parameter collections become a one-element JSON array showing the
            // element shape; an array's element is resolved now, a collection's stays the #-E-#
            // placeholder.
            resultJson.append(String.format("[%s]", genericTypeValue(returnType.getComponentType())));
        } else if (Collection.class.isAssignableFrom(returnType) && typeParameters.length == 1) {
            resultJson.append(String.format("[%s]", genericPlaceholder(typeParameters[0].getName())));
        } else {
            resultJson.append(fieldsJson(returnType, 1));
        }

        // Example: List<User> gives [#-E-#] above, then User is rendered at level 2 and
        // substituted, giving [{...User fields...}].
        if (ParameterizedType.class.isInstance(genericReturnType)) {
            ParameterizedType parameterizedType = (ParameterizedType) genericReturnType;
            Type[] actualTypeArguments = parameterizedType.getActualTypeArguments();
            if (typeParameters.length != actualTypeArguments.length) {
                return ParamPair.of(String.format(resultJson.toString(), JSON_LEFT_SYMBOL + JSON_RIGHT_SYMBOL));
            }
            StringBuilder multiTable = new StringBuilder();
            for (int i = 0, length = actualTypeArguments.length; i < length; i++) {
                Type actualTypeArgument = actualTypeArguments[i];
                Class<?> actualClass = ResolvableType.forType(actualTypeArgument).toClass();
                String genericJson = genericTypeValue(actualTypeArgument);
                // The builder is rebuilt from the replaced text, so placeholders for later type
                // arguments are found in the updated JSON.
                resultJson = new StringBuilder(resultJson.toString().replace(genericPlaceholder(typeParameters[i].getName()), genericJson));
                if (!AdornerUtils.ignoreType(actualClass)) {
                    multiTable.append(AdornerUtils.paramTable(actualClass)).append(MarkdownUtils.LINE_BREAK);
                }
            }
            return ParamPair.of(multiTable.toString(), resultJson.toString());
        }

        // A raw generic return type has no arguments to fill its placeholders, so each one is
        // rendered as an empty object {}.
        for (TypeVariable<?> typeParameter : typeParameters) {
            resultJson = new StringBuilder(resultJson.toString().replaceAll(genericPlaceholder(typeParameter.getName()), JSON_LEFT_SYMBOL + JSON_RIGHT_SYMBOL));
        }
        return ParamPair.of(table, resultJson.toString());
    }

    /**
     * Keys are indented by level tabs and the closing brace by level-1 tabs; nested values use
     * level+1. Example, level 1, fields name:String, age:int: {\n\t"name": "",\n\t"age": 0\n}.
     */
    protected String fieldsJson(Class<?> clazz, int level) {
        // 已在生成中的类(自身或相互引用)输出为空对象
        if (!inProgress.add(clazz)) {
            return JSON_LEFT_SYMBOL + JSON_RIGHT_SYMBOL;
        }
        String className = clazz.getName() + ".";
        StringBuilder json = new StringBuilder();
        json.append(JSON_LEFT_SYMBOL).append("\n");
        List<Field> fields = new ArrayList<>();
        ClassUtils.fields(clazz, fields);
        String tab = printCount("\t", level);
        String lastTab = printCount("\t", level - 1);
        String doubleTab = printCount("\t", 2);
        level++;
        for (int i = 0, length = fields.size(); i < length; i++) {
            Field field = fields.get(i);
            String key = field.getName();
            String fieldNotes;
            if (field.isAnnotationPresent(FieldNote.class)) {
                FieldNote fieldNote = field.getAnnotation(FieldNote.class);
                // @FieldNote wins over DocContainer text, whose key is the fully qualified class
                // name, a dot and the field name; a non-required note gets the 可选 prefix.
                fieldNotes = (fieldNote.required() ? "" : "可选, ") + fieldNote.value();
            } else {
                fieldNotes = DocContainer.CONTAINER.fieldGet(className + key, "");
            }
            String value = value(field, level);
            String note = "";
            if (this.notes() && StringUtils.isNotEmpty(fieldNotes)) {
                note = doubleTab + "// " + fieldNotes;
            }
            // The last field gets no comma or newline because the closing line adds the newline;
            // elsewhere the comma precedes the note so the // does not swallow it.
            String end = i == length - 1 ? note : "," + note + "\n";
            json.append(tab).append("\"")
                    .append(key).append("\"").append(": ").append(value)
                    .append(end);
        }
        json.append("\n").append(lastTab)
                .append(JSON_RIGHT_SYMBOL);
        // Removal after the walk limits the guard to the current recursion path, so a class used
        // by two sibling fields is expanded both times.
        inProgress.remove(clazz);
        return json.toString();
    }

    /**
     * A zero or negative count gives an empty string, which is the closing indent at level 1.
     */
    protected String printCount(String text, int count) {
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < count; i++) {
            stringBuilder.append(text);
        }
        return stringBuilder.toString();
    }

    protected String genericTypeValue(Type actualTypeArgument) {
        return genericTypeValue(actualTypeArgument, 2);
    }

    protected String genericTypeValue(Type actualTypeArgument, int level) {
        String genericJson;
        // 类型变量保留占位符, 由实际类型替换
        if (actualTypeArgument instanceof TypeVariable) {
            return genericPlaceholder(((TypeVariable<?>) actualTypeArgument).getName());
        }
        // The first matching category decides the literal; only List, not every Collection, maps
        // to [] here, and unmatched classes are expanded field by field at the given level.
        Class<?> type = ResolvableType.forType(actualTypeArgument).toClass();
        if (Number.class.isAssignableFrom(type)) {
            genericJson = "0";
        } else if (CharSequence.class.isAssignableFrom(type) ||
                Character.class.isAssignableFrom(type)) {
            genericJson = "";
            genericJson = "\"" + genericJson + "\"";
        } else if (Date.class.isAssignableFrom(type)) {
            // Dates are today's date in AdornerConstants.DATE_FORMAT, so the sample text changes
            // from day to day.
            genericJson = LocalDate.now().format(AdornerConstants.DATE_FORMAT);
            genericJson = "\"" + genericJson + "\"";
        } else if (Boolean.class.isAssignableFrom(type)) {
            genericJson = "false";
        } else if (type.isArray() || List.class.isAssignableFrom(type)) {
            genericJson = "[]";
        } else {
            if (Map.class.isAssignableFrom(type)) {
                genericJson = "{}";
            } else {
                genericJson = fieldsJson(type, level);
            }
        }
        return genericJson;
    }

    protected String genericPlaceholder(String genericType) {
        // Example: T gives #-T-#, letting field JSON be built before the actual type arguments are
        // known.
        return String.format("#-%s-#", genericType);
    }

    private String value(Field field, int level) {
        Class<?> type = field.getType();
        String value;
        if (type.isPrimitive()) {
            value = defaultValue.containsKey(type.getName()) ? defaultValue.get(type.getName()) : null;
        } else if (Number.class.isAssignableFrom(type)) {
            value = "0";
        } else if (CharSequence.class.isAssignableFrom(type) ||
                Character.class.isAssignableFrom(type)) {
            value = "";
            value = "\"" + value + "\"";
        } else if (Date.class.isAssignableFrom(type)) {
            value = LocalDate.now().format(AdornerConstants.DATE_FORMAT);
            value = "\"" + value + "\"";
        } else if (Boolean.class.isAssignableFrom(type)) {
            value = "false";
        } else if (type.isArray() || Collection.class.isAssignableFrom(type)) {
            // getComponentType is non-null only for arrays; a collection's element shape comes
            // from its first declared type argument, and a raw collection stays [].
            Class<?> componentType = type.getComponentType();
            value = "";
            if (componentType != null) {
                boolean ignore = AdornerUtils.ignoreType(componentType);
                if (!ignore) {
                    value = fieldsJson(componentType, level);
                }
            } else {
                Type genericType = field.getGenericType();
                if (ParameterizedType.class.isInstance(genericType)) {
                    ParameterizedType parameterizedType = (ParameterizedType) genericType;
                    Type actualTypeArgument = parameterizedType.getActualTypeArguments()[0];
                    value = genericTypeValue(actualTypeArgument, level);
                }
            }
            value = String.format("[%s]", value);
        } else {
            if (Map.class.isAssignableFrom(type)) {
                value = "{}";
            } else {
                // When the declared type name differs from the raw class name, as for a field
                // declared T, the field becomes the #-T-# placeholder that requestJson or
                // responseJson fills later.
                if (!field.getType().getName().equals(field.getGenericType().getTypeName())) {
                    value = genericPlaceholder(field.getGenericType().getTypeName());
                } else {
                    value = fieldsJson(type, level);
                }
            }
        }

        return value;
    }

    /**
     * Pairs an annotated parameter's class with its position in the method's parameter arrays.
     */
    private static class ParamMap {

        private Class<?> clazz;
        private int index;

        public ParamMap(Class<?> clazz, int index) {
            this.clazz = clazz;
            this.index = index;
        }
    }

}
