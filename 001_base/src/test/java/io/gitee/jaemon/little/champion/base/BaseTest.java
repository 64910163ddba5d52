/*
 * Tests for the base utilities, with the expected behaviour shown through concrete inputs.
 * BaseUtils falls back to a default for empty values, skips nulls in min and max, and rejects
 * empty arrays in match checks. Its converters drop null results, DataWeight turns fractional
 * weights into cumulative integers, and ClassMethodUtils.initialize hands filtered static methods,
 * under derived keys, to a handler.
 */
package io.gitee.jaemon.little.champion.base;

import io.gitee.jaemon.little.champion.base.type.DataWeight;
import io.gitee.jaemon.little.champion.base.utils.BaseUtils;
import io.gitee.jaemon.little.champion.base.utils.ClassMethodUtils;
import org.junit.jupiter.api.Test;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

class BaseTest {

    @Test
    void getValueFallsBackForNullEmptyStringAndEmptyCollection() {
        // Null, the empty string and (two lines down) an empty collection all count as missing, so
        // the default comes back; a real value wins, as the last assertion shows.
        assertEquals("d", BaseUtils.getValue(null, "d"));
        assertEquals("d", BaseUtils.getValue("", "d"));
        assertEquals(Arrays.asList(1), BaseUtils.getValue(new ArrayList<>(), Arrays.asList(1)));
        assertEquals("v", BaseUtils.getValue("v", "d"));
    }

    @Test
    void minAndMaxSkipNulls() {
        assertEquals(1, BaseUtils.minValue(3, null, 1, 2));
        assertEquals(3, BaseUtils.maxValue(null, 3, 1));
        // The cast makes null a single varargs element rather than a null array, so minValue sees
        // one null entry, skips it and returns null.
        assertEquals(null, BaseUtils.minValue((Integer) null));
    }

    @Test
    void matchesAndEmptyArray() {
        assertTrue(BaseUtils.isAnyMatch(s -> s.startsWith("a"), "b", "ab"));
        assertFalse(BaseUtils.isAllMatch(s -> s.startsWith("a"), "b", "ab"));
        // An empty varargs array throws IllegalArgumentException instead of returning a vacuous
        // true or false, for both isAnyMatch and isAllMatch.
        assertThrows(IllegalArgumentException.class, () -> BaseUtils.isAnyMatch(s -> true, new String[0]));
        assertThrows(IllegalArgumentException.class, () -> BaseUtils.isAllMatch(s -> true, new String[0]));
    }

    @Test
    void convertersDropNulls() {
        assertEquals(null, BaseUtils.dataConverter(null, Object::toString));
        // A converter result of null is dropped, not kept as a null element, so 1, 2, 3 becomes
        // n1, n3.
        List<String> result = BaseUtils.datasConverter(Arrays.asList(1, 2, 3), i -> i == 2 ? null : "n" + i);
        assertEquals(Arrays.asList("n1", "n3"), result);
        assertTrue(BaseUtils.datasConverter(Collections.<Integer>emptyList(), i -> i).isEmpty());
    }

    @Test
    void dataWeightRoundsScalesAndAccumulates() {
        // Worked numbers: 0.125 scales to 12.5 and rounds to 13, 0.3 to 30 and 0.5 to 50. convert
        // rewrites each weight as a running total, giving 13, 43 and 93, and returns the last
        // total, 93.
        List<DataWeight<String>> weights = Arrays.asList(DataWeight.of("a", 0.125), DataWeight.of("b", 0.3),
            DataWeight.of("c", 0.5));
        assertEquals(13, weights.get(0).getWeight());
        assertEquals(93, DataWeight.convert(weights));
        assertEquals(Arrays.asList(13, 43, 93), Arrays.asList(weights.get(0).getWeight(),
            weights.get(1).getWeight(), weights.get(2).getWeight()));
    }

    /**
     * alpha, beta and instance exist only as reflection targets for the initialize test below.
     */
    public static String alpha() {
        return "alpha";
    }

    public static String beta() {
        return "beta";
    }

    /**
     * Also returns String, but it is an instance method, so the expected keys show that initialize
     * leaves it out.
     */
    public String instance() {
        return "instance";
    }

    @Test
    void initializeHandsFilteredStaticMethodsToHandler() {
        Map<String, Method> methods = new TreeMap<>();
        // The predicate keeps String-returning methods, which also drops the void test methods.
        // The key function prefixes each name with "k.", and methods::put receives every key and
        // method pair.
        ClassMethodUtils.initialize(BaseTest.class, methods::put, m -> m.getReturnType() == String.class,
            m -> "k." + m.getName());
        // The TreeMap sorts the keys, so the assertion does not depend on the order in which
        // reflection lists methods.
        assertEquals(Arrays.asList("k.alpha", "k.beta"), new ArrayList<>(methods.keySet()));
        assertEquals("alpha", methods.get("k.alpha").getName());
    }
}
