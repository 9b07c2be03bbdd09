package com.gk.app.gkty.bean;

import java.io.Serializable;

/**
 * What the list mappers hand on: the answer's code and message, and the list page itself
 * (OpeListBean), which stays null unless the answer was a success with items.
 */
public class GktyOpeListAllBean implements Serializable {

    /**
     * A primitive, so 0 until set; GktySearchPresenter treats only 10000 as success, so an unset
     * code reads as failure.
     */
    private int code;

    private String msg;

    /** 列表数据; null when the answer failed or had no items */
    public GktyOpeListBean OpeListBean;

    /** 总条数 (set by the audit list even when the page is empty) */
    public int total_count;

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

    public GktyOpeListBean getOpeListBean() {
        return OpeListBean;
    }

    public void setOpeListBean(GktyOpeListBean opeListBean) {
        this.OpeListBean = opeListBean;
    }
}
