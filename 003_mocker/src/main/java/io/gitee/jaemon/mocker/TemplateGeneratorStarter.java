/*
 * Starters for code generation from tables. create runs the freemarker-based FreemarkGenerator and
 * closes it through try-with-resources. generate runs MySqlTemplateGenerator. The String overloads
 * first build a TemplateContext from the base package, and errors are printed as stack traces
 * instead of being sent to LoggerHelper.
 */
package io.gitee.jaemon.mocker;

import io.gitee.jaemon.mocker.core.TemplateContext;
import io.gitee.jaemon.mocker.exception.MockException;
import io.gitee.jaemon.mocker.ftl.FreemarkGenerator;
import io.gitee.jaemon.mocker.ftl.TemplateGenerator;
import io.gitee.jaemon.mocker.template.AbstractTemplateGenerator;
import io.gitee.jaemon.mocker.template.MySqlTemplateGenerator;

/**
 * TemplateGenerator启动器
 *
 */
public class TemplateGeneratorStarter {

    /**
     * 新一代freemarker模板方式
     *
     * @param basePackage 基础扫描包
     */
    public static void create(String basePackage) {
        // The context is built before the try block, so an error in building it is not caught
        // here.
        create(TemplateContext.builder().build(basePackage));
    }

    /**
     * 新一代freemarker模板方式
     *
     * @param context 上下文
     */
    public static void create(TemplateContext context) {
        try (TemplateGenerator templateGenerator = new FreemarkGenerator(context)) {
            templateGenerator.generate();
        }catch (Exception ex) {
            // Catches every exception and prints it to standard error.
            ex.printStackTrace();
        }
    }

    /**
     * 传统模板方式
     *
     * @param basePackage 基础扫描包
     */
    public static void generate(String basePackage) {
        generate(TemplateContext.builder().build(basePackage));
    }

    /**
     * 传统模板方式
     *
     * @param context 上下文
     */
    public static void generate(TemplateContext context) {
        try {
            // A new generator is made on each call and never closed. Only MockException is caught,
            // so other runtime exceptions reach the caller.
            AbstractTemplateGenerator templateGenerator = new MySqlTemplateGenerator();
            templateGenerator.generate(context);
        } catch (MockException ex) {
            ex.printStackTrace();
        }
    }
}
