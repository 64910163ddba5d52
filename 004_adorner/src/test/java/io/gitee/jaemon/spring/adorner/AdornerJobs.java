/*
 * Entry point that runs one documentation generation per JVM launch. args[0] names the job and
 * args[1] the output file; the context job also reads a log path from args[2]. Each job configures
 * SpringAdornerStarter differently: a default package scan, context options, table displays, the
 * FreeMarker or older Markdown generator, a missing template, or a custom executor whose
 * DefinitionsGenerator writes each API's parameter key tree so that tests can compare structure.
 */
package io.gitee.jaemon.spring.adorner;

import io.gitee.jaemon.spring.adorner.core.AbstractExecutor;
import io.gitee.jaemon.spring.adorner.core.AdornerApplicationContext;
import io.gitee.jaemon.spring.adorner.core.DocGenerator;
import io.gitee.jaemon.spring.adorner.demo.Result;
import io.gitee.jaemon.spring.adorner.demo.UserController;
import io.gitee.jaemon.spring.adorner.generator.MarkdownFreemarkGenerator;
import io.gitee.jaemon.spring.adorner.handler.ParamDefinitionHandler;
import io.gitee.jaemon.spring.adorner.support.MarkdownApiShow;
import io.gitee.jaemon.spring.adorner.type.CommonParameter;
import io.gitee.jaemon.spring.adorner.type.DocScanner;
import io.gitee.jaemon.spring.adorner.type.ParamDefinition;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.stream.Collectors;

/**
 * The generations the tests run, one per JVM: args are the job and the output file.
 */
public class AdornerJobs {

    /**
     * Package of the demo controllers, scanned by most jobs.
     */
    static final String DEMO = "io.gitee.jaemon.spring.adorner.demo";

    /**
     * Package scanned by the two nested jobs.
     */
    static final String NESTED = "io.gitee.jaemon.spring.adorner.nested";

    /**
     * A DocGenerator of the caller's: writes each API's request and response definitions as nested key maps.
     */
    static class DefinitionsGenerator implements DocGenerator<List<ParamDefinition>> {
        @Override
        public void generate(List<io.gitee.jaemon.spring.adorner.type.ApiDefinition<List<ParamDefinition>>> apis,
                             AdornerApplicationContext context) {
            // One line per API: its name, all request definitions, and only the first response
            // definition.
            StringBuilder text = new StringBuilder();
            apis.forEach(api -> text.append(api.getApiName()).append(" request=")
                    .append(api.getRequest().stream().map(AdornerJobs::definition).collect(Collectors.toList()))
                    .append(" response=").append(definition(api.getResponse().get(0))).append('\n'));
            try {
                Files.write(Paths.get(context.filePath()), text.toString().getBytes(StandardCharsets.UTF_8));
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /**
     * The type's simple name followed by its keys, such as User{age,name}.
     */
    private static String definition(ParamDefinition definition) {
        return definition.getParameterType().getSimpleName() + keys(definition.getParams());
    }

    @SuppressWarnings("unchecked")
    private static String keys(Map<String, Object> params) {
        // The TreeMap sorts the keys, so the text does not depend on the params map's order.
        Map<String, String> keys = new TreeMap<>();
        // Map values recurse, so a nested address gives User{address{city},name}; other values add
        // nothing after their key.
        params.forEach((key, value) -> keys.put(key, value instanceof Map ? keys((Map<String, Object>) value) : ""));
        return keys.entrySet().stream().map(e -> e.getKey() + e.getValue()).collect(Collectors.joining(",", "{", "}"));
    }

    public static void main(String[] args) {
        // args[1] is required; without it the method throws before any work is done.
        String file = args[1];
        // The scanner reads the demo sources under the working directory's src/test/java, so the
        // jobs depend on being launched from the module folder.
        AdornerApplicationContext.Builder builder = AdornerApplicationContext.builder()
                .docScanner(DocScanner.of(DEMO, System.getProperty("user.dir") + File.separator + "src/test/java"));
        switch (args[0]) {
            case "default":
                SpringAdornerStarter.generate(file, DEMO);
                break;
            case "empty":
                // A package with no controllers, for the empty-output case.
                SpringAdornerStarter.generate(file, "io.gitee.jaemon.spring.adorner.annotation");
                break;
            case "context":
                // Sets a base url, grouping, unsimplified output, a common Result response and a
                // log path taken from args[2].
                SpringAdornerStarter.generate(builder.url("http://api.example/v1/").group(true).simplify(false)
                        .commonParameter(CommonParameter.response(Result.class)).logpath(args[2]).build(file, DEMO));
                break;
            case "table":
                // Table display, limited to UserController.
                SpringAdornerStarter.generate(builder.apiParamShow(MarkdownApiShow.TABLE)
                        .includeClasses(Collections.singletonList(UserController.class)).build(file, DEMO));
                break;
            case "tableJson":
                SpringAdornerStarter.generate(builder.apiParamShow(MarkdownApiShow.TABLE_JSON)
                        .excludeClasses(Collections.singletonList(UserController.class)).build(file, DEMO));
                break;
            case "freemarker":
                SpringAdornerStarter.generate(builder.build(file, DEMO), new MarkdownFreemarkGenerator());
                break;
            case "older":
                // Grouped output written by MarkdownGenerator.
                SpringAdornerStarter.generate(builder.group(true).build(file, DEMO), new MarkdownGenerator());
                break;
            case "missingView":
                // Overrides the template name with one that does not exist, to exercise the
                // missing-template path.
                SpringAdornerStarter.generate(builder.build(file, DEMO), new MarkdownFreemarkGenerator() {
                    @Override
                    public String templateName(AdornerApplicationContext context) {
                        return "NoSuchView.ftl";
                    }
                });
                break;
            case "definitions":
                // An empty anonymous subclass supplies the executor, pairing
                // ParamDefinitionHandler with DefinitionsGenerator.
                SpringAdornerStarter.generate(new AbstractExecutor<List<ParamDefinition>>(builder.build(file, DEMO),
                        new ParamDefinitionHandler(), new DefinitionsGenerator()) {
                });
                break;
            case "nested":
                SpringAdornerStarter.generate(file, NESTED);
                break;
            case "nestedDefinitions":
                SpringAdornerStarter.generate(new AbstractExecutor<List<ParamDefinition>>(builder.build(file, NESTED),
                        new ParamDefinitionHandler(), new DefinitionsGenerator()) {
                });
                break;
            default:
                // Any other job name passes all args to the starter's own main.
                SpringAdornerStarter.main(args);
        }
    }
}
