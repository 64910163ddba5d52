/*
 * Drives template generation for a set of tables: tables() supplies each table's columns, and
 * generate() builds one ClassGeneratorContext per table. For every TemplateType with a registered
 * ClassGenerator, it renders source text and writes it to a file. Table names are stripped of
 * configured prefixes or suffixes and converted to camel case, and primary key columns become the
 * context's primary keys. When the working directory has src/main, output goes under src/main/java
 * plus the base package, or under src/main/resources for non-Java files; otherwise every file goes
 * straight into the working directory.
 */
package io.gitee.jaemon.mocker.template;

import io.gitee.jaemon.mocker.common.Constants;
import io.gitee.jaemon.mocker.core.TemplateContext;
import io.gitee.jaemon.mocker.entity.TemplateColumn;
import io.gitee.jaemon.mocker.entity.eunms.FileType;
import io.gitee.jaemon.mocker.entity.eunms.TemplateType;
import io.gitee.jaemon.mocker.exception.MockException;
import io.gitee.jaemon.mocker.utils.FileUtils;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import static io.gitee.jaemon.mocker.utils.LoggerHelper.log;

/**
 * 模板生成抽象类
 * <p></p>
 *
 */
public abstract class AbstractTemplateGenerator {

    /**
     * Working directory with a trailing separator, read once at class load; every output path
     * starts here.
     */
    private static final String USER_DIR = System.getProperty("user.dir") + File.separator;

    /**
     * 根据表名获取表的结构
     *
     * @param tableNames
     * @return
     */
    abstract Map<String, List<TemplateColumn>> tables(List<String> tableNames);

    /**
     * 生成模板
     *
     * @param template
     */
    public final void generate(TemplateContext template) throws MockException {
        String javaPath;
        String resourcesPath;

        String projectBaseDir = USER_DIR + "src/main";
        // 如果项目目录存在，则拼接上src/main
        if (new File(projectBaseDir).exists()) {
            // The dots of the base package become folders.
            javaPath = projectBaseDir + File.separator + "java" + File.separator + template.getBasePackage().replace('.', File.separatorChar) + File.separator;
            resourcesPath = projectBaseDir + File.separator + "resources" + File.separator;
        } else {
            javaPath = USER_DIR;
            resourcesPath = USER_DIR;
        }
        // An empty map ends the run with a log message and writes nothing.
        Map<String, List<TemplateColumn>> tables = tables(template.tables());
        if (tables.isEmpty()) {
            log("待生成模板的表个数为空!!!");
            return;
        }
        Set<String> tableNames = tables.keySet();
        log(". 本次任务待生成模板的表信息%s.", tableNames);
        for (Map.Entry<String, List<TemplateColumn>> table : tables.entrySet()) {
            String tableName = table.getKey();
            log("├── table=%s 开始模板生成啦~~", tableName);
            List<TemplateColumn> columns = table.getValue();
            ClassGeneratorContext context = new ClassGeneratorContext();
            context.setTableName(tableName);
            // Prefixes are applied in list order to the already-stripped name, so prefixes t_ then
            // _bak turn t_user_bak into user_bak and then into user.
            String name = tableName;
            // 遍历前缀或者后缀字符串
            for (String prefix : template.prefixs()) {
                // Only a leading or trailing occurrence is removed, taken literally. For example,
                // prefix "t_" turns "t_user_t_log" into "user_t_log".
                if (name.startsWith(prefix) || name.endsWith(prefix)) {
                    name = name.replaceAll("^" + Pattern.quote(prefix) + "|" + Pattern.quote(prefix) + "$", "");
                }
            }
            // 转换成大写驼峰命名
            context.setUpperCamel(Constants.UPPER_UNDERSCORE_CAMEL_CONVERT.convert(name));
            // 转换成小写驼峰命名
            context.setLowerCamel(Constants.LOWER_UNDERSCORE_CAMEL_CONVERT.convert(name));
            // 生成主键信息列表
            List<ClassGeneratorContext.PrimaryKey> primaryKeys = columns.stream()
                    .filter(TemplateColumn::isPrimaryKey)
                    .map(column -> new ClassGeneratorContext.PrimaryKey(column.getColumnType(), column.getColumnName(), column.getColumnComment()))
                    .collect(Collectors.toList());
            // 设置主键信息列表
            context.setPrimaryKeys(primaryKeys);
            // One context object carries the table name, template settings, columns and keys to
            // every generator for this table.
            context.setTemplate(template);
            context.setColumns(columns);

            for (TemplateType templateType : TemplateType.values()) {
                log("│   ├── table=%s 准备开始生成%s模板.", tableName, templateType.name());
                if (templateType.classGenerator() != null) {
                    // The generator is looked up in the registry by the class name of the type's
                    // own generator instance, so the instance used is whichever object of that
                    // class registered last; a class with no registered instance is skipped.
                    ClassGenerator classGenerator = TemplateGeneratorFactory.get(templateType.classGenerator().getClass().getName());
                    if (classGenerator != null) {
                        // 生成模板
                        String generator = classGenerator.generator(context);
                        try {
                            FileType templateSuffix = classGenerator.suffix();
                            // Java output goes under javaPath plus the type's package as folders,
                            // and any other file type goes straight into resourcesPath; the file
                            // name is name() followed by the suffix's type().
                            String generatePath = (templateSuffix == FileType.JAVA ?
                                    (javaPath + templateType.pkgName().replace('.', File.separatorChar) + File.separator) : resourcesPath);
                            generatePath += name(templateType, context);
                            File generatorFile = new File(generatePath + templateSuffix.type());
                            FileUtils.writeStringToFile(generatorFile, generator);
                        } catch (IOException e) {
                            // A write failure ends the run.
                            throw new MockException("模板文件生成失败, %s.", e.getMessage());
                        }
                    }
                }
            }
            log("├── table=%s 模板生成完成!", tableName);
        }
        // Reports the map size, which also counts tables for which some template types had no
        // registered generator.
        log(". 本次任务共完成%s张表的模板生成.", tables.size());
    }

    /**
     * 根据模板类型获取模板名称
     *
     * @param templateType
     * @param context
     * @return
     */
    private static String name(TemplateType templateType, ClassGeneratorContext context) {
        // SERVICE, SERVICEIMPL, DAO and MAPPER take their file names from the context's matching
        // helpers; every other type uses the table's upper camel name.
        if (templateType == TemplateType.SERVICE) {
            return context.serviceUc();
        }
        if (templateType == TemplateType.SERVICEIMPL) {
            return context.serviceImplUc();
        }
        if (templateType == TemplateType.DAO) {
            return context.daoUc();
        }
        if (templateType == TemplateType.MAPPER) {
            return context.mapperUc();
        }
        return context.getUpperCamel();
    }
}
