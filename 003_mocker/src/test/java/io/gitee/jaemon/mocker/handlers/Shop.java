/*
 * Test handler enum whose constants supply fixed values for columns of both t_user and t_order,
 * each constant filling the column of its own name. The enum's name matches no table, so the
 * tables it mocks come from the caller's list or, in a package scan, from the columns it covers.
 */
package io.gitee.jaemon.mocker.handlers;

import io.gitee.jaemon.mocker.TableColumnsHandler;
import io.gitee.jaemon.mocker.function.MockInnerFunction;

import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Handler of the columns of both tables; its name maps to no table.
 */
public enum Shop implements TableColumnsHandler {
    USER_NAME {
        @Override
        public Object generate(String column, Map<String, Object> context) {
            return "shop";
        }
    },
    AGE {
        @Override
        public Object generate(String column, Map<String, Object> context) {
            return 30;
        }
    },
    ORDER_NO {
        @Override
        public Object generate(String column, Map<String, Object> context) {
            // Each call draws the next value of the shared counter, giving NO1, NO2 and so on, so
            // new rows differ in order_no.
            return "NO" + SEQUENCE.incrementAndGet();
        }
    },
    LINE {
        @Override
        public Object generate(String column, Map<String, Object> context) {
            return 1;
        }
    },
    AMOUNT {
        @Override
        public Object generate(String column, Map<String, Object> context) {
            return 9.5;
        }
    },
    NOTE {
        @Override
        public Object generate(String column, Map<String, Object> context) {
            // Stored as the current database name, as the tests read back.
            return MockInnerFunction.DATABASE;
        }
    };

    /**
     * Declared after the constants but read only inside generate, so it is set before its first
     * use.
     */
    private static final AtomicInteger SEQUENCE = new AtomicInteger();
}
