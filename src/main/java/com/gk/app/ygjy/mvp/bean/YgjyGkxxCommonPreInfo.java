/*
 * Adds one nesting level, data, around YgjyGkxxCommonInfo for SunApi's queryPageList answers.
 */
package com.gk.app.ygjy.mvp.bean;

import java.io.Serializable;

public class YgjyGkxxCommonPreInfo implements Serializable {

    private YgjyGkxxCommonInfo data;

    public YgjyGkxxCommonInfo getData() {
        return data;
    }

    public void setData(YgjyGkxxCommonInfo data) {
        this.data = data;
    }
}
