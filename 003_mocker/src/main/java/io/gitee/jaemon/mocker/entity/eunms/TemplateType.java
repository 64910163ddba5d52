/*
 * Template kinds, each pairing a package name below the base package with an optional class
 * generator. Only MAPPER has one: a single MapperGenerator created when the enum loads and shared
 * by every use. SERVICEIMPL uses the nested package service.impl, while GenerateType uses impl.
 */
package io.gitee.jaemon.mocker.entity.eunms;

import io.gitee.jaemon.mocker.template.ClassGenerator;
import io.gitee.jaemon.mocker.template.clazz.MapperGenerator;

/**
 * 传统模板方式的模板类型
 */
public enum TemplateType {
    /**
     * 实体
     */
    ENTITY("entity", null),
    /**
     * 服务接口
     */
    SERVICE("service", null),
    /**
     * 服务实现
     */
    SERVICEIMPL("service.impl", null),
    /**
     * 数据库访问层
     */
    DAO("dao", null),
    /**
     * Mapper映射文件
     */
    MAPPER("mapper", new MapperGenerator());

    private String pkgName;
    private ClassGenerator classGenerator;

    TemplateType(String pkgName, ClassGenerator classGenerator) {
        this.pkgName = pkgName;
        this.classGenerator = classGenerator;
    }

    /**
     * 基础包下的包名
     */
    public String pkgName() {
        return pkgName;
    }

    /**
     * 类生成器, 无则为null
     */
    public ClassGenerator classGenerator() {
        return classGenerator;
    }
}
