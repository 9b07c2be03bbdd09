package com.gk.app.srls.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A stored rich text: its blocks in order.
 */
public class SrlsRichRemoteBean implements Serializable {

    /**
     * Null until set; its order is the order in which the blocks show.
     */
    private ArrayList<SrlsRichDetailBean> list;

    public ArrayList<SrlsRichDetailBean> getList() {
        return list;
    }

    public void setList(ArrayList<SrlsRichDetailBean> list) {
        this.list = list;
    }
}
