package io.gitee.jaemon.mocker.common;

import com.google.common.base.CaseFormat;
import com.google.common.base.Converter;

import java.time.format.DateTimeFormatter;

/**
 * <b>常量定义</b>
 */
public interface Constants {
    /**
     * lowerUnderscore <-> lowerCamel
     */
    Converter<String, String> LOWER_UNDERSCORE_CAMEL_CONVERT = CaseFormat.LOWER_UNDERSCORE.converterTo(CaseFormat.LOWER_CAMEL);
    /**
     * lowerUnderscore <-> upperCamel
     */
    Converter<String, String> UPPER_UNDERSCORE_CAMEL_CONVERT = CaseFormat.LOWER_UNDERSCORE.converterTo(CaseFormat.UPPER_CAMEL);
    /**
     * upperCamel -> lowerUnderscore
     */
    Converter<String, String> LOWER_UNDERSCORE_UPPER_CONVERT = CaseFormat.UPPER_CAMEL.converterTo(CaseFormat.LOWER_UNDERSCORE);
    /**
     * upperUnderscore -> lowerUnderscore
     */
    Converter<String, String> LOWER_UNDERSCORE_CONVERT = CaseFormat.UPPER_UNDERSCORE.converterTo(CaseFormat.LOWER_UNDERSCORE);
    /**
     * 模板属性前缀
     */
    String TEMPLATE_PREFIX_KEY = "template.generator.";

    /**
     * 系统属性前缀
     */
    String MOCKER_SYS_PROP_PREFIX_KEY = "mocker.";

    /**
     * 日期格式化
     */
    DateTimeFormatter DATE_FORMAT = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss.SSS");

    /**
     * 时间格式化
     */
    DateTimeFormatter DATETIME_FORMAT = DateTimeFormatter.ofPattern("yyyyMMdd HHmmss");
}
