package com.gk.app.gkty.mvp.bean;

import java.io.Serializable;

/**
 * One plot / building / cell to choose from when filling in the member's address;
 * checked marks the single choice in the pop.
 */
public class GktySelectCommunityBean implements Serializable {

    private String uid;

    private String name;

    /**
     * The single choice is not enforced here. setChecked touches only this entry, so the others
     * must be cleared when one is chosen.
     */
    private boolean checked;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean getChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
