/*
 * Holds the outcome of a bit-container lookup: whether the key exists, plus three Boolean flags
 * saying which state answered. BitValueContainer.exists sets master to its current master flag. It
 * sets official false and reload true only when a reload was running and the live set was empty.
 */
package io.gitee.jaemon.little.champion.core.type.bit;

import java.io.Serializable;

/**
 * Judge Result.
 *
 * @see BitValueContainer
 */
public class BitJudgeResult implements Serializable {

    /** The result status. ({@code true} or {@code false}) */
    private boolean exists;
    /** Data source. */
    private Boolean master;
    /** The data container. */
    private Boolean official;
    /** Dataload state. */
    private Boolean reload;

    /**
     * Used for a blank key: exists is false and all three flags stay null, so callers reading them
     * must handle null.
     */
    public BitJudgeResult() {
        this.exists = Boolean.FALSE;
    }

    public BitJudgeResult(boolean exists, Boolean master, Boolean official, Boolean reload) {
        this.exists = exists;
        this.master = master;
        this.official = official;
        this.reload = reload;
    }

    public boolean isExists() {
        return exists;
    }

    public void setExists(boolean exists) {
        this.exists = exists;
    }

    public Boolean getMaster() {
        return master;
    }

    public void setMaster(Boolean master) {
        this.master = master;
    }

    public Boolean getOfficial() {
        return official;
    }

    public void setOfficial(Boolean official) {
        this.official = official;
    }

    public Boolean getReload() {
        return reload;
    }

    public void setReload(Boolean reload) {
        this.reload = reload;
    }
}
