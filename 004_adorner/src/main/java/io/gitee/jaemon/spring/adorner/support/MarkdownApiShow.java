/*
 * Offers three ways to render an API's request and response parameters as Markdown, each a
 * constant that implements request and response over a ParamPair. JSON shows only the json code
 * block and TABLE only the table. TABLE_JSON shows the table and then a json example block. Every
 * section begins with a "- " bullet whose label is looked up in AdornerProperty by key, followed
 * by MarkdownUtils.LINE_BREAK. Where a table is shown but ParamPair's table is null or empty,
 * MarkdownHelper.EMPTY_TABLE is put in its place, so the output still has a header and one blank
 * row.
 */
package io.gitee.jaemon.spring.adorner.support;

import io.gitee.jaemon.spring.adorner.AdornerConstants;
import io.gitee.jaemon.spring.adorner.core.AdornerProperty;
import io.gitee.jaemon.spring.adorner.core.ApiParamShow;
import io.gitee.jaemon.spring.adorner.exception.AdornerException;
import io.gitee.jaemon.spring.adorner.type.ParamPair;
import io.gitee.jaemon.spring.adorner.util.MarkdownUtils;
import io.gitee.jaemon.spring.adorner.util.StringUtils;

/**
 * <p>描述：</p>
 * <p>
 *
 * markdown展示请求及响应参数
 *
 * </p>
 */
public enum MarkdownApiShow implements ApiParamShow<ParamPair> {

    /**
     * Reads only o.json(), so a ParamPair built without a table renders fine here.
     */
    JSON() {
        @Override
        public String request(ParamPair o) throws AdornerException {
            StringBuilder request = new StringBuilder();
            request.append("- ").append(AdornerProperty.INSTANCE.get(AdornerConstants.SPRING_ADORNER_API_REQUEST_PARAM))
                    .append(MarkdownUtils.LINE_BREAK)
                    .append(MarkdownUtils.jsonCode(o.json())); // json格式
            // A plain newline ends the request section, while the response variant ends with
            // MarkdownUtils.LINE_BREAK instead.
            request.append("\n");
            return request.toString();
        }

        @Override
        public String response(ParamPair o) throws AdornerException {
            StringBuilder response = new StringBuilder();
            response.append("- ").append(AdornerProperty.INSTANCE.get(AdornerConstants.SPRING_ADORNER_API_RESPONSE_PARAM))
                    .append(MarkdownUtils.LINE_BREAK)
                    .append(MarkdownUtils.jsonCode(o.json()))
                    .append(MarkdownUtils.LINE_BREAK);// json格式
            return response.toString();
        }
    },

    /**
     * Reads only o.table(); the json text is ignored.
     */
    TABLE() {
        @Override
        public String request(ParamPair o) throws AdornerException {
            StringBuilder request = new StringBuilder();
            request.append("- ").append(AdornerProperty.INSTANCE.get(AdornerConstants.SPRING_ADORNER_API_REQUEST_PARAM))
                    .append(MarkdownUtils.LINE_BREAK)
                    .append(StringUtils.isEmpty(o.table()) ? MarkdownHelper.EMPTY_TABLE : o.table()); // 表格格式
            return request.toString();
        }

        @Override
        public String response(ParamPair o) throws AdornerException {
            StringBuilder response = new StringBuilder();
            response.append("- ").append(AdornerProperty.INSTANCE.get(AdornerConstants.SPRING_ADORNER_API_RESPONSE_PARAM))
                    .append(MarkdownUtils.LINE_BREAK)
                    .append(StringUtils.isEmpty(o.table()) ? MarkdownHelper.EMPTY_TABLE : o.table())
                    .append(MarkdownUtils.LINE_BREAK);
            return response.toString();
        }
    },
    /**
     * Shows the table first, then an example block whose labels come from the separate
     * REQUEST_EXAMPLE and RESPONSE_EXAMPLE keys.
     */
    TABLE_JSON() {
        @Override
        public String request(ParamPair o) throws AdornerException {
            StringBuilder request = new StringBuilder();
            request.append("- ").append(AdornerProperty.INSTANCE.get(AdornerConstants.SPRING_ADORNER_API_REQUEST_PARAM))
                    .append(MarkdownUtils.LINE_BREAK)
                    .append(StringUtils.isEmpty(o.table()) ? MarkdownHelper.EMPTY_TABLE : o.table());
            // The example bullet follows the table with no separator. When the fallback
            // EMPTY_TABLE is used, it already ends with "\n", so this bullet starts on its own
            // line.
            request.append("- ").append(AdornerProperty.INSTANCE.get(AdornerConstants.SPRING_ADORNER_API_REQUEST_EXAMPLE))
                    .append(MarkdownUtils.LINE_BREAK)
                    .append(MarkdownUtils.jsonCode(o.json()));// json格式
            request.append("\n");
            return request.toString();
        }

        @Override
        public String response(ParamPair o) throws AdornerException {
            StringBuilder response = new StringBuilder();
            // The response adds a newline between its table and the example bullet, which the
            // request variant does not.
            response.append("- ").append(AdornerProperty.INSTANCE.get(AdornerConstants.SPRING_ADORNER_API_RESPONSE_PARAM))
                    .append(MarkdownUtils.LINE_BREAK)
                    .append(StringUtils.isEmpty(o.table()) ? MarkdownHelper.EMPTY_TABLE : o.table())
                    .append("\n");
            response.append("- ").append(AdornerProperty.INSTANCE.get(AdornerConstants.SPRING_ADORNER_API_RESPONSE_EXAMPLE))
                    .append(MarkdownUtils.LINE_BREAK)
                    .append(MarkdownUtils.jsonCode(o.json()))
                    .append(MarkdownUtils.LINE_BREAK);// json格式
            return response.toString();
        }
    }

}
