package io.gitee.jaemon.little.champion.core.type.bit;

import java.io.Serializable;

/**
 * All data loaded by {@link BitValueContainer} should support base bit type.
 *
 * @see BitValueContainer
 */
public abstract class BitObject implements Serializable {

    /**
     * Get container values from client.
     *
     * @return The key of the bit value container.
     */
    public abstract String bitKey();

}
