<#list methodDefinitions as method>

    /**
     * ${method.methodComments}
<#list method.methodParams as param>
     * @param ${param.paramName} ${param.paramComments!}
</#list>
     */
    ${method.returnType} ${method.methodName}(<#list method.methodParams as param>${param.paramType} ${param.paramName}<#sep>, </#list>);
</#list>
