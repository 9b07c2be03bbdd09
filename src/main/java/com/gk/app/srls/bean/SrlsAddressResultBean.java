/*
 * Serializable, so a whole pick can be put into an Intent or Bundle as one value. Nothing here
 * ties the city to its province: setting one pair leaves the other as it was.
 */
package com.gk.app.srls.bean;

import java.io.Serializable;

/**
 * The province and city picked in the city pop (-1 and "" while none is picked).
 */
public class SrlsAddressResultBean implements Serializable {

    private int provinceId = -1;

    /**
     * The setters accept any value, including null names; the defaults hold only until a setter
     * overwrites them.
     */
    private String provinceName = "";

    private int cityId = -1;

    private String cityName = "";

    public int getProvinceId() {
        return provinceId;
    }

    public void setProvinceId(int provinceId) {
        this.provinceId = provinceId;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public int getCityId() {
        return cityId;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }
}
