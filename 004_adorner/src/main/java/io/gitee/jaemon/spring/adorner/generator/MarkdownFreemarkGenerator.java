/*
 * Builds the data model that the parent class hands to FreeMarker for the default template
 * "AdornerFreemarkTemplate.ftl" under "/adorner/template". `dataModel` fills a single map in
 * order: flags, today's date and section titles, then `head` adds common parameter tables, and
 * `body` adds an "apis" list holding one map per endpoint. The template can only read keys placed
 * in this map. Keys that `head` and `body` skip for empty content are absent, not empty.
 */
package io.gitee.jaemon.spring.adorner.generator;

import io.gitee.jaemon.spring.adorner.AdornerConstants;
import io.gitee.jaemon.spring.adorner.core.AdornerApplicationContext;
import io.gitee.jaemon.spring.adorner.core.AdornerProperty;
import io.gitee.jaemon.spring.adorner.core.ApiParamShow;
import io.gitee.jaemon.spring.adorner.core.IndexConvert;
import io.gitee.jaemon.spring.adorner.type.ApiDefinition;
import io.gitee.jaemon.spring.adorner.type.CommonParameter;
import io.gitee.jaemon.spring.adorner.type.ParamPair;
import io.gitee.jaemon.spring.adorner.util.AdornerUtils;
import io.gitee.jaemon.spring.adorner.util.LoggerHelper;
import io.gitee.jaemon.spring.adorner.util.StringUtils;

import java.lang.reflect.Method;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * freemarker template.
 *
 */
public class MarkdownFreemarkGenerator extends AbstractFreemarkGenerator {

    /** {@inheritDoc} */
    @Override
    public Map<String, Object> dataModel(List<ApiDefinition<ParamPair>> apiDefinitions, AdornerApplicationContext context) {
        // The template reads entries by key, so renaming a key here means the template must change
        // too.
        Map<String, Object> dataModel = new HashMap<>();
        dataModel.put("group", context.group());
        dataModel.put("simplify", context.simplify());
        // The date is taken when generation runs and formatted with the shared `DATE_FORMAT`.
        dataModel.put("AdDateTime", LocalDate.now().format(AdornerConstants.DATE_FORMAT));
        // 请求URL
        dataModel.put("requestUrlTitle", AdornerProperty.INSTANCE.get(AdornerConstants.SPRING_ADORNER_API_REQUEST_URL));
        // 请求方法
        dataModel.put("requestMethodTitle", AdornerProperty.INSTANCE.get(AdornerConstants.SPRING_ADORNER_API_REQUEST_METHOD));
        // 请求参数
        dataModel.put("requestParamTitle", AdornerProperty.INSTANCE.get(AdornerConstants.SPRING_ADORNER_API_REQUEST_PARAM));
        // 请求示例
        dataModel.put("requestExampleTitle", AdornerProperty.INSTANCE.get(AdornerConstants.SPRING_ADORNER_API_REQUEST_EXAMPLE));
        // 响应参数
        dataModel.put("responseParamTitle", AdornerProperty.INSTANCE.get(AdornerConstants.SPRING_ADORNER_API_RESPONSE_PARAM));
        // 响应示例
        dataModel.put("responseExampleTitle", AdornerProperty.INSTANCE.get(AdornerConstants.SPRING_ADORNER_API_RESPONSE_EXAMPLE));
        // Both helpers write into the same map and add separate keys, so neither overwrites the
        // other.
        head(dataModel, apiDefinitions, context);
        body(dataModel, apiDefinitions, context);
        return dataModel;
    }

    /**
     * head part.
     *
     * @param dataModel      data model
     * @param apiDefinitions apis
     * @param context        context
     */
    protected void head(Map<String, Object> dataModel, List<ApiDefinition<ParamPair>> apiDefinitions, AdornerApplicationContext context) {
        // With no common parameter configured, neither common table key is set.
        CommonParameter commonParameter = context.commonParameter();
        if (commonParameter != null) {
            Class<?> request = commonParameter.request();
            String requestTable = AdornerUtils.paramTable(request);
            // The key is added only for non-empty content, so the template can test whether it
            // exists rather than check for an empty value.
            if (StringUtils.isNotEmpty(requestTable)) {
                dataModel.put("commonRequestTable", requestTable);
            }
            Class<?> response = commonParameter.response();
            String responseTable = AdornerUtils.paramTable(response);
            if (StringUtils.isNotEmpty(responseTable)) {
                dataModel.put("commonResponseTable", responseTable);
            }
        }
    }

    /**
     * body part.
     *
     * @param dataModel      data model
     * @param apiDefinitions apis
     * @param context        context
     */
    protected void body(Map<String, Object> dataModel, List<ApiDefinition<ParamPair>> apiDefinitions, AdornerApplicationContext context) {
        // Grouping into a `LinkedHashMap` keeps groups in the order their first API appears, and
        // each list keeps input order. For example, inputs [A:x, B:y, A:z] become A:[x, z] and
        // B:[y].
        Map<String, List<ApiDefinition<ParamPair>>> apiDefinitionsGroup = apiDefinitions
                .stream()
                .collect(Collectors.groupingBy(e -> e.getGroupName(), LinkedHashMap::new, Collectors.toList()));
        IndexConvert convert = context.indexConvert();
        int groupIndex = 0;
        int apiIndex = 0;
        List<Map<String, Object>> apiModels = new ArrayList<>();
        // The list is stored before it is filled; later `add` calls go to the same list object the
        // map holds.
        dataModel.put("apis", apiModels);
        for (Map.Entry<String, List<ApiDefinition<ParamPair>>> ads : apiDefinitionsGroup.entrySet()) {
            // Without grouping, this stays null and `groupIndex` stays 0 for every `convert.api`
            // call.
            String groupTitle = null;
            if (context.group()) {
                groupIndex++;
                groupTitle = convert.group(groupIndex) + ads.getKey();
            }
            List<ApiDefinition<ParamPair>> apis = ads.getValue();
            for (int i = 0; i < apis.size(); i++) {
                Map<String, Object> api = new HashMap<>();
                ApiDefinition<ParamPair> apiDefinition = apis.get(i);
                apiIndex++;
                // Grouped numbering restarts at 1 in each group, while ungrouped numbering runs
                // across all APIs. Groups A with 2 APIs and B with 1 give (1,1), (1,2), (2,1) when
                // grouped, and (0,1), (0,2), (0,3) when not.
                int index = context.group() ? (i + 1) : apiIndex;
                // Only the first API of a group carries `groupTitle`, so the group heading appears
                // once. When grouping is off, the value put here is null.
                if (i == 0) {
                    api.put("groupTitle", groupTitle);
                }
                String apiTitle = convert.api(groupIndex, index) + apiName(apiDefinition.getClazz(), apiDefinition.getMethod(), apiDefinition.getApiName());
                api.put("apiTitle", apiTitle);
                api.put("apiDefaultRequestUrl", apiDefinition.getDefaultUrl());
                api.put("apiRequestUrls", apiDefinition.getUrls());
                String requestMethod;
                // Simplified mode shows only the default method. Otherwise every method is joined
                // with commas, e.g. "GET,POST".
                if (context.simplify()) {
                    requestMethod = apiDefinition.getDefaultRequestMethod().name();
                } else {
                    requestMethod = Arrays.stream(apiDefinition.getRequestMethods())
                            .map(e -> e.name()).collect(Collectors.joining(","));
                }
                api.put("apiRequestMethod", requestMethod);
                // The enum value itself is passed alongside the display string.
                api.put("apiDefaultRequestMethod", apiDefinition.getDefaultRequestMethod());
                ApiParamShow apiParamShow = context.apiParamShow();
                String request = apiParamShow.request(apiDefinition.getRequest());
                // An empty rendered request section leaves the key out of the API's map.
                if (StringUtils.isNotEmpty(request)) {
                    api.put("apiRequestParam", request);
                }
                String response = apiParamShow.response(apiDefinition.getResponse());
                if (StringUtils.isNotEmpty(response)) {
                    api.put("apiResponseParam", response);
                }
                apiModels.add(api);
                LoggerHelper.debug("Generate API=[%s.%s()] interface doc content.", apiDefinition.getClazz().getName(), apiDefinition.getMethod().getName());
            }
        }
    }

    /**
     * 渲染api name.
     *
     * @param clazz   class
     * @param method  method
     * @param apiName api name
     * @return api name
     */
    private String apiName(Class clazz, Method method, String apiName) {
        // A `@Deprecated` annotation on either the class or the method wraps the name in Markdown
        // strikethrough. For example, "Get user" becomes "~~Get user~~".
        boolean exists = clazz.isAnnotationPresent(Deprecated.class) || method.isAnnotationPresent(Deprecated.class);
        return exists ? String.format("~~%s~~", apiName) : apiName;
    }
}
