/*
 * Demo controller with one DELETE API in the 订单管理 group and no class-level path.
 */
package io.gitee.jaemon.spring.adorner.demo;

import io.gitee.jaemon.spring.adorner.annotation.GroupNote;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.DeleteMapping;

@Controller
@GroupNote("订单管理")
public class OrderController {

    @DeleteMapping("/order/{no}")
    public void cancel(String no) {
    }
}
