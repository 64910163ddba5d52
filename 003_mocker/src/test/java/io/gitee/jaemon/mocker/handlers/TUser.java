/*
 * Test handler enum for t_user: the enum's name selects the table, and each constant fills the
 * column of the same name. Its values mix plain Java values, database functions and a value read
 * from the row's context map.
 */
package io.gitee.jaemon.mocker.handlers;

import io.gitee.jaemon.mocker.TableColumnsHandler;
import io.gitee.jaemon.mocker.annotation.ColumnOrder;
import io.gitee.jaemon.mocker.function.MockInnerFunction;
import io.gitee.jaemon.mocker.function.MySqlFunction;
import io.gitee.jaemon.mocker.utils.IdCardUtils;
import io.gitee.jaemon.mocker.utils.RandomUtils;

import java.util.Map;

/**
 * Handler of t_user (its name maps to the table); user_name is ordered last and reads age.
 */
public enum TUser implements TableColumnsHandler {
    /**
     * The high order puts user_name after age, so the age generated for the same row is already in
     * the context map.
     */
    @ColumnOrder(100)
    USER_NAME {
        @Override
        public Object generate(String column, Map<String, Object> context) {
            // With age 25 this gives u-25.
            return "u-" + context.get("age");
        }
    },
    AGE {
        @Override
        public Object generate(String column, Map<String, Object> context) {
            // 18 plus 0 to 49, so ages run from 18 to 67.
            return 18 + RandomUtils.random.nextInt(50);
        }
    },
    BALANCE {
        @Override
        public Object generate(String column, Map<String, Object> context) {
            // Evaluated by the database: round(12.345, 1) is 12.3.
            return MySqlFunction.FUNCTION.generate("round", 12.345, 1);
        }
    },
    CREATED {
        @Override
        public Object generate(String column, Map<String, Object> context) {
            // A database function rather than a Java time, so the database fills the value at
            // insert.
            return MockInnerFunction.NOW;
        }
    },
    ID_CARD {
        @Override
        public Object generate(String column, Map<String, Object> context) {
            return IdCardUtils.random().getCode();
        }
    }
}
