/*
 * Builds a MyBatis mapper XML document for one table from the columns, table name, primary keys
 * and package names held in the ClassGeneratorContext. frame produces the shell: the XML header, a
 * mapper element whose namespace is the DAO type, an sql fragment listing every column, and a %s
 * placeholder where the statements go. Each statement method returns one select, insert, update or
 * delete element whose id is the name of the method that built it. The select and insert elements
 * reuse the column fragment through include, and the key-based statements share
 * primaryKeysCondition for their where clause.
 */
package io.gitee.jaemon.mocker.template.clazz;

import io.gitee.jaemon.mocker.common.Constants;
import io.gitee.jaemon.mocker.entity.TemplateColumn;
import io.gitee.jaemon.mocker.entity.eunms.FileType;
import io.gitee.jaemon.mocker.entity.eunms.TemplateType;
import io.gitee.jaemon.mocker.template.AbstractClassGenerator;
import io.gitee.jaemon.mocker.template.ClassGeneratorContext;
import io.gitee.jaemon.mocker.template.DataBaseDataType;

import java.util.List;

/**
 * <p>mapper类生成器</p>
 *
 **/
public class MapperGenerator extends AbstractClassGenerator {

    /**
     * The fragment id is the upper camel name plus 'Columns', and every include below refers to
     * that same id, so the two must change together.
     */
    @Override
    public String frame(ClassGeneratorContext context) {
        List<TemplateColumn> columns = context.getColumns();
        String upperCamel = context.getUpperCamel();
        StringBuilder head = new StringBuilder();
        // sql片段
        head.append("\t<sql id=\"" + upperCamel + "Columns\">\n\t\t");
        // add column
        for (TemplateColumn column : columns) {
            head.append(column.getColumnName()).append(", ");
        }
        // delete last comma
        if (!columns.isEmpty()) {
            // Each column name is followed by ', ', so deleting the character two from the end
            // removes the last comma and keeps its space: for columns id and name, 'id, name, '
            // becomes 'id, name '. With no columns nothing was appended, and the check keeps the
            // fragment's own text from being cut.
            head.deleteCharAt(head.length() - 2);
        }
        head.append("\n\t</sql>\n\n");
        // The namespace joins the base package, the DAO package name and the DAO class name with
        // dots, which is how MyBatis ties these statements to that interface.
        return "<?xml version=\"1.0\" encoding=\"UTF-8\" ?>\n" +
                "<!DOCTYPE mapper PUBLIC \"-//mybatis.org//DTD Mapper 3.0//EN\" \"http://mybatis.org/dtd/mybatis-3-mapper.dtd\">\n" +
                "<mapper namespace=\"" + context.getBasePackage() + "." + TemplateType.DAO.pkgName() + "." + context.daoUc() + "\">\n" +
                head +
                "%s" +
                "</mapper>";
    }

    /**
     * Builds a select with one optional condition per column, so any mix of filled fields on the
     * parameter narrows the result.
     */
    @Override
    protected String queryList(ClassGeneratorContext context) {
        StringBuilder sql = new StringBuilder();
        sql.append("\t\t").append("select <include refid=\"" + context.getUpperCamel() + "Columns\" />\n")
                .append("\t\tfrom ").append(context.getTableName()).append("\n")
                .append("\t\t<where>\n");
        List<TemplateColumn> columns = context.getColumns();
        int size = columns.size();
        for (int i = 0; i < size; i++) {
            TemplateColumn column = columns.get(i);
            String columnName = column.getColumnName();
            String lowerCamelColumnName = Constants.LOWER_UNDERSCORE_CAMEL_CONVERT.convert(columnName);
            DataBaseDataType dataBaseDataType = DataBaseDataType.matching(column.getColumnType());
            String condition;
            // String-typed columns, judged by the pack type of the matched database type, get a
            // LIKE that finds the value anywhere in the column; every other type gets an exact
            // equality test.
            if (dataBaseDataType.packType().equals(String.class.getSimpleName())) {
                condition = "and " + columnName + " LIKE CONCAT('%', #{" + lowerCamelColumnName + "}, '%')";
            } else {
                condition = "and " + columnName + " = #{" + lowerCamelColumnName + "}";
            }
            // The test skips null values, and empty strings for String columns only, so an empty
            // filter adds no condition. The <where> element removes the leading "and" and leaves out
            // WHERE entirely when no condition applies.
            sql.append("\t\t\t").append(
                    "<if test=\"" + lowerCamelColumnName + " != null" + (dataBaseDataType.packType().equals(String.class.getSimpleName()) ? " and " + lowerCamelColumnName + " != ''" : "") + "\">\n\t\t\t\t" +
                    condition + "\n" +
                    "\t\t\t</if>\n"
            );
        }
        sql.append("\t\t</where>\n");
        // Stack frame 1 is the method running this line, so the statement id becomes 'queryList';
        // renaming the method renames the id the DAO must call.
        String methodName = Thread.currentThread().getStackTrace()[1].getMethodName();
        return "<select id=\"" + methodName + "\" resultType=\"" + context.getBasePackage() + "." + TemplateType.ENTITY.pkgName() + "." + context.getUpperCamel() + "\">\n" +
                sql +
                "\t</select>";
    }

    /**
     * Selects by matching every primary key column, taken from context.getPrimaryKeys rather than
     * from the column list.
     */
    @Override
    protected String queryByPrimaryKey(ClassGeneratorContext context) {
        StringBuilder sql = new StringBuilder();
        sql.append("\t\t").append("select <include refid=\"" + context.getUpperCamel() + "Columns\" />\n")
                .append("\t\tfrom ").append(context.getTableName()).append("\n");
        primaryKeysCondition(sql, context);
        String methodName = Thread.currentThread().getStackTrace()[1].getMethodName();
        return "<select id=\"" + methodName + "\" resultType=\"" + context.getBasePackage() + "." + TemplateType.ENTITY.pkgName() + "." + context.getUpperCamel() + "\">\n" +
                sql +
                "\n\t</select>";
    }

    @Override
    protected String insert(ClassGeneratorContext context) {
        StringBuilder sql = new StringBuilder();
        sql.append("insert into ").append(context.getTableName())
                .append("( <include refid=\"" + context.getUpperCamel() + "Columns\" /> )\n\t\tvalues(\n\t\t\t");
        // Values are written in the order of context.getColumns, the same order the included
        // column fragment uses, so each placeholder lines up with its column.
        List<TemplateColumn> columns = context.getColumns();
        int size = columns.size();
        for (int i = 0; i < size; i++) {
            TemplateColumn column = columns.get(i);
            // The separator is left off after the last column, so the value list ends without a
            // trailing comma.
            sql.append("#{" + Constants.LOWER_UNDERSCORE_CAMEL_CONVERT.convert(column.getColumnName()) + "}")
                    .append(i == size - 1 ? "" : ", ");
        }
        sql.append("\n\t\t)");
        String methodName = Thread.currentThread().getStackTrace()[1].getMethodName();
        return "<insert id=\"" + methodName + "\" parameterType=\"" + context.getBasePackage() + "." + TemplateType.ENTITY.pkgName() + "." + context.getUpperCamel() + "\">\n" +
                "\t\t" + sql +
                "\n\t</insert>";
    }

    /**
     * Inserts many rows in one statement with no parameterType; the foreach walks a collection
     * named after the lower camel entity name plus 's', so an entity named user expects a
     * parameter called users.
     */
    @Override
    protected String batchInsert(ClassGeneratorContext context) {
        StringBuilder sql = new StringBuilder();
        sql.append("insert into ").append(context.getTableName())
                .append("( <include refid=\"" + context.getUpperCamel() + "Columns\" /> )\n\t\tvalues\n");
        sql.append("\t\t<foreach collection=\"" + context.getLowerCamel() + "s" + "\" item=\"item\" index=\"index\" separator=\",\">\n");
        sql.append("\t\t\t(\n\t\t\t\t");
        List<TemplateColumn> columns = context.getColumns();
        int size = columns.size();
        for (int i = 0; i < size; i++) {
            TemplateColumn column = columns.get(i);
            // Each value reads from the current item, and the foreach separator puts a comma
            // between the row tuples.
            sql.append("#{item." + Constants.LOWER_UNDERSCORE_CAMEL_CONVERT.convert(column.getColumnName()) + "}")
                    .append(i == size - 1 ? "" : ", ");
        }
        sql.append("\n\t\t\t)\n\t\t");
        sql.append("</foreach>");
        String methodName = Thread.currentThread().getStackTrace()[1].getMethodName();
        return "<insert id=\"" + methodName + "\">\n" +
                "\t\t" + sql +
                "\n\t</insert>";
    }

    @Override
    protected String update(ClassGeneratorContext context) {
        StringBuilder sql = new StringBuilder();
        sql.append("update ").append(context.getTableName())
                .append("\n\t\t");
        // The trim element writes 'set' before the assignments and drops the comma after the last
        // included one, so any subset of non-null fields still forms a valid list.
        sql.append("<trim prefix=\"set\" suffixOverrides=\",\">");
        List<TemplateColumn> columns = context.getColumns();
        int size = columns.size();
        for (int i = 0; i < size; i++) {
            TemplateColumn column = columns.get(i);
            String columnName = column.getColumnName();
            String lowerCamelColumnName = Constants.LOWER_UNDERSCORE_CAMEL_CONVERT.convert(columnName);
            // Null fields are skipped and keep their stored value; unlike queryList, an empty
            // string is still written.
            sql.append("\n\t\t\t")
                    .append("<if test=\"" + lowerCamelColumnName + " != null \">\n\t\t\t\t")
                    .append("" + columnName + " = #{" + lowerCamelColumnName + "},")
                    .append("\n\t\t\t</if>");
        }
        sql.append("\n\t\t</trim>\n");
        primaryKeysCondition(sql, context);
        String methodName = Thread.currentThread().getStackTrace()[1].getMethodName();
        return "<update id=\"" + methodName + "\" parameterType=\"" + context.getBasePackage() + "." + TemplateType.ENTITY.pkgName() + "." + context.getUpperCamel() + "\">\n"
                + "\t\t" + sql +
                "\n\t</update>";
    }

    @Override
    protected String deleteByPrimaryKey(ClassGeneratorContext context) {
        StringBuilder sql = new StringBuilder();
        sql.append("delete from ").append(context.getTableName()).append("\n");
        primaryKeysCondition(sql, context);
        String methodName = Thread.currentThread().getStackTrace()[1].getMethodName();
        return "<delete id=\"" + methodName + "\">\n" +
                "\t\t" + sql +
                "\n\t</delete>";
    }

    @Override
    public boolean notes() {
        return false;
    }

    @Override
    public FileType suffix() {
        return FileType.XML;
    }

    /**
     * <p>生成表主键条件</p>
     *
     * @param sql     sql
     * @param context context
     */
    private void primaryKeysCondition(StringBuilder sql, ClassGeneratorContext context) {
        // Only the first key gets 'where', and ' and ' joins the rest: keys id and tenant_id give
        // 'where id = #{...} and tenant_id = #{...}'. An empty key list appends nothing, leaving
        // the statement without a where clause.
        int size = context.getPrimaryKeys().size();
        for (int i = 0; i < size; i++) {
            ClassGeneratorContext.PrimaryKey primaryKey = context.getPrimaryKeys().get(i);
            sql.append(i == 0 ? "\t\twhere " : "")
                    .append(primaryKey.getName()).append(" = ")
                    .append("#{" + Constants.LOWER_UNDERSCORE_CAMEL_CONVERT.convert(primaryKey.getName()) + "}")
                    .append(i == size - 1 ? "" : " and ");
        }
    }
}
