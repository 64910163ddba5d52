/*
 * Immutable pair of a table name and its comment. Both are final and stored as given, null
 * included.
 */
package io.gitee.jaemon.mocker.tsd;

/**
 * <p>表信息</p>
 *
 **/
public class TableDefinition {
    private final String tableName;
    private final String tableComment;

    public TableDefinition(String tableName, String tableComment) {
        this.tableName = tableName;
        this.tableComment = tableComment;
    }

    public String getTableName() {
        return tableName;
    }

    public String getTableComment() {
        return tableComment;
    }
}
