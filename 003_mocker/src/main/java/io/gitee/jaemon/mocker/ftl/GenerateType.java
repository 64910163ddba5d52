/*
 * Kinds of generated file, each naming a single package segment, a FreeMarker template file and a
 * file type. MAPPER is the only XML kind. No constant overrides enabled, so it returns true for
 * every kind.
 */
package io.gitee.jaemon.mocker.ftl;

import io.gitee.jaemon.mocker.entity.eunms.FileType;

/**
 * -------------------------------------------------
 * Generate Type: package, freemarker view and file type
 * -------------------------------------------------
 *
 */
public enum GenerateType {
    ENTITY("entity", "entity.ftl", FileType.JAVA),
    SERVICE("service", "service.ftl", FileType.JAVA),
    SERVICEIMPL("impl", "serviceImpl.ftl", FileType.JAVA),
    DAO("dao", "dao.ftl", FileType.JAVA),
    MAPPER("mapper", "mapper.ftl", FileType.XML);

    private String pkgName;
    private String freemarker;
    private FileType type;

    GenerateType(String pkgName, String freemarker, FileType type) {
        this.pkgName = pkgName;
        this.freemarker = freemarker;
        this.type = type;
    }

    /**
     * 包名(单段, 无点)
     */
    public String pkgName() {
        return pkgName;
    }

    public boolean enabled() {
        return true;
    }

    /**
     * freemarker模板文件名
     */
    public String freemarker() {
        return freemarker;
    }

    public FileType type() {
        return type;
    }
}
