<#assign daoName = tableDefinition.modelName + templateContext.dao>
<#assign daoField = tableDefinition.camelModelName + templateContext.dao>
package ${templateContext.basePackage}.${serviceimpl};

import ${templateContext.basePackage}.${dao}.${daoName};
import ${templateContext.basePackage}.${entity}.${tableDefinition.modelName}${templateContext.entity};
import ${templateContext.basePackage}.${service}.${tableDefinition.modelName}${templateContext.service};
<#include "imports.ftl">

/**
 * ${tableDefinition.tableName} service implementation
 */
public class ${tableDefinition.modelName}${templateContext.serviceImpl} implements ${tableDefinition.modelName}${templateContext.service} {

    private final ${daoName} ${daoField};

    public ${tableDefinition.modelName}${templateContext.serviceImpl}(${daoName} ${daoField}) {
        this.${daoField} = ${daoField};
    }
<#list methodDefinitions as method>

    @Override
    ${method.methodModifier} ${method.returnType} ${method.methodName}(<#list method.methodParams as param>${param.paramType} ${param.paramName}<#sep>, </#list>) {
        return ${daoField}.${method.methodName}(<#list method.methodParams as param>${param.paramName}<#sep>, </#list>);
    }
</#list>
}
