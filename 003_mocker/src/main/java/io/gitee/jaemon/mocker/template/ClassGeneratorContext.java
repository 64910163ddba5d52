/*
 * Carries what code generation needs for one table: its name, two camel-case forms of it, the
 * primary-key columns and all columns, plus a TemplateContext that supplies the base package and
 * the text appended to class names. Fields are filled through setters. serviceUc, serviceImplUc,
 * daoUc and mapperUc each build a class name by appending one template value to upperCamel. Lists
 * are stored and returned as the same references, so a caller's later changes to them show here.
 */
package io.gitee.jaemon.mocker.template;

import io.gitee.jaemon.mocker.core.TemplateContext;
import io.gitee.jaemon.mocker.entity.TemplateColumn;

import java.util.List;

/**
 * 类生成上下文
 * <p></p>
 *
 */
public class ClassGeneratorContext {
    private String tableName;
    private String upperCamel;
    private String lowerCamel;
    private List<PrimaryKey> primaryKeys;
    /**
     * There is no getter for this field. It must be set before getBasePackage or any *Uc method
     * runs, because each of them dereferences it and throws NullPointerException while it is null.
     */
    private TemplateContext template;
    private List<TemplateColumn> columns;

    public String getTableName() {
        return tableName;
    }

    public void setTableName(String tableName) {
        this.tableName = tableName;
    }

    public String getUpperCamel() {
        return upperCamel;
    }

    public void setUpperCamel(String upperCamel) {
        this.upperCamel = upperCamel;
    }

    public String getLowerCamel() {
        return lowerCamel;
    }

    public void setLowerCamel(String lowerCamel) {
        this.lowerCamel = lowerCamel;
    }

    public List<PrimaryKey> getPrimaryKeys() {
        return primaryKeys;
    }

    public void setPrimaryKeys(List<PrimaryKey> primaryKeys) {
        this.primaryKeys = primaryKeys;
    }

    public void setTemplate(TemplateContext template) {
        this.template = template;
    }

    public List<TemplateColumn> getColumns() {
        return columns;
    }

    public void setColumns(List<TemplateColumn> columns) {
        this.columns = columns;
    }

    public String getBasePackage() {
        return template.getBasePackage();
    }

    /**
     * For upperCamel "Order" and a getService() value of "Service", this returns "OrderService". A
     * null upperCamel becomes the text "null" through string concatenation.
     */
    public String serviceUc() {
        return upperCamel + template.getService();
    }

    public String serviceImplUc() {
        return upperCamel + template.getServiceImpl();
    }

    public String daoUc() {
        return upperCamel + template.getDao();
    }

    public String mapperUc() {
        return upperCamel + template.getMapper();
    }

    /**
     * 主键信息
     */
    public static class PrimaryKey {
        /** 数据类型 */
        private String type;
        /** 字段名 */
        private String name;
        /** 字段注释 */
        private String desc;

        /**
         * Values are kept as passed, in the order type, name, desc. With no setters, a key cannot
         * change after it is built.
         */
        public PrimaryKey(String type, String name, String desc) {
            this.type = type;
            this.name = name;
            this.desc = desc;
        }

        public String getType() {
            return type;
        }

        public String getName() {
            return name;
        }

        public String getDesc() {
            return desc;
        }
    }
}
