/*
 * Settings for code generation, created only through Builder. The builder starts with empty table
 * and prefix lists, an empty entity value and the non-empty defaults Service, ServiceImpl, Dao and
 * Mapper. build takes the base package and copies every builder field into a new context. The
 * context has getters only, but its lists are the same objects the builder was given, so changes
 * made to those lists later show through.
 */
package io.gitee.jaemon.mocker.core;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>代码生成上下文</p>
 *
 **/
public class TemplateContext {
    private String basePackage;
    private List<String> tables;
    private List<String> prefixs;
    private String entity;
    private String service;
    private String serviceImpl;
    private String dao;
    private String mapper;

    /**
     * Package-private, so code outside this package must use builder().
     */
    TemplateContext(Builder builder) {
        this.basePackage = builder.basePackage;
        this.tables = builder.tables;
        this.prefixs = builder.prefixs;
        this.entity = builder.entity;
        this.service = builder.service;
        this.serviceImpl = builder.serviceImpl;
        this.dao = builder.dao;
        this.mapper = builder.mapper;
    }

    public static Builder builder() {
        return new Builder();
    }

    public String getBasePackage() {
        return basePackage;
    }

    /**
     * 待生成的表, 为空时为全部表
     */
    public List<String> tables() {
        return tables;
    }

    /**
     * 生成类名时去掉的表名前缀
     */
    public List<String> prefixs() {
        return prefixs;
    }

    public String getEntity() {
        return entity;
    }

    public String getService() {
        return service;
    }

    public String getServiceImpl() {
        return serviceImpl;
    }

    public String getDao() {
        return dao;
    }

    public String getMapper() {
        return mapper;
    }

    /**
     * Fluent builder: every setter returns this so calls can be chained before build.
     */
    public static class Builder {
        private String basePackage;
        private List<String> tables = new ArrayList<>();
        private List<String> prefixs = new ArrayList<>();
        /**
         * Defaults apply to any value that is not set. Passing null to tables or prefixs replaces
         * the empty default list with null.
         */
        private String entity = "";
        private String service = "Service";
        private String serviceImpl = "ServiceImpl";
        private String dao = "Dao";
        private String mapper = "Mapper";

        /**
         * Package-private, so callers outside the package start from TemplateContext.builder().
         */
        Builder() {}

        public Builder tables(List<String> tables) {
            this.tables = tables;
            return this;
        }

        public Builder prefixs(List<String> prefixs) {
            this.prefixs = prefixs;
            return this;
        }

        public Builder entity(String entity) {
            this.entity = entity;
            return this;
        }

        public Builder service(String service) {
            this.service = service;
            return this;
        }

        public Builder serviceImpl(String serviceImpl) {
            this.serviceImpl = serviceImpl;
            return this;
        }

        public Builder dao(String dao) {
            this.dao = dao;
            return this;
        }

        public Builder mapper(String mapper) {
            this.mapper = mapper;
            return this;
        }

        /**
         * The base package is the only value given at build time.
         */
        public TemplateContext build(String basePackage) {
            // basePackage is written to the builder before copying, so one builder can build
            // contexts for several packages, all sharing the same list objects.
            this.basePackage = basePackage;
            return new TemplateContext(this);
        }
    }
}
