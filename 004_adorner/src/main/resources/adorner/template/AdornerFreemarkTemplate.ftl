[TOC]

# 版本修订记录
| 版本 | 作者 | 日期 | 备注 |
|:---:|:---:|:---:|:---:|
| 1.0.0 | Adorner | ${AdDateTime} | Initialization Version |
<#if commonRequestTable??>
&nbsp;

# 公共请求体
${commonRequestTable}
</#if>
<#if commonResponseTable??>
&nbsp;

# 公共响应体
${commonResponseTable}
</#if>
&nbsp;

# API定义
<#list apis as api>
<#if api.groupTitle??>
## ${api.groupTitle}
</#if>
<#if group>### <#else>## </#if>${api.apiTitle}
<#if !simplify && api.apiRequestUrls?size != 1>
- ${requestUrlTitle}
<#list api.apiRequestUrls as url>
  - ${url}
</#list>
<#else>
- ${requestUrlTitle}: ${api.apiDefaultRequestUrl}
</#if>
- ${requestMethodTitle}: ${api.apiRequestMethod}
${api.apiRequestParam!}${api.apiResponseParam!}
&nbsp;
</#list>
