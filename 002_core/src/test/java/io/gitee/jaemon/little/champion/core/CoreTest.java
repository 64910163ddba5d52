/*
 * Tests for the core module. A BitValueContainer reloads from swappable source data and reports
 * which of its two buffers is active. AbstractTaskExecutor runs its lifecycle hooks in a fixed
 * order and skips every hook for a null or invalid context or a disabled task. BusinessException
 * builds its message from an ExceptionPairs value and keeps the handler's original exception as
 * its cause.
 */
package io.gitee.jaemon.little.champion.core;

import io.gitee.jaemon.little.champion.core.bit.BitValueContainer;
import io.gitee.jaemon.little.champion.core.core.AbstractTaskExecutor;
import io.gitee.jaemon.little.champion.core.core.BaseContext;
import io.gitee.jaemon.little.champion.core.exception.BusinessException;
import io.gitee.jaemon.little.champion.core.exception.ExceptionPairs;
import io.gitee.jaemon.little.champion.core.type.bit.BitObject;
import org.junit.jupiter.api.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

class CoreTest {

    /**
     * Minimal BitObject whose bit key is the string it was built with.
     */
    static class Key extends BitObject {
        private final String key;

        Key(String key) {
            this.key = key;
        }

        @Override
        public String bitKey() {
            return key;
        }
    }

    /**
     * Container whose source can be swapped by assigning data before each reload call.
     */
    static class Keys extends BitValueContainer<Key> {
        List<Key> data = new ArrayList<>();

        @Override
        protected List<Key> loadSourceData() {
            return data;
        }
    }

    @Test
    void bitContainerReloadsAndSwitchesBuffers() {
        Keys keys = new Keys();
        // A reload over an empty source returns false.
        assertFalse(keys.reload());
        keys.data = Arrays.asList(new Key("u1"), new Key("u2"));
        assertTrue(keys.reload());
        assertTrue(keys.exists("u1").isExists());
        // After the first successful load the master flag is true; after the second reload it is
        // false (see below), which shows the active buffer switches on each successful reload.
        assertTrue(keys.exists("u1").getMaster());
        assertFalse(keys.exists("other").isExists());

        keys.data = Collections.singletonList(new Key("u3"));
        assertTrue(keys.reload());
        assertFalse(keys.exists("u1").getMaster());
        assertTrue(keys.exists("u3").isExists());
        // Keys from an earlier load do not survive a reload; only the latest source data is
        // searchable.
        assertFalse(keys.exists("u1").isExists());
        // A whitespace-only key is reported as not existing.
        assertFalse(keys.exists(" ").isExists());
    }

    static class Context implements BaseContext {
        boolean valid = true;

        @Override
        public String getTaskId() {
            return "t1";
        }

        @Override
        public boolean isValid() {
            return valid;
        }
    }

    /**
     * Test executor that records each hook it enters in steps so the tests can assert call order.
     * Setting failure makes handler throw, and clearing enabled disables the task.
     */
    static class Task extends AbstractTaskExecutor<Context, String, String> {
        final List<String> steps = new ArrayList<>();
        RuntimeException failure;
        boolean enabled = true;

        @Override
        public boolean enabled() {
            return enabled;
        }

        @Override
        public void preExecute(Context context) {
            steps.add("pre");
        }

        @Override
        public String handler(Context context) {
            steps.add("handler");
            if (failure != null) {
                throw failure;
            }
            return "done-" + context.getTaskId();
        }

        @Override
        public void afterExecute(Context context) {
            steps.add("after");
        }

        @Override
        public void exception(Context context, Exception ex) {
            steps.add("exception");
            // Calls the base implementation so the executor's own failure handling still runs
            // after the step is recorded.
            super.exception(context, ex);
        }

        @Override
        public void afterCompletion(Context context) {
            steps.add("completion");
        }

        @Override
        public Set<String> supports() {
            return Collections.singleton("task");
        }
    }

    @Test
    void executeRunsStepsInOrder() {
        Task task = new Task();
        assertEquals("done-t1", task.execute(new Context()));
        // On success the order is pre, handler, after, completion, and the exception hook never
        // runs.
        assertEquals(Arrays.asList("pre", "handler", "after", "completion"), task.steps);
    }

    @Test
    void executeSkipsInvalidContextAndDisabledTask() {
        Task task = new Task();
        Context invalid = new Context();
        invalid.valid = false;
        // A null context, an invalid context and a disabled task each make execute return null
        // without entering any hook, not even preExecute, so steps stays empty.
        assertNull(task.execute(null));
        assertNull(task.execute(invalid));
        task.enabled = false;
        assertNull(task.execute(new Context()));
        assertTrue(task.steps.isEmpty());
    }

    @Test
    void handlerFailureBecomesBusinessException() {
        Task task = new Task();
        task.failure = new IllegalStateException("boom");
        // The handler's exception comes back wrapped in a BusinessException whose cause is the
        // same object and whose pairs are null. afterExecute is skipped while exception and
        // afterCompletion still run.
        BusinessException ex = assertThrows(BusinessException.class, () -> task.execute(new Context()));
        assertSame(task.failure, ex.getCause());
        assertNull(ex.getPairs());
        assertEquals(Arrays.asList("pre", "handler", "exception", "completion"), task.steps);
    }

    /**
     * One error pair with code 404. Its message puts the description text first, then the
     * arguments joined by commas.
     */
    enum Errors implements ExceptionPairs {
        NOT_FOUND;

        @Override
        public Integer code() {
            return 404;
        }

        @Override
        public String desc() {
            return "未找到";
        }

        @Override
        public String message(Object... msgArgs) {
            return String.format("未找到%s", Arrays.stream(msgArgs).map(String::valueOf).collect(Collectors.joining(",")));
        }
    }

    @Test
    void businessExceptionTakesMessageFromPairs() {
        // With no arguments the message is the description; with "a" and 1 it is the description
        // followed by "a,1". getPairs returns the same enum constant.
        assertEquals("未找到", new BusinessException(Errors.NOT_FOUND).getMessage());
        BusinessException ex = new BusinessException(Errors.NOT_FOUND, "a", 1);
        assertEquals("未找到a,1", ex.getMessage());
        assertSame(Errors.NOT_FOUND, ex.getPairs());
    }
}
