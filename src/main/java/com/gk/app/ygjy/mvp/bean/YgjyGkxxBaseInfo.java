package com.gk.app.ygjy.mvp.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * What the public-information models hand on: the answer's code and message and the blocks
 * (beans), null unless the answer was a success with a list.
 */
public class YgjyGkxxBaseInfo implements Serializable {

    /**
     * This is an int, so it reads 0 if never set. Compare it before trusting beans.
     */
    private int code;

    private String msg;

    private ArrayList<YgjyGkxxDetailInfo> beans;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public ArrayList<YgjyGkxxDetailInfo> getBeans() {
        return beans;
    }

    public void setBeans(ArrayList<YgjyGkxxDetailInfo> beans) {
        this.beans = beans;
    }
}
