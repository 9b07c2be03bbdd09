package com.gk.app.srys.bean;

import java.io.Serializable;

/**
 * A department tag (科室) as the doctor picks it: id -1 marks the "更多" tag, not a department.
 * The selection is read both as isSelected and as selected.
 */
public class SrysCaseAreaBackBean implements Serializable {

    private int id;

    private String item;

    private boolean selected;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getItem() {
        return item;
    }

    public void setItem(String item) {
        this.item = item;
    }

    public boolean isSelected() {
        return selected;
    }

    /**
     * This getter reads the same field as isSelected, so both names always agree. Keep them in
     * step if the field changes.
     */
    public boolean getSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
