/*
 * Renders a FreeMarker template from the class path into a UTF-8 file. It creates the output's
 * parent directory first and reports template or IO failures as AdornerException.
 */
package io.gitee.jaemon.spring.adorner.util;

import freemarker.template.Configuration;
import freemarker.template.Template;
import freemarker.template.TemplateException;
import io.gitee.jaemon.spring.adorner.exception.AdornerException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.Map;

public class FreemarkerUtils {

    private FreemarkerUtils() {
    }

    /**
     * 根据类路径下的模板生成文件
     *
     * @param filePath        输出文件
     * @param templateName    模板名称
     * @param dataModel       数据模型
     * @param basePackagePath 模板所在的类路径
     */
    public static void generate(String filePath, String templateName, Map<String, Object> dataModel, String basePackagePath) throws AdornerException {
        // A new configuration on each call; templates are loaded relative to basePackagePath
        // through this class.
        Configuration configuration = new Configuration(Configuration.VERSION_2_3_34);
        configuration.setClassForTemplateLoading(FreemarkerUtils.class, basePackagePath);
        configuration.setDefaultEncoding(StandardCharsets.UTF_8.name());
        File file = new File(filePath);
        // Absolute path so that a relative file name has a parent; the directory is made before
        // the template is looked up.
        if (file.getAbsoluteFile().getParentFile() != null) {
            file.getAbsoluteFile().getParentFile().mkdirs();
        }
        try {
            Template template = configuration.getTemplate(templateName);
            // The writer replaces any existing file content and is closed even when processing
            // fails.
            try (Writer writer = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)) {
                template.process(dataModel, writer);
            }
        } catch (IOException | TemplateException e) {
            // The exception carries only the cause's message, not the cause itself.
            throw new AdornerException("模板[%s]生成文件[%s]失败, %s.", templateName, filePath, e.getMessage());
        }
    }
}
