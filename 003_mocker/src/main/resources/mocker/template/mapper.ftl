<#assign model = templateContext.basePackage + "." + entity + "." + tableDefinition.modelName + templateContext.entity>
<#macro primaryKeys>
<#list tableDefinition.primaryKeys as key>
        <#if key?is_first>where <#else>and </#if>${key.columnName} = ${r"#{"}${key.propertyName}}
</#list>
</#macro>
<?xml version="1.0" encoding="UTF-8" ?>
<!DOCTYPE mapper PUBLIC "-//mybatis.org//DTD Mapper 3.0//EN" "http://mybatis.org/dtd/mybatis-3-mapper.dtd">
<mapper namespace="${templateContext.basePackage}.${dao}.${tableDefinition.modelName}${templateContext.dao}">
    <sql id="${tableDefinition.modelName}Columns">
        <#list tableDefinition.columns as column>${column.columnName}<#sep>, </#list>
    </sql>

    <select id="queryList" resultType="${model}">
        select <include refid="${tableDefinition.modelName}Columns" />
        from ${tableDefinition.tableName}
        <where>
<#list tableDefinition.columns as column>
            <if test="${column.propertyName} != null">
                and ${column.columnName} = ${r"#{"}${column.propertyName}}
            </if>
</#list>
        </where>
    </select>

    <select id="queryByPrimaryKey" resultType="${model}">
        select <include refid="${tableDefinition.modelName}Columns" />
        from ${tableDefinition.tableName}
<@primaryKeys/>
    </select>

    <insert id="insert" parameterType="${model}">
        insert into ${tableDefinition.tableName}( <include refid="${tableDefinition.modelName}Columns" /> )
        values(<#list tableDefinition.columns as column>${r"#{"}${column.propertyName}}<#sep>, </#list>)
    </insert>

    <insert id="batchInsert">
        insert into ${tableDefinition.tableName}( <include refid="${tableDefinition.modelName}Columns" /> )
        values
        <foreach collection="list" item="item" index="index" separator=",">
            (<#list tableDefinition.columns as column>${r"#{item."}${column.propertyName}}<#sep>, </#list>)
        </foreach>
    </insert>

    <update id="update" parameterType="${model}">
        update ${tableDefinition.tableName}
        <trim prefix="set" suffixOverrides=",">
<#list tableDefinition.columns as column>
            <if test="${column.propertyName} != null">
                ${column.columnName} = ${r"#{"}${column.propertyName}},
            </if>
</#list>
        </trim>
<@primaryKeys/>
    </update>

    <delete id="deleteByPrimaryKey">
        delete from ${tableDefinition.tableName}
<@primaryKeys/>
    </delete>
</mapper>
