/*
 * Demo controller that gives the tests each naming source: Javadoc, @ApiNote, a mapping's name
 * attribute and the bare method name. It also has one deprecated API and one ignored API.
 * @ApiOrder on the class and on the methods fixes the numbering the tests check.
 */
package io.gitee.jaemon.spring.adorner.demo;

import io.gitee.jaemon.spring.adorner.annotation.ApiIgnore;
import io.gitee.jaemon.spring.adorner.annotation.ApiNote;
import io.gitee.jaemon.spring.adorner.annotation.ApiOrder;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 用户管理
 */
@RestController
@RequestMapping("/user/")
@ApiOrder(1)
public class UserController {

    /**
     * 查询用户
     * 按编号查询
     *
     * @param id 用户编号
     * @return 用户
     */
    @ApiOrder(1)
    @GetMapping("/{id}")
    public Result<User> get(@PathVariable Long id) {
        return null;
    }

    @ApiNote("新增用户")
    @ApiOrder(2)
    @PostMapping({"add", "create/"})
    public Result<Long> add(@RequestBody User user) {
        return null;
    }

    @ApiOrder(3)
    @RequestMapping(value = "/search", name = "搜索用户")
    public Result<User> search(String keyword) {
        return null;
    }

    /**
     * 修改用户
     */
    @ApiOrder(4)
    @PutMapping("/update")
    public Result<Boolean> update(@RequestBody Result<User> body, Long version) {
        return null;
    }

    /**
     * 旧接口
     */
    @Deprecated
    @GetMapping("/old")
    public String old() {
        return null;
    }

    @ApiIgnore
    @GetMapping("/hidden")
    public String hidden() {
        return null;
    }
}
