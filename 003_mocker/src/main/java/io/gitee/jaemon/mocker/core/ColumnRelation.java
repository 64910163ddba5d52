package io.gitee.jaemon.mocker.core;

/**
 * <p> <b>列关系要求 </b>  </p>
 * <p>
 * 关系结构数据结构条件：不允许第一次加载过程出现{@link #table()}与{@link #columnName()}一致情况（
 * 即规定A表字段a <-> A表字段b关系不允许，若需要A表字段a<->A表字段b仅仅允许A表字段b<->A表字段a来替代）
 * </p>
 */
@Deprecated
public interface ColumnRelation {
    /**
     * 表名称
     */
    String table();

    /**
     * 表字段名称
     */
    String columnName();

    /**
     * 拼接表名称和字段名称作为该关系的唯一性标记
     */
    default String uniqueKey() {
        // A table "a" and column "b-c" give the same key as table "a-b" with column "c"; names
        // containing a hyphen can collide.
        return table() + "-" + columnName();
    }
}
