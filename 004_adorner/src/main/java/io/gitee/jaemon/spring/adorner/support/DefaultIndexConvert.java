/*
 * Formats section numbers: group(3) gives "3.".
 */
package io.gitee.jaemon.spring.adorner.support;

import io.gitee.jaemon.spring.adorner.core.IndexConvert;

public class DefaultIndexConvert implements IndexConvert<String, String> {

    @Override
    public String group(int index) {
        return index + ".";
    }

    @Override
    public String api(int group, int index) {
        // Group 0 means ungrouped: api(0, 2) gives "2-", while api(3, 2) gives "3.2-".
        return group == 0 ? String.format("%d-", index) : String.format("%d.%d-", group, index);
    }

}
