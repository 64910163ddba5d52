/*
 * Pairs a value with an integer weight: of scales a fractional weight to hundredths, and convert
 * rewrites a list's weights in place as running totals.
 */
package io.gitee.jaemon.mocker.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

public class Pairs<T> {

    private T key;

    private int weight;

    public static <T> Pairs<T> of(T key, double weight) {
        // Rounds half-up to two decimals, then multiplies by 100, e.g. 0.255 becomes 0.26, then
        // 26.
        int actualWeight = BigDecimal.valueOf(weight).setScale(2, RoundingMode.HALF_UP).multiply(BigDecimal.valueOf(100)).intValue();
        return new Pairs<>(key, actualWeight);
    }

    private Pairs(T key, int weight) {
        this.key = key;
        this.weight = weight;
    }

    public T getKey() {
        return key;
    }

    public void setKey(T key) {
        this.key = key;
    }

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public static <T> Integer convert(List<Pairs<T>> entries) {
        // turn the weights into cumulative upper bounds and return their total
        Integer maxVal = entries.stream().map(e -> e.getWeight()).reduce((x, y) -> x + y).orElse(0);
        // maxVal was summed before this loop rewrites the weights, so it equals the last running
        // total: [26, 50, 24] becomes [26, 76, 100] and 100 is returned; an empty list gives 0.
        int level = 0;
        for (Pairs<T> entry : entries) {
            int weight = level + entry.getWeight();
            entry.setWeight(weight);
            level = weight;
        }
        return maxVal;
    }
}
