package io.gitee.jaemon.spring.adorner.generator;

import io.gitee.jaemon.spring.adorner.core.AdornerApplicationContext;
import io.gitee.jaemon.spring.adorner.core.DocGenerator;
import io.gitee.jaemon.spring.adorner.exception.AdornerException;
import io.gitee.jaemon.spring.adorner.type.ApiDefinition;
import io.gitee.jaemon.spring.adorner.type.ParamPair;
import io.gitee.jaemon.spring.adorner.util.FreemarkerUtils;

import java.util.List;
import java.util.Map;

/**
 * freemark generator abstract class.
 *
 */
public abstract class AbstractFreemarkGenerator implements DocGenerator<ParamPair> {

    /** {@inheritDoc} */
    @Override
    public void generate(List<ApiDefinition<ParamPair>> apiDefinitions, AdornerApplicationContext context) throws AdornerException {
        FreemarkerUtils.generate(
                context.filePath(),
                templateName(context),
                dataModel(apiDefinitions, context),
                basePackagePath(context));
    }

    /**
     * data model.
     *
     * @param apiDefinitions apis
     * @param context        context
     * @return data model
     */
    public abstract Map<String, Object> dataModel(List<ApiDefinition<ParamPair>> apiDefinitions, AdornerApplicationContext context);

    /**
     * get base package path.
     *
     * @param context context
     * @return package path
     */
    public String basePackagePath(AdornerApplicationContext context) {
        return "/adorner/template";
    }

    /**
     * template name.
     *
     * @param context context
     * @return template name
     */
    public String templateName(AdornerApplicationContext context) {
        return "AdornerFreemarkTemplate.ftl";
    }
}
