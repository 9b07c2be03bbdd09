package com.gk.app.mine.bean;

import java.io.Serializable;

/**
 * One tab of the order list: its label and the order type its page loads
 * (the "all" tab is made on the phone with only a label).
 */
public class OrderTabBean implements Serializable {

    private String tab;

    /**
     * Null on the "all" tab, which is built on the phone with a label only.
     */
    private String type;

    public String getTab() {
        return tab;
    }

    public void setTab(String tab) {
        this.tab = tab;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
