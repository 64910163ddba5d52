package io.gitee.jaemon.little.champion.base.type;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

/**
 * @param <T> the data type being weighted
 *
 */
public class DataWeight<T> {
    private T key;
    private int weight;

    /**
     * Multiply by 100 to the weight parameter to compute normalized weights.
     * @param key the original data to be randomly selected, etc.
     * @param weight the weight parameter
     * @param <T> the data type being weighted
     */
    public static <T> DataWeight<T> of(T key, double weight) {
        int actualWeight = BigDecimal.valueOf(weight).setScale(2, RoundingMode.HALF_UP)
                .multiply(BigDecimal.valueOf(100)).intValue();
        return new DataWeight<>(key, actualWeight);
    }

    private DataWeight(T key, int weight) {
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

    /**
     * Turns the weights into cumulative values and returns their total.
     *
     * @param entries DataWeight<T> entries
     * @param <T> the data type being weighted
     */
    public static <T> Integer convert(List<DataWeight<T>> entries) {
        // Calculate the sum of all weighted values
        Integer maxVal = entries.stream().map(e -> e.getWeight())
                .reduce((x, y) -> x + y).orElse(0);
        int level = 0;
        for (DataWeight<T> entry: entries) {
            int weight = level + entry.getWeight();
            entry.setWeight(weight);
            level = weight;
        }
        return maxVal;
    }
}
