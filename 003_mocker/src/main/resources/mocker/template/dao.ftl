package ${templateContext.basePackage}.${dao};

import ${templateContext.basePackage}.${entity}.${tableDefinition.modelName}${templateContext.entity};
<#include "imports.ftl">

/**
 * ${tableDefinition.tableName} dao
 */
public interface ${tableDefinition.modelName}${templateContext.dao} {
<#include "methods.ftl">
}
