/*
 * Registry from column name to column handler. register walks the constants of a handler enum and
 * stores each one under its name converted by Constants.LOWER_UNDERSCORE_CONVERT, and get looks
 * handlers up by that name. The map is a static plain HashMap shared by the whole process.
 */
package io.gitee.jaemon.mocker.core;

import io.gitee.jaemon.mocker.TableColumnsHandler;
import io.gitee.jaemon.mocker.common.Constants;

import java.util.HashMap;
import java.util.Map;

/**
 * <b>字段处理者工厂</b>
 */
public class ColumnHandlerFactory {
    /**
     * 字段名-字段处理者
     */
    static final Map<String, TableColumnsHandler> container = new HashMap<>();

    private ColumnHandlerFactory() {
    }

    /**
     * 注册字段处理类的所有枚举项, 枚举项USER_NAME对应字段user_name
     *
     * @param clazz 字段处理类
     */
    public static void register(Class<? extends TableColumnsHandler> clazz) {
        // When a converted name is already present, the later registration replaces the earlier
        // handler.
        for (TableColumnsHandler handler : clazz.getEnumConstants()) {
            container.put(Constants.LOWER_UNDERSCORE_CONVERT.convert(handler.name()), handler);
        }
    }

    /**
     * 获取字段处理者
     *
     * @param columnName 字段名
     * @return 字段处理者, 未注册时为null
     */
    public static TableColumnsHandler get(String columnName) {
        return container.get(columnName);
    }
}
