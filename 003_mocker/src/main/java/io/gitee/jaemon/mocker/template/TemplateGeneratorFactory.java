/*
 * Holds the generator registry keyed by class name, which ClassGenerator constructors fill; get
 * returns null for a name that was never registered.
 */
package io.gitee.jaemon.mocker.template;

import java.util.HashMap;
import java.util.Map;

/**
 * 模板生成工厂
 * <p></p>
 *
 */
public class TemplateGeneratorFactory {

    static final Map<String, ClassGenerator> classGeneratorHashMap = new HashMap<>();

    /**
     * 获取指定类型的类生成
     *
     * @param key
     * @return 类生成
     */
    public static ClassGenerator get(String key) {
        return classGeneratorHashMap.get(key);
    }
}
