package ${templateContext.basePackage}.${service};

import ${templateContext.basePackage}.${entity}.${tableDefinition.modelName}${templateContext.entity};
<#include "imports.ftl">

/**
 * ${tableDefinition.tableName} service
 */
public interface ${tableDefinition.modelName}${templateContext.service} {
<#include "methods.ftl">
}
