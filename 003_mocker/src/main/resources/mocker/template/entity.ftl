package ${templateContext.basePackage}.${entity};

<#list tableDefinition.columns as column>
<#if !column.dataType.classType().name?starts_with("java.lang.")>
import ${column.dataType.classType().name};
</#if>
</#list>

/**
 * ${tableDefinition.tableName}
 */
public class ${tableDefinition.modelName}${templateContext.entity} {
<#list tableDefinition.columns as column>

    /** ${column.columnComment!} */
    private ${column.dataType.packType()} ${column.propertyName};
</#list>
<#list tableDefinition.columns as column>

    public ${column.dataType.packType()} get${column.propertyName?cap_first}() {
        return ${column.propertyName};
    }

    public void set${column.propertyName?cap_first}(${column.dataType.packType()} ${column.propertyName}) {
        this.${column.propertyName} = ${column.propertyName};
    }
</#list>
}
