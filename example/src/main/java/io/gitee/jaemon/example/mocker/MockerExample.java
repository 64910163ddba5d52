package io.gitee.jaemon.example.mocker;

import io.gitee.jaemon.mocker.DataMockStarter;
import io.gitee.jaemon.mocker.TableStructDocStarter;
import io.gitee.jaemon.mocker.TemplateGeneratorStarter;
import io.gitee.jaemon.mocker.core.TemplateContext;

import java.io.File;
import java.util.Collections;

/**
 * Mocker example, one step per run (the starters share one connection): generate, mock, doc, create or legacy.
 * Settings: mocker.properties of this module; output under example/target/mocker.
 */
public class MockerExample {

    public static void main(String[] args) {
        String output = new File("example/target/mocker").getAbsolutePath();
        switch (args[0]) {
            case "generate":
                DataMockStarter.generate(output + "/handler");
                break;
            case "mock":
                DataMockStarter.mock(Customer.class);
                break;
            case "doc":
                TableStructDocStarter.generate(output + "/tables.md");
                break;
            default:
                // the code generators write under user.dir, into src/main when it has one
                new File(output, "codegen/src/main").mkdirs();
                System.setProperty("user.dir", output + "/codegen");
                TemplateContext context = TemplateContext.builder().prefixs(Collections.singletonList("customer_"))
                        .build("com.example.shop");
                if ("create".equals(args[0])) {
                    TemplateGeneratorStarter.create(context);
                } else {
                    TemplateGeneratorStarter.generate(context);
                }
        }
    }
}
