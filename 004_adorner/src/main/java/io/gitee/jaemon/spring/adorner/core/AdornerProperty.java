/*
 * An enum singleton holding display strings: table column headers, section titles and the notes
 * switch. The static block fills a table of keys with Chinese defaults when the class loads.
 * init() resolves each key through AdornerUtils.adornerProperties into the instance map that get()
 * reads. init must run exactly once before get is used.
 */
package io.gitee.jaemon.spring.adorner.core;

import io.gitee.jaemon.spring.adorner.AdornerConstants;
import io.gitee.jaemon.spring.adorner.exception.AdornerException;
import io.gitee.jaemon.spring.adorner.util.AdornerUtils;

import java.util.HashMap;
import java.util.Map;

public enum  AdornerProperty {

    INSTANCE;

    /**
     * Empty until init() runs, so get returns null for every key before then.
     */
    private Map<String, String> properties = new HashMap<>();

    private static Map<String, String> props;

    static {
        props = new HashMap<>();
        // 是否解析注释
        props.put(AdornerConstants.SPRING_ADORNER_JSON_HANDLER_NOTES, "true");
        // 表格头
        props.put(AdornerConstants.SPRING_ADORNER_TABLE_COLUMN_NAME, "字段名");
        props.put(AdornerConstants.SPRING_ADORNER_TABLE_COLUMN_TYPE, "类型");
        props.put(AdornerConstants.SPRING_ADORNER_TABLE_COLUMN_MUST, "必填");
        props.put(AdornerConstants.SPRING_ADORNER_TABLE_COLUMN_NOTES, "注释");
        // 标题
        props.put(AdornerConstants.SPRING_ADORNER_API_REQUEST_URL, "**请求地址**");
        props.put(AdornerConstants.SPRING_ADORNER_API_REQUEST_METHOD, "**请求方法**");
        props.put(AdornerConstants.SPRING_ADORNER_API_REQUEST_PARAM, "**请求参数**");
        props.put(AdornerConstants.SPRING_ADORNER_API_REQUEST_EXAMPLE, "**请求示例**");
        props.put(AdornerConstants.SPRING_ADORNER_API_RESPONSE_PARAM, "**响应参数**");
        props.put(AdornerConstants.SPRING_ADORNER_API_RESPONSE_EXAMPLE, "**响应示例**");
    }

    public String get(String key) {
        return properties.get(key);
    }

    void init() {
        // A non-empty map means init already ran, so a second call throws instead of overwriting.
        if (!properties.isEmpty()) {
            throw new AdornerException("Adorner系统属性配置已经初始化.");
        }
        props.forEach((key, defaultValue) -> {
            // Each key is resolved with its default passed along, and the result is stored under
            // the same key.
            String value = AdornerUtils.adornerProperties(key, defaultValue);
            properties.put(key, value);
        });
    }
}
