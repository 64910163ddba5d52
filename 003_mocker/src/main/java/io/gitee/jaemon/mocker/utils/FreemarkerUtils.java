/*
 * Renders FreeMarker templates from the class path into UTF-8 files. The shared Configuration is
 * set up once when the class loads, and generate turns any I/O or template error into a
 * MockException.
 */
package io.gitee.jaemon.mocker.utils;

import freemarker.template.Configuration;
import freemarker.template.Template;
import freemarker.template.TemplateException;
import io.gitee.jaemon.mocker.exception.MockException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.Map;

public class FreemarkerUtils {

    /**
     * 模板所在的类路径
     */
    private static final String TEMPLATE_PATH = "/mocker/template";

    private static final Configuration configuration = new Configuration(Configuration.VERSION_2_3_34);

    static {
        // The path starts with '/', so templates resolve from the class-path root rather than from
        // this class's package.
        configuration.setClassForTemplateLoading(FreemarkerUtils.class, TEMPLATE_PATH);
        configuration.setDefaultEncoding(StandardCharsets.UTF_8.name());
    }

    private FreemarkerUtils() {
    }

    /**
     * 根据模板生成文件
     *
     * @param outputPath   输出文件
     * @param templateName 模板名称
     * @param dataModel    数据模型
     */
    public static void generate(String outputPath, String templateName, Map<String, Object> dataModel) {
        // The output file is opened before the template is looked up. A missing parent directory
        // fails here with an IOException, because no directories are created.
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(new File(outputPath)), StandardCharsets.UTF_8)) {
            Template template = configuration.getTemplate(templateName);
            template.process(dataModel, writer);
        } catch (IOException | TemplateException e) {
            throw new MockException("模板[%s]生成文件[%s]失败, %s.", templateName, outputPath, e.getMessage());
        }
    }
}
