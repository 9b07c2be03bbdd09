/*
 * Wraps a page of public-information rows as the list of YgjyGkxxDetailInfo that several SunApi
 * calls decode.
 */
package com.gk.app.ygjy.mvp.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class YgjyGkxxCommonInfo implements Serializable {

    private ArrayList<YgjyGkxxDetailInfo> list;

    public ArrayList<YgjyGkxxDetailInfo> getList() {
        return list;
    }

    public void setList(ArrayList<YgjyGkxxDetailInfo> list) {
        this.list = list;
    }
}
