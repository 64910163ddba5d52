/*
 * Mutable holder for a province, city and district name. All three start null and are set
 * independently. DomicilePlace pairs one with a code.
 */
package io.gitee.jaemon.mocker.utils;

/**
 * 行政区划: 省、市、区县
 */
public class Canton {
    private String province;
    private String city;
    private String region;

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }
}
