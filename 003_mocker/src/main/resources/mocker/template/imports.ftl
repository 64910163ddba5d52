import java.util.List;
<#list tableDefinition.primaryKeys as key>
<#if !key.dataType.classType().name?starts_with("java.lang.")>
import ${key.dataType.classType().name};
</#if>
</#list>
