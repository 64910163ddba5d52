/*
 * Calls a few utilities from the champion base and core modules and prints each result. These are
 * a fallback value, a maximum, a weight conversion, a container that looks up members by key, and
 * a task executor fed a context. Each nested class supplies only the hooks its base class asks
 * for.
 */
package io.gitee.jaemon.example.champion;

import io.gitee.jaemon.little.champion.base.type.DataWeight;
import io.gitee.jaemon.little.champion.base.utils.BaseUtils;
import io.gitee.jaemon.little.champion.core.bit.BitValueContainer;
import io.gitee.jaemon.little.champion.core.core.AbstractTaskExecutor;
import io.gitee.jaemon.little.champion.core.core.BaseContext;
import io.gitee.jaemon.little.champion.core.type.bit.BitObject;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Set;

/**
 * Base and core utilities, each printing its result.
 */
public class ChampionExample {

    static class Member extends BitObject {
        private final String id;

        Member(String id) {
            this.id = id;
        }

        @Override
        public String bitKey() {
            return id;
        }
    }

    static class Members extends BitValueContainer<Member> {
        @Override
        protected List<Member> loadSourceData() {
            return Arrays.asList(new Member("m-1"), new Member("m-2"));
        }
    }

    static class Greeting implements BaseContext {
        @Override
        public String getTaskId() {
            return "greeting";
        }

        @Override
        public boolean isValid() {
            return true;
        }
    }

    static class GreetingTask extends AbstractTaskExecutor<Greeting, String, String> {
        @Override
        public String handler(Greeting context) {
            return "hello from task " + context.getTaskId();
        }

        @Override
        public Set<String> supports() {
            return Collections.singleton("greeting");
        }
    }

    public static void main(String[] args) {
        System.out.println("BaseUtils.getValue(\"\", \"default\") = " + BaseUtils.getValue("", "default"));
        // A null sits among the values to show how it is treated.
        System.out.println("BaseUtils.maxValue(3, null, 7) = " + BaseUtils.maxValue(3, null, 7));

        List<DataWeight<String>> weights = Arrays.asList(DataWeight.of("a", 0.2), DataWeight.of("b", 0.3), DataWeight.of("c", 0.5));
        // weights.get(2) is read after convert, so the print shows c's weight as convert left it.
        System.out.println("DataWeight.convert(a=0.2, b=0.3, c=0.5) = " + DataWeight.convert(weights)
                + ", cumulative c = " + weights.get(2).getWeight());

        Members members = new Members();
        members.reload();
        // m-1 is one of the two loaded ids, while m-9 is not.
        System.out.println("BitValueContainer exists(m-1) = " + members.exists("m-1").isExists()
                + ", exists(m-9) = " + members.exists("m-9").isExists());

        System.out.println("AbstractTaskExecutor.execute = " + new GreetingTask().execute(new Greeting()));
    }
}
