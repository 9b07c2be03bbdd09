/*
 * Serializable holder for one server answer about a prisoner, filled and read only through plain
 * setters and getters with no checks. code stays 0 and msg and beans stay null until set, so
 * readers must allow a null list.
 */
package com.gk.app.ygjy.mvp.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The prisoner's information as name/value lines (beans), with the answer's code and message.
 */
public class PrisonerAllBean implements Serializable {

    private int code;

    private String msg;

    private ArrayList<PrisonerItemBean> beans;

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

    public ArrayList<PrisonerItemBean> getBeans() {
        return beans;
    }

    public void setBeans(ArrayList<PrisonerItemBean> beans) {
        this.beans = beans;
    }
}
