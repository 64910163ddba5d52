package io.gitee.jaemon.little.champion.core.bit;

import io.gitee.jaemon.little.champion.base.utils.StringUtils;
import io.gitee.jaemon.little.champion.core.type.bit.BitJudgeResult;
import io.gitee.jaemon.little.champion.core.type.bit.BitObject;

import java.util.BitSet;
import java.util.List;

/**
 * 双状态bit容器，用于优化数据更新时的可数性. 用户需要补充底层数据加载代码，实现从数据源中加载无状态的数据.
 * 若子类构造方法调用{@link BitValueContainer#BitValueContainer()}时，默认容量为1024，若数据条目有大量的扩充,
 * 推荐使用参数构造将容量自动初始化为指定大小.
 **/
public abstract class BitValueContainer<T extends BitObject> {
    private static final int DEFAULT_CAPACITY = 1024;

    private BitSet containerMaster;
    private BitSet containerMasterDr;
    private BitSet containerSlave;
    private BitSet containerSlaveDr;

    private volatile boolean master;
    private volatile boolean reload;

    private int capacity;

    public BitValueContainer() {
        this(DEFAULT_CAPACITY);
    }

    public BitValueContainer(int capacity) {
        if (capacity < 0) {
            throw new IllegalArgumentException("Illegal initial capacity: " + capacity);
        }
        this.capacity = capacity;
        this.containerMaster = new BitSet(capacity);
        this.containerSlave = new BitSet(capacity);
        this.containerMasterDr = new BitSet(capacity);
        this.containerSlaveDr = new BitSet(capacity);
        master = Boolean.FALSE;
        reload = Boolean.FALSE;
    }

    /**
     * 判断指定的key是否存在.
     *
     * @param key 标识
     * @return BitJudgeResult
     */
    public final BitJudgeResult exists(String key) {
        // 空字符检查
        if (StringUtils.isBlank(key)) {
            return new BitJudgeResult();
        }
        int idx = index(key);
        if (master) {
            boolean reloadStatus = reload;
            if (reloadStatus && containerMaster.length() == 0) {
                // 返回 slaveDr
                return new BitJudgeResult(containerSlaveDr.get(idx),
                        Boolean.TRUE, Boolean.FALSE, Boolean.TRUE);
            }
            // 返回 master
            return new BitJudgeResult(reloadStatus != reload ? containerSlaveDr.get(idx) : containerMaster.get(idx),
                    Boolean.TRUE, Boolean.TRUE, Boolean.FALSE);
        } else {
            boolean reloadStatus = reload;
            if (reloadStatus && containerSlave.length() == 0) {
                // 返回 masterDr
                return new BitJudgeResult(containerMasterDr.get(idx),
                        Boolean.FALSE, Boolean.FALSE, Boolean.TRUE);
            }
            // 返回 slave
            return new BitJudgeResult(reloadStatus != reload ? containerMasterDr.get(idx) : containerSlave.get(idx),
                    Boolean.FALSE, Boolean.TRUE, Boolean.FALSE);
        }
    }

    /**
     * 数据重载.
     * <p>case-1. 负责重载多次时. 跳过不重载</p>
     * <p>case-2. 若存在不重载的条件限制. 跳过不重载</p>
     * <p>case-3. 相关的重载条件过滤后，重载数据.</p>
     * <p>case-3.1 根据{@link BitValueContainer#loadSourceData() }方法进行重载数据.</p>
     * <p>case-3.2 若{@code master}为{@code true}，</p>
     * <p>case-3.3 反之.{@code master}为{@code false}，</p>
     * <p>case-3.4 重载完成后，重载状态修改为{@code false}. 即表示重载完成</p>
     *
     * @return 重载状态
     */
    public final boolean reload() {
        // case-1
        if (reload && !reloadConditions()) {
            return Boolean.FALSE;
        }

        List<T> caches = loadSourceData();
        if (caches == null || caches.size() == 0) {
            return Boolean.FALSE;
        }

        // case-3
        reload = Boolean.TRUE;
        boolean loadMaster;

        if (master) {
            loadMaster = Boolean.TRUE;
            containerMasterDr.clear();
            for (BitObject data : caches) {
                int bitIndex = index(data.bitKey());
                containerSlave.set(bitIndex);
                // 缓存一份a容器，用于判断数据更新后原始可数性
                containerMasterDr.set(bitIndex);
            }
            master = Boolean.FALSE;
        } else {
            loadMaster = Boolean.FALSE;
            containerSlaveDr.clear();
            for (BitObject data : caches) {
                int bitIndex = index(data.bitKey());
                containerMaster.set(bitIndex);
                // 缓存一份a容器，用于判断数据更新后原始可数性
                containerSlaveDr.set(bitIndex);
            }
            master = Boolean.TRUE;
        }

        // Reset condition
        reload = Boolean.FALSE;
        if (loadMaster) {
            containerMaster.clear();
        } else {
            containerSlave.clear();
        }
        return Boolean.TRUE;
    }

    /**
     * Overwrite.
     *
     * @return The original data loaded by the client.
     */
    protected abstract List<T> loadSourceData();

    /**
     * The data is reloaded by default, but many cases do not, so free to extend it.
     *
     * @return The reload condition.
     */
    protected boolean reloadConditions() {
        return Boolean.FALSE;
    }

    /**
     * 数据Hash算法.
     *
     * @param key 标识
     * @return Hash值
     */
    protected int hash(String key) {
        return key.hashCode() & Integer.MAX_VALUE;
    }

    /**
     * 简易数组定位求索引：{@code index = hash % capacity}
     *
     * @param key 标识
     * @return 元素所在容器的索引
     */
    private int index(String key) {
        return hash(key) % capacity;
    }
}
