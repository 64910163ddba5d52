/*
 * Maps database type names to the Java wrapper classes used for generated fields. For example,
 * "decimal" resolves through matching to DECIMAL, and packType then gives "BigDecimal". The date
 * and time types all map to java.util.Date.
 */
package io.gitee.jaemon.mocker.template;

import java.math.BigDecimal;
import java.util.Date;

/**
 * 数据库数据类型与java类型映射
 * <p></p>
 *
 */
public enum DataBaseDataType {
    BIT(Boolean.class),
    TINYINT(Integer.class),
    SMALLINT(Integer.class),
    MEDIUMINT(Integer.class),
    INT(Integer.class),
    INTEGER(Integer.class),
    BIGINT(Long.class),
    FLOAT(Float.class),
    DOUBLE(Double.class),
    DECIMAL(BigDecimal.class),
    CHAR(String.class),
    VARCHAR(String.class),
    TINYTEXT(String.class),
    TEXT(String.class),
    MEDIUMTEXT(String.class),
    LONGTEXT(String.class),
    DATE(Date.class),
    TIME(Date.class),
    DATETIME(Date.class),
    TIMESTAMP(Date.class);

    private Class<?> classType;

    DataBaseDataType(Class<?> classType) {
        this.classType = classType;
    }

    /**
     * 匹配数据类型(不区分大小写), 未知类型按字符串处理
     *
     * @param dataType 数据库数据类型
     * @return 数据类型
     */
    public static DataBaseDataType matching(String dataType) {
        for (DataBaseDataType type : values()) {
            if (type.name().equalsIgnoreCase(dataType)) {
                return type;
            }
        }
        // Any name that equals no constant falls back to VARCHAR, so the result is String. This
        // covers null, because equalsIgnoreCase returns false for null. It also covers full column
        // types such as "int(11)" or "bigint unsigned".
        return VARCHAR;
    }

    /**
     * java包装类型简称
     */
    public String packType() {
        return classType.getSimpleName();
    }

    /**
     * java包装类型
     */
    public Class<?> classType() {
        return classType;
    }
}
