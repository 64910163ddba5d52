package io.gitee.jaemon.spring.adorner.core;

public interface IndexConvert<T, K> {

    /**
     * 返回group的分组名称
     * @param groupIndex group的下标
     */
    T group(int groupIndex);

    /**
     * 直接返回api的名称
     * @param groupIndex group下标
     * @param apiIndex api下标
     */
    K api(int groupIndex, int apiIndex);

}
