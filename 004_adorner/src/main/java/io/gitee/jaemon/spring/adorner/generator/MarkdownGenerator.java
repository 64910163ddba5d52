/*
 * Renders API definitions straight into one Markdown string and writes it to `context.filePath()`.
 * `generate` calls `head`, `body` and `foot` in that order, which subclasses can override. It
 * skips any empty section and follows each kept section with a `&nbsp;` spacer and line breaks.
 * `head` emits a table-of-contents marker, a one-row revision table and optional common
 * request/response tables. `body` emits API headings grouped by group name, with URL, method and
 * parameter sections. A blank result or a failed write ends in `AdornerException`.
 */
package io.gitee.jaemon.spring.adorner.generator;

import io.gitee.jaemon.spring.adorner.AdornerConstants;
import io.gitee.jaemon.spring.adorner.core.AdornerApplicationContext;
import io.gitee.jaemon.spring.adorner.core.AdornerProperty;
import io.gitee.jaemon.spring.adorner.core.ApiParamShow;
import io.gitee.jaemon.spring.adorner.core.DocGenerator;
import io.gitee.jaemon.spring.adorner.core.IndexConvert;
import io.gitee.jaemon.spring.adorner.exception.AdornerException;
import io.gitee.jaemon.spring.adorner.type.ApiDefinition;
import io.gitee.jaemon.spring.adorner.type.CommonParameter;
import io.gitee.jaemon.spring.adorner.type.ParamPair;
import io.gitee.jaemon.spring.adorner.util.AdornerUtils;
import io.gitee.jaemon.spring.adorner.util.FileUtils;
import io.gitee.jaemon.spring.adorner.util.LoggerHelper;
import io.gitee.jaemon.spring.adorner.util.MarkdownUtils;
import io.gitee.jaemon.spring.adorner.util.StringUtils;

import java.io.IOException;
import java.lang.reflect.Method;
import java.time.LocalDate;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * <p>
 * Markdown Doc Generator.
 * </p>
 *
 */
public class MarkdownGenerator implements DocGenerator<ParamPair> {

    /**
     * {@inheritDoc}
     * <p>
     * Markdown Generator.
     */
    @Override
    public void generate(List<ApiDefinition<ParamPair>> apiDefinitions, AdornerApplicationContext context) throws AdornerException {
        // Each section is appended only when non-empty, then followed by a `&nbsp;` spacer and
        // three "\n\r" pairs.
        StringBuilder result = new StringBuilder();
        String head = head(apiDefinitions, context);
        if (StringUtils.isNotEmpty(head)) {
            result.append(head).append("&nbsp;").append("\n\r\n\r\n\r");
        }

        String body = body(apiDefinitions, context);
        if (StringUtils.isNotEmpty(body)) {
            result.append(body).append("&nbsp;").append("\n\r\n\r\n\r");
        }

        String foot = foot(apiDefinitions, context);
        if (StringUtils.isNotEmpty(foot)) {
            result.append(foot).append("&nbsp;").append("\n\r\n\r\n\r");
        }
        String content = result.toString();
        // Whitespace-only content counts as empty, so no blank file is written.
        if (content.trim().length() == 0) {
            throw new AdornerException("内容为空, 生成文件失败");
        }
        try {
            // An `IOException` is rethrown as `AdornerException` naming the target path.
            FileUtils.write(content, context.filePath());
        } catch (IOException e) {
            throw new AdornerException("文件=[%s]生成失败", context.filePath());
        }
    }

    /**
     * handle head.
     *
     * @param apiDefinitions apis
     * @param context        context
     * @return head markdown
     * @throws AdornerException e
     */
    protected String head(List<ApiDefinition<ParamPair>> apiDefinitions, AdornerApplicationContext context) throws AdornerException {
        StringBuilder head = new StringBuilder();
        // 目录
        head.append("[TOC]").append("\n\r\n\r\n\r");
        head.append("# ").append("版本修订记录").append(MarkdownUtils.LINE_BREAK);
        head.append("| 版本 | 作者 | 日期 | 备注 |").append("\n");
        head.append("|:---:|:---:|:---:|:---:|").append("\n");
        // The one revision row has a fixed version and author; only its date varies, taken from
        // today in `DATE_FORMAT`.
        head.append("| 1.0.0 | Adorner | ").append(LocalDate.now().format(AdornerConstants.DATE_FORMAT)).append(" | Initialization Version |").append("\n");
        CommonParameter commonParameter = context.commonParameter();
        // Each common table is added only when `paramTable` returns content, and each is preceded
        // by its own spacer and heading.
        if (commonParameter != null) {
            Class<?> request = commonParameter.request();
            String requestTable = AdornerUtils.paramTable(request);
            if (StringUtils.isNotEmpty(requestTable)) {
                head.append("&nbsp;").append("\n\r\n\r\n\r");
                head.append("# ").append("公共请求体").append(MarkdownUtils.LINE_BREAK);
                head.append(requestTable);
            }
            Class<?> response = commonParameter.response();
            String responseTable = AdornerUtils.paramTable(response);
            if (StringUtils.isNotEmpty(responseTable)) {
                head.append("&nbsp;").append("\n\r\n\r\n\r");
                head.append("# ").append("公共响应体").append(MarkdownUtils.LINE_BREAK);
                head.append(responseTable);
            }
        }
        return head.toString();
    }

    /**
     * handle your api doc you want.
     */
    protected String body(List<ApiDefinition<ParamPair>> apiDefinitions, AdornerApplicationContext context) throws AdornerException {
        StringBuilder body = new StringBuilder();
        body.append("# ").append("API定义").append(MarkdownUtils.LINE_BREAK);
        // `LinkedHashMap` keeps groups in first-appearance order and APIs in input order within
        // each group.
        Map<String, List<ApiDefinition<ParamPair>>> apiDefinitionsGroup = apiDefinitions
                .stream()
                .collect(Collectors.groupingBy(e -> e.getGroupName(), LinkedHashMap::new, Collectors.toList()));

        // With grouping, APIs use level-3 headings under level-2 group headings. Without it, they
        // sit directly at level 2 under the top-level section.
        String titleType = context.group() ? "### " : "## ";
        IndexConvert convert = context.indexConvert();
        int groupIndex = 0;
        int apiIndex = 0;
        for (Map.Entry<String, List<ApiDefinition<ParamPair>>> ads : apiDefinitionsGroup.entrySet()) {
            if (context.group()) {
                groupIndex++;
                body.append("## ").append(convert.group(groupIndex)).append(ads.getKey()).append(MarkdownUtils.LINE_BREAK);
            }
            List<ApiDefinition<ParamPair>> apis = ads.getValue();
            for (int i = 0; i < apis.size(); i++) {
                ApiDefinition<ParamPair> apiDefinition = apis.get(i);
                apiIndex++;
                // Numbering restarts per group when grouping; otherwise it counts across all APIs,
                // and `groupIndex` stays 0.
                int index = context.group() ? (i + 1) : apiIndex;
                body.append(titleType).append(convert.api(groupIndex, index)).append(apiName(apiDefinition.getClazz(), apiDefinition.getMethod(), apiDefinition.getApiName())).append(MarkdownUtils.LINE_BREAK);
                // A nested list is used only outside simplified mode when the URL count is not
                // exactly one. For example, two URLs give a title item followed by "  - /a" and "
                // - /b". Otherwise one line shows the default URL.
                if (!context.simplify() && apiDefinition.getUrls().length != 1) {
                    body.append("- ").append(AdornerProperty.INSTANCE.get(AdornerConstants.SPRING_ADORNER_API_REQUEST_URL)).append(MarkdownUtils.LINE_BREAK);
                    for (String url : apiDefinition.getUrls()) {
                        body.append("  ").append("- ").append(url).append(MarkdownUtils.LINE_BREAK);
                    }
                } else {
                    body.append("- ").append(AdornerProperty.INSTANCE.get(AdornerConstants.SPRING_ADORNER_API_REQUEST_URL)).append(": ").append(apiDefinition.getDefaultUrl()).append(MarkdownUtils.LINE_BREAK);
                }
                String requestMethod;
                // Simplified mode shows the default method only; otherwise all methods are
                // comma-joined, e.g. "GET,POST".
                if (context.simplify()) {
                    requestMethod = apiDefinition.getDefaultRequestMethod().name();
                } else {
                    requestMethod = Arrays.stream(apiDefinition.getRequestMethods())
                            .map(e -> e.name()).collect(Collectors.joining(","));
                }
                body.append("- ").append(AdornerProperty.INSTANCE.get(AdornerConstants.SPRING_ADORNER_API_REQUEST_METHOD)).append(": ").append(requestMethod).append(MarkdownUtils.LINE_BREAK);
                ApiParamShow apiParamShow = context.apiParamShow();
                // The request and response strings come from `context.apiParamShow()` and are
                // appended as is, carrying their own Markdown formatting.
                String request = apiParamShow.request(apiDefinition.getRequest());
                if (StringUtils.isNotEmpty(request)) {
                    body.append(request);
                }
                String response = apiParamShow.response(apiDefinition.getResponse());
                if (StringUtils.isNotEmpty(response)) {
                    body.append(response);
                }
                // When grouping, the last API of a group skips this spacer because the group-level
                // spacer below follows it. Without grouping, every API gets one.
                if (!context.group() || i != (apis.size() - 1)) {
                    body.append("&nbsp;").append(MarkdownUtils.LINE_BREAK);
                }
                LoggerHelper.debug("Generate API=[%s.%s()] interface doc content.", apiDefinition.getClazz().getName(), apiDefinition.getMethod().getName());
            }
            if (context.group()) {
                body.append("&nbsp;").append(MarkdownUtils.LINE_BREAK);
            }
        }
        return body.toString();
    }

    /**
     * 渲染api name.
     *
     * @param clazz   class
     * @param method  method
     * @param apiName api name
     * @return api name
     */
    public String apiName(Class clazz, Method method, String apiName) {
        // A `@Deprecated` annotation on the class or the method renders the name in strikethrough,
        // e.g. "~~Get user~~".
        boolean exists = clazz.isAnnotationPresent(Deprecated.class) || method.isAnnotationPresent(Deprecated.class);
        return exists ? String.format("~~%s~~", apiName) : apiName;
    }

    /**
     * handle your doc you want.
     */
    protected String foot(List<ApiDefinition<ParamPair>> apiDefinitions, AdornerApplicationContext context) throws AdornerException {
        // Returns an empty string by default, so `generate` adds no foot section unless a subclass
        // overrides this.
        StringBuilder foot = new StringBuilder();
        return foot.toString();
    }
}
