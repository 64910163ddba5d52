/*
 * Gender choices, each carrying a fixed set of digits: odd digits for MALE, even digits for FEMALE
 * and all ten for RANDOM.
 */
package io.gitee.jaemon.mocker.entity.eunms;

/**
 * -------------------------------------------------
 * Gender  for Random String
 * -------------------------------------------------
 *
 */
public enum Gender {
    /**
     * MALE
     */
    MALE(new byte[]{1, 3, 5, 7, 9}),

    /**
     * FEMALE
     */
    FEMALE(new byte[]{0, 2, 4, 6, 8}),

    /**
     * RANDOM
     */
    RANDOM(new byte[]{0, 1, 2, 3, 4, 5, 6, 7, 8, 9}),;

    /** cached copy of all constants */
    public static final Gender[] values;

    private byte[] value;

    static {
        // values() builds a new array on every call, so the static field keeps one copy for reuse.
        values = values();
    }

    Gender(byte[] value) {
        this.value = value;
    }

    public byte[] value() {
        return this.value;
    }
}
