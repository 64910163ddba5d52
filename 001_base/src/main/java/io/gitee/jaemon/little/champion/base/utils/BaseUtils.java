package io.gitee.jaemon.little.champion.base.utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.function.Function;
import java.util.function.Predicate;

public class BaseUtils {

    private BaseUtils() {};

    /**
     * Matches the specified value and returns a valid value
     */
    public static <T> T getValue(T val, T defaultVal) {
        if (val == null) {
            return defaultVal;
        }

        if (val instanceof String && StringUtils.isEmpty(val.toString())) {
            return defaultVal;
        }

        if (val instanceof Collection && CollectionUtils.isEmpty((Collection) val)) {
            return defaultVal;
        }

        return val;
    }

    /**
     * Returns null when the arguments are empty
     */
    public static <T extends Comparable> T minValue(T... vals) {
        if (vals == null || vals.length <= 0) {
            return null;
        }

        return Arrays.stream(vals).filter(val -> !ObjectUtils.isNull(val))
                .min(Comparable::compareTo)
                .orElse(null);
    }

    public static <T extends Comparable> T maxValue(T... vals) {
        if (vals == null || vals.length <= 0) {
            return null;
        }

        return Arrays.stream(vals).filter(val -> ObjectUtils.nonNull(val))
                .max(Comparable::compareTo)
                .orElse(null);
    }


    /**
     * @param handler the predicate for comparison
     * @param vals the array of elements being compared
     * @throws IllegalArgumentException The invalid argument is passed in as the value or array.
     */
    public static <T> boolean isAnyMatch(Predicate<T> handler, T... vals) {
        if (handler == null || (vals != null && vals.length == 0)) {
            throw new IllegalArgumentException("参数异常");
        }
        if (vals == null) {
            return handler.test(null);
        }
        return Arrays.stream(vals).anyMatch(str -> handler.test(str));
    }

    /**
     * @param handler the predicate for comparison
     * @param vals the array of elements being compared
     * @throws IllegalArgumentException The invalid argument is passed in as the value or array.
     */
    public static <T> boolean isAllMatch(Predicate<T> handler, T... vals) {
        if (handler == null || (vals != null && vals.length == 0)) {
            throw new IllegalArgumentException("参数异常");
        }
        if (vals == null) {
            return handler.test(null);
        }
        return Arrays.stream(vals).allMatch(str -> handler.test(str));
    }

    /**
     * @param source the data source
     * @param converter the converter
     * @return The converted data
     */
    public static <T, R> R dataConverter(T source, Function<T, R> converter) {
        if (source == null) {
            return null;
        }
        return converter.apply(source);
    }

    /**
     * @param converter the converter
     * @return The converted data list
     */
    public static <T, R> List<R> datasConverter(List<T> sources, Function<T, R> converter) {
        if (sources == null || sources.isEmpty()) {
            return new ArrayList<>();
        }
        List<R> targets = new ArrayList<>();
        for (T source: sources) {
            R val = dataConverter(source, converter);
            if (null != val) {
                targets.add(val);
            }
        }
        return targets;
    }

}
