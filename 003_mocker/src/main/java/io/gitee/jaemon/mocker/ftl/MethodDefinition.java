/*
 * Describes one generated method in the string form that templates print. Getters turn stored
 * values into text: the modifier flags go through Modifier.toString, and the return and parameter
 * types go through the shared generic helper. That helper replaces the MockModel placeholder with
 * the model class name and adds type arguments to collection and map types. Param and ReturnType
 * each carry their own modelName for this rendering.
 */
package io.gitee.jaemon.mocker.ftl;

import java.lang.reflect.Modifier;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * Method Definition
 *
 */
public class MethodDefinition {
    /** modifier */
    private int methodModifier = Modifier.PUBLIC;

    /** return */
    public ReturnType returnType = new ReturnType(void.class, null);

    /** method name */
    private String methodName;

    /** parameters */
    private List<Param> methodParams;

    /** primary key */
    private boolean primaryKey;

    /** method comments */
    private String methodComments;

    /**
     * Leaves the return type at its void default, which renders as "void", the modifier at PUBLIC,
     * and the parameter list null.
     */
    public MethodDefinition(String methodName, String methodComments) {
        this.methodName = methodName;
        this.methodComments = methodComments;
    }

    /**
     * Replaces the void default after delegating name and comments.
     */
    public MethodDefinition(ReturnType returnType, String methodName, String methodComments) {
        this(methodName, methodComments);
        this.returnType = returnType;
    }

    /**
     * Renders the Modifier flags as text: the PUBLIC default gives "public", and PUBLIC | STATIC
     * gives "public static".
     */
    public String getMethodModifier() {
        return Modifier.toString(methodModifier);
    }

    public void setMethodModifier(int methodModifier) {
        this.methodModifier = methodModifier;
    }

    /**
     * Returns the rendered text, not the ReturnType object; the Class stays reachable through the
     * public returnType field.
     */
    public String getReturnType() {
        return this.returnType.toString();
    }

    public void setReturnType(ReturnType returnType) {
        this.returnType = returnType;
    }

    public String getMethodName() {
        return methodName;
    }

    public void setMethodName(String methodName) {
        this.methodName = methodName;
    }

    /**
     * Null until setMethodParams is called.
     */
    public List<Param> getMethodParams() {
        return methodParams;
    }

    public void setMethodParams(List<Param> methodParams) {
        this.methodParams = methodParams;
    }

    public boolean isPrimaryKey() {
        return primaryKey;
    }

    public void setPrimaryKey(boolean primaryKey) {
        this.primaryKey = primaryKey;
    }

    public String getMethodComments() {
        return methodComments;
    }

    public void setMethodComments(String methodComments) {
        this.methodComments = methodComments;
    }

    public static class Param {
        /** parameter type */
        private Class paramType;

        /** parameter name */
        private String paramName;

        /** parameter comments */
        private String paramComments;

        /** generic type */
        private List<Class<?>> genericTypes;

        /** class name String */
        private String modelName;

        public Param(Class paramType, String paramName, String paramComments, String modelName) {
            this.paramType = paramType;
            this.paramName = paramName;
            this.paramComments = paramComments;
            this.modelName = modelName;
        }

        public Param(Class paramType, String paramName, String paramComments, List<Class<?>> genericTypes, String modelName) {
            this(paramType, paramName, paramComments, modelName);
            this.genericTypes = genericTypes;
        }

        /**
         * Returns rendered text such as "List<UserEntity>", while setParamType takes a Class.
         */
        public String getParamType() {
            return generic(paramType, genericTypes, modelName);
        }

        public void setParamType(Class paramType) {
            this.paramType = paramType;
        }

        public String getParamName() {
            return paramName;
        }

        public void setParamName(String paramName) {
            this.paramName = paramName;
        }

        public String getParamComments() {
            return paramComments;
        }

        public void setParamComments(String paramComments) {
            this.paramComments = paramComments;
        }

        public List<Class<?>> getGenericTypes() {
            return genericTypes;
        }

        public void setGenericTypes(List<Class<?>> genericTypes) {
            this.genericTypes = genericTypes;
        }
    }

    public static class ReturnType {
        /** return type */
        private Class returnType;

        /** generic type */
        private List<Class<?>> genericTypes;

        /** class name String */
        private String modelName;

        public ReturnType(Class returnType, String modelName) {
            this.returnType = returnType;
            this.modelName = modelName;
        }

        public ReturnType(Class returnType, List<Class<?>> genericTypes, String modelName) {
            this(returnType, modelName);
            this.genericTypes = genericTypes;
        }

        /**
         * Returns the raw Class; MethodDefinition.getReturnType uses toString for the rendered
         * text.
         */
        public Class getReturnType() {
            return returnType;
        }

        public void setReturnType(Class returnType) {
            this.returnType = returnType;
        }

        public List<Class<?>> getGenericTypes() {
            return genericTypes;
        }

        public void setGenericTypes(List<Class<?>> genericTypes) {
            this.genericTypes = genericTypes;
        }

        @Override
        public String toString() {
            return generic(returnType, genericTypes, modelName);
        }
    }

    /**
     * Renders a type name in four cases. MockModel becomes modelName. A Collection subtype gets
     * one argument from the first generic type, or modelName if there is none. A Map subtype gets
     * a key from the first generic type or String, and a value from the second or modelName.
     * Anything else uses its simple name. MockModel among the generic types is also replaced by
     * modelName, and extra generic types are ignored.
     */
    private static String generic(Class classType, List<Class<?>> genericTypes, String modelName) {
        if (classType == MockModel.class) {
            return modelName;
        }
        // Checked before Map, so a class that is both uses the single-argument form; List with no
        // generic types gives "List<modelName>".
        if (Collection.class.isAssignableFrom(classType)) {
            return String.format("%s<%s>", classType.getSimpleName(), (genericTypes != null && !genericTypes.isEmpty() ? (genericTypes.get(0) == MockModel.class ? modelName : genericTypes.get(0).getSimpleName()) : modelName));
        }
        if (Map.class.isAssignableFrom(classType)) {
            // Example: HashMap with generic types [Long] and modelName "UserEntity" gives
            // "HashMap<Long, UserEntity>"; with none it gives "HashMap<String, UserEntity>".
            return String.format("%s<%s, %s>", classType.getSimpleName(),
                    (genericTypes != null && !genericTypes.isEmpty() ? (genericTypes.get(0) == MockModel.class ? modelName : genericTypes.get(0).getSimpleName()) : String.class.getSimpleName()),
                    (genericTypes != null && genericTypes.size() >= 2 ? (genericTypes.get(1) == MockModel.class ? modelName : genericTypes.get(1).getSimpleName()) : modelName));
        }

        // Primitives and void come out as "int", "void" and so on.
        return classType.getSimpleName();
    }

}
