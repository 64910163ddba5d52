package io.gitee.jaemon.mocker.entity.eunms;

/**
 * -------------------------------------------------
 * Table Column Key Type
 * -------------------------------------------------
 */
public enum ColumnKey {
    /** 主键 */
    PRI,
    /** 唯一索引（普通的唯一索引） */
    UNI,
    /** 普通索引 */
    MUL;

}
