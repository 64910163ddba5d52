/*
 * Column handlers for mock rows of the table customer, one constant per column, each computing
 * that column's value. NAME numbers its values from a counter shared by all rows. PROVINCE reads
 * the id_card value already placed in the row context.
 */
package io.gitee.jaemon.example.mocker;

import io.gitee.jaemon.mocker.TableColumnsHandler;
import io.gitee.jaemon.mocker.annotation.ColumnOrder;
import io.gitee.jaemon.mocker.function.MockInnerFunction;
import io.gitee.jaemon.mocker.utils.IdCardUtils;

import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 表customer的字段处理类: 枚举名Customer对应表名customer
 */
public enum Customer implements TableColumnsHandler {
    NAME {
        @Override
        public Object generate(String column, Map<String, Object> context) {
            // incrementAndGet starts from 0, so the names run 客户1, 客户2 and so on.
            return "客户" + SEQUENCE.incrementAndGet();
        }
    },
    ID_CARD {
        @Override
        public Object generate(String column, Map<String, Object> context) {
            return IdCardUtils.random().getCode();
        }
    },
    /** 在id_card之后生成, 由其代码得到省份 */
    @ColumnOrder(10)
    PROVINCE {
        @Override
        public Object generate(String column, Map<String, Object> context) {
            return IdCardUtils.canton((String) context.get("id_card")).getProvince();
        }
    },
    CREATED {
        @Override
        public Object generate(String column, Map<String, Object> context) {
            return MockInnerFunction.NOW;
        }
    };

    /**
     * Declared after the constants but only read inside generate, once the enum is fully
     * initialised, so the forward reference is legal.
     */
    private static final AtomicInteger SEQUENCE = new AtomicInteger();
}
