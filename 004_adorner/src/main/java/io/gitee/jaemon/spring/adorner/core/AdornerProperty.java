package io.gitee.jaemon.spring.adorner.core;

import io.gitee.jaemon.spring.adorner.exception.AdornerException;
import io.gitee.jaemon.spring.adorner.util.AdornerUtils;

import java.util.HashMap;
import java.util.Map;

public enum  AdornerProperty {

    INSTANCE;

    private Map<String, String> properties = new HashMap<>();

    private static Map<String, String> props;

    static {
        props = new HashMap<>();
        // 是否解析注释
        props.put("spring.adorner.json.handler.notes", "true");
        // 表格头
        props.put("spring.adorner.table.column.name", "字段名");
        props.put("spring.adorner.table.column.type", "类型");
        props.put("spring.adorner.table.column.must", "必填");
        props.put("spring.adorner.table.column.notes", "注释");
        // 标题
        props.put("spring.adorner.api.request.url", "**请求地址**");
        props.put("spring.adorner.api.request.method", "**请求方法**");
        props.put("spring.adorner.api.request.param", "**请求参数**");
        props.put("spring.adorner.api.request.example", "**请求示例**");
        props.put("spring.adorner.api.response.param", "**响应参数**");
        props.put("spring.adorner.api.response.example", "**响应示例**");
    }

    public String get(String key) {
        return properties.get(key);
    }

    void init() {
        if (!properties.isEmpty()) {
            throw new AdornerException("Adorner系统属性配置已经初始化.");
        }
        props.forEach((key, defaultValue) -> {
            String value = AdornerUtils.adornerProperties(key, defaultValue);
            properties.put(key, value);
        });
    }
}
