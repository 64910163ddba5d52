/*
 * Sample controller for AdornerExample: one POST taking a JSON body and one GET taking a query
 * parameter, both returning GreetingResponse. Their names come from the Javadoc, which the example
 * reads from the sources under example/src/main/java.
 */
package io.gitee.jaemon.example.adorner;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * 问候服务
 */
@RestController
@RequestMapping("/greeting")
public class GreetingController {

    /**
     * 问候
     */
    @PostMapping("/hello")
    public GreetingResponse hello(@RequestBody GreetingRequest request) {
        return new GreetingResponse();
    }

    /**
     * 再见
     */
    @GetMapping("/bye")
    public GreetingResponse bye(@RequestParam String name) {
        return new GreetingResponse();
    }
}
