/*
 * Generates source and mapper files from database table metadata by rendering Freemarker
 * templates. The constructor fills two lookup maps from the context and the GenerateType
 * constants. tables() reads the columns of the configured tables and groups them into one
 * TableDefinition per table. tableProcess then builds the method descriptors once per table and
 * renders each enabled GenerateType with them, while generateFile picks the output folder,
 * assembles the data model and names the file. close empties and nulls both maps, so it must come
 * after all generation.
 */
package io.gitee.jaemon.mocker.ftl;

import io.gitee.jaemon.mocker.core.SqlExecutor;
import io.gitee.jaemon.mocker.core.TemplateContext;
import io.gitee.jaemon.mocker.entity.TemplateColumn;
import io.gitee.jaemon.mocker.entity.eunms.FileType;
import io.gitee.jaemon.mocker.exception.MockException;
import io.gitee.jaemon.mocker.utils.FreemarkerUtils;
import io.gitee.jaemon.mocker.utils.LoggerHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * -------------------------------------------------
 * Freemark Code Generator Toll
 * -------------------------------------------------
 *
 */
public class FreemarkGenerator extends TemplateGenerator<TableDefinition> {

    /**
     * generate code name suffix
     */
    private Map<GenerateType, String> generateTypeMap = new HashMap<>();

    /**
     * generate code package name
     */
    private Map<String, String> packageMap;

    public FreemarkGenerator(TemplateContext templateContext) {
        super(templateContext);
        // Maps each generate type to the suffix appended to the model name in its output file
        // name, e.g. model "User" with an entity suffix "Entity" gives "UserEntity".
        generateTypeMap.put(GenerateType.ENTITY, templateContext.getEntity());
        generateTypeMap.put(GenerateType.SERVICE, templateContext.getService());
        generateTypeMap.put(GenerateType.SERVICEIMPL, templateContext.getServiceImpl());
        generateTypeMap.put(GenerateType.DAO, templateContext.getDao());
        generateTypeMap.put(GenerateType.MAPPER, templateContext.getMapper());
        packageMap = new HashMap<>();
        for (GenerateType generateType : GenerateType.values()) {
            // Keys are the lowercased enum names, such as "entity" for ENTITY, which become
            // top-level template variables holding each package name.
            packageMap.put(generateType.name().toLowerCase(), generateType.pkgName());
        }
    }

    @Override
    protected Map<String, TableDefinition> tables() {
        List<TemplateColumn> dbAllColumns = SqlExecutor.dbAllColumns(templateContext.tables());
        // group and handle field
        Map<String, List<TemplateColumn>> dbtables = dbAllColumns.stream().collect(Collectors.groupingBy(e -> e.getTableName()));
        // groupingBy collects to lists, so each table keeps its columns in query order, but
        // neither dbtables nor this map has a fixed table order.
        Map<String, TableDefinition> tables = new HashMap<>(dbtables.size());
        dbtables.forEach((table, columns) -> {
            TableDefinition tableDefinition = new TableDefinition(table, templateContext.prefixs());
            List<TableDefinition.ColumnDefinition> columnDefinitions = new ArrayList<>(columns.size());
            // Copies the name, type, comment, nullability and primary-key flag of each column into
            // the template-side column model.
            columns.forEach(e -> columnDefinitions.add(new TableDefinition.ColumnDefinition(e.getColumnName(), e.getColumnType(), e.getColumnComment(), e.isNullable(), e.isPrimaryKey())));
            tableDefinition.setColumns(columnDefinitions);
            tables.put(table, tableDefinition);
        });
        return tables;
    }

    @Override
    protected void tableProcess(String table, TableDefinition context) throws MockException {
        // Computed once per table and shared by every template rendered for it.
        List<MethodDefinition> methodDefinitions = methodDefinitions(context);
        for (GenerateType generateType : GenerateType.values()) {
            if (generateType.enabled()) {
                LoggerHelper.log("│   ├── table=%s 使用模板%s生成代码文件.", table, generateType.freemarker());
                generateFile(generateType, context, methodDefinitions);
            }
        }
    }

    private void generateFile(GenerateType generateType, TableDefinition tableDefinition, List<MethodDefinition> methodDefinitions) {
        // XML output goes under resourcesPath and every other type under javaPath, with the
        // package name appended directly to the base path.
        String pathname = generateType.type() == FileType.XML ? resourcesPath + generateType.pkgName() : javaPath + generateType.pkgName();
        File directoryFile = new File(pathname);
        if (!directoryFile.exists()) {
            directoryFile.mkdirs();
        }
        Map<String, Object> dataModel = new HashMap<>();
        dataModel.put("tableDefinition", tableDefinition);
        dataModel.put("methodDefinitions", methodDefinitions);
        dataModel.put("templateContext", templateContext);
        // Package entries are merged flat beside tableDefinition, methodDefinitions and
        // templateContext, so a template reads them by their lowercased type name.
        dataModel.putAll(packageMap);
        // The output file name is the model name, then the type suffix, then the string from the
        // file type, written inside the chosen directory.
        FreemarkerUtils.generate(pathname + File.separator + tableDefinition.getModelName() + generateTypeMap.get(generateType) + generateType.type().type(), generateType.freemarker(), dataModel);
    }

    /**
     * Builds six CRUD method descriptors. MockModel and List types are rendered later with
     * modelName, so for modelName "UserEntity" queryList returns "List<UserEntity>" and
     * batchInsert takes a "List<UserEntity>".
     */
    private List<MethodDefinition> methodDefinitions(TableDefinition tableDefinition) {
        List<MethodDefinition> methodDefinitions = new ArrayList<>();
        String camelModelName = tableDefinition.getCamelModelName();
        // the model class is the entity, whose name carries the entity suffix
        String modelName = tableDefinition.getModelName() + templateContext.getEntity();
        MethodDefinition queryList = new MethodDefinition(new MethodDefinition.ReturnType(List.class, modelName), "queryList", "查询列表");
        queryList.setMethodParams(Arrays.asList(new MethodDefinition.Param(MockModel.class, camelModelName, "实例对象", modelName)));
        methodDefinitions.add(queryList);
        MethodDefinition queryByPrimaryKey = new MethodDefinition(new MethodDefinition.ReturnType(MockModel.class, modelName), "queryByPrimaryKey", "根据主键查询");
        List<MethodDefinition.Param> primaryKeyParams = new ArrayList<>();
        // Adds one parameter per primary key column, typed from its data type: a composite key
        // yields several parameters, and a table without a primary key yields none.
        for (TableDefinition.ColumnDefinition primaryKey : tableDefinition.getPrimaryKeys()) {
            primaryKeyParams.add(new MethodDefinition.Param(primaryKey.getDataType().classType(), primaryKey.getPropertyName(), primaryKey.getColumnComment(), modelName));
        }
        queryByPrimaryKey.setMethodParams(primaryKeyParams);
        methodDefinitions.add(queryByPrimaryKey);
        MethodDefinition insert = new MethodDefinition(new MethodDefinition.ReturnType(Integer.class, modelName), "insert", "新增一条记录");
        insert.setMethodParams(Arrays.asList(new MethodDefinition.Param(MockModel.class, camelModelName, "实例对象", modelName)));
        methodDefinitions.add(insert);
        MethodDefinition batchInsert = new MethodDefinition(new MethodDefinition.ReturnType(Integer.class, modelName), "batchInsert", "批量新增记录");
        batchInsert.setMethodParams(Arrays.asList(new MethodDefinition.Param(List.class, "list", "实例对象列表", modelName)));
        methodDefinitions.add(batchInsert);
        MethodDefinition update = new MethodDefinition(new MethodDefinition.ReturnType(Integer.class, modelName), "update", "更新记录");
        update.setMethodParams(Arrays.asList(new MethodDefinition.Param(MockModel.class, camelModelName, "实例对象", modelName)));
        methodDefinitions.add(update);
        MethodDefinition deleteByPrimaryKey = new MethodDefinition(new MethodDefinition.ReturnType(Integer.class, modelName), "deleteByPrimaryKey", "根据主键删除记录");
        // Reuses the same parameter list instance as queryByPrimaryKey, so changing one changes
        // both.
        deleteByPrimaryKey.setMethodParams(primaryKeyParams);
        methodDefinitions.add(deleteByPrimaryKey);
        return methodDefinitions;
    }

    @Override
    public void close() throws Exception {
        // The null checks let close run more than once without failing.
        if (generateTypeMap != null) {
            generateTypeMap.clear();
            generateTypeMap = null;
        }
        if (packageMap != null) {
            packageMap.clear();
            packageMap = null;
        }
    }
}
