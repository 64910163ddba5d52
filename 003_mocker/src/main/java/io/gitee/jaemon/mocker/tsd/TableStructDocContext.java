/*
 * Carries the settings for a table structure document: the output file path, the tables to include
 * and the column display choice, built through Builder with the path given last, in build.
 */
package io.gitee.jaemon.mocker.tsd;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>表结构文档上下文</p>
 *
 **/
public class TableStructDocContext {
    private String filePath;
    private List<String> includeTables;
    private ColumnDisplay columnDisplay;

    /**
     * A fresh default ColumnDisplay is built on every call when none was set, so callers never get
     * null.
     */
    public ColumnDisplay columnDisplay() {
        if (columnDisplay == null) {
            return ColumnDisplay.builder().build();
        }
        return columnDisplay;
    }

    public String filePath() {
        return filePath;
    }

    /**
     * Returns a new empty list on each call when unset, so adding to it does not change the
     * context.
     */
    public List<String> includeTables() {
        if (includeTables == null) {
            return new ArrayList<>();
        }
        return includeTables;
    }

    TableStructDocContext(Builder builder) {
        this.filePath = builder.filePath;
        this.columnDisplay = builder.columnDisplay;
        this.includeTables = builder.includeTables;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private String filePath;
        private List<String> includeTables;
        private ColumnDisplay columnDisplay;

        Builder() {}

        public Builder columnDisplay(ColumnDisplay columnDisplay) {
            this.columnDisplay = columnDisplay;
            return this;
        }

        public Builder includeTables(List<String> includeTables) {
            this.includeTables = includeTables;
            return this;
        }

        public TableStructDocContext build(String filePath) {
            this.filePath = filePath;
            return new TableStructDocContext(this);
        }
    }
}
