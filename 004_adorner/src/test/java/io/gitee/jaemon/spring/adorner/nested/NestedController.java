/*
 * Controller for nested types: a self-referencing body, a generic wrapping a list, a top-level
 * list and a generic page. It has no class-level path, so the paths are used exactly as written.
 */
package io.gitee.jaemon.spring.adorner.nested;

import io.gitee.jaemon.spring.adorner.demo.Result;
import io.gitee.jaemon.spring.adorner.demo.User;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

import java.util.List;

@RestController
public class NestedController {

    @PostMapping("/tree")
    public Result<List<Node>> tree(@RequestBody Node node) {
        return null;
    }

    @GetMapping("/list")
    public List<User> list() {
        return null;
    }

    @GetMapping("/page")
    public Page<User> page() {
        return null;
    }
}
