package com.gk.app.gkty.bean;

import java.io.Serializable;

/**
 * What the complaint-list mapper hands on: the answer's code and message and the page
 * (opeListBean), null unless the answer was a success with items.
 */
public class GktyOpeHandleComplainAllBean implements Serializable {

    /**
     * A primitive int: 0 until set and never null, so an unset code cannot be told apart from a
     * code of 0.
     */
    private int code;

    private String msg;

    private GktyHandleComplainListBean opeListBean;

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

    public GktyHandleComplainListBean getOpeListBean() {
        return opeListBean;
    }

    public void setOpeListBean(GktyHandleComplainListBean opeListBean) {
        this.opeListBean = opeListBean;
    }
}
