/*
 * Builds SQL function call text from a function name and its arguments, and returns it as an
 * InnerFunction whose function() yields that text.
 */
package io.gitee.jaemon.mocker.function;

import java.util.StringJoiner;

/**
 * MySql函数处理工厂
 * <p></p>
 *
 */
public enum MySqlFunction implements DatabaseFunction {
    FUNCTION {
        @Override
        public InnerFunction generate(String method, Object... args) {
            StringBuilder function = new StringBuilder(method);
            function.append("(");
            StringJoiner params = new StringJoiner(", ");
            // Strings are wrapped in single quotes, while numbers and Keywords names are written
            // bare, and anything else uses toString(); generate("concat", "a", 1) gives
            // concat('a', 1), and no arguments give concat().
            for (Object o : args) {
                if (String.class.isInstance(o)) {
                    params.add("'" + o + "'");
                } else if (Number.class.isInstance(o)) {
                    params.add(String.valueOf(o));
                } else if (Keywords.class.isInstance(o)) {
                    params.add(((Keywords) o).name());
                } else {
                    params.add(o.toString());
                }
            }
            function.append(params).append(")");
            return () -> {
                return function.toString();
            };
        }
    }
}
