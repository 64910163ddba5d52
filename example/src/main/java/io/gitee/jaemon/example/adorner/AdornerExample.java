package io.gitee.jaemon.example.adorner;

import io.gitee.jaemon.spring.adorner.SpringAdornerStarter;
import io.gitee.jaemon.spring.adorner.core.AdornerApplicationContext;
import io.gitee.jaemon.spring.adorner.type.DocScanner;

import java.io.File;

/**
 * Writes the API document of this package's controllers to example/target/api.md (run from the project root).
 */
public class AdornerExample {

    public static void main(String[] args) {
        String packageName = AdornerExample.class.getPackage().getName();
        File file = new File("example/target/api.md");
        // the library leaves an existing document as it is
        file.delete();
        SpringAdornerStarter.generate(AdornerApplicationContext.builder()
                .docScanner(DocScanner.of(packageName, new File("example/src/main/java").getAbsolutePath()))
                .build(file.getAbsolutePath(), packageName));
    }
}
