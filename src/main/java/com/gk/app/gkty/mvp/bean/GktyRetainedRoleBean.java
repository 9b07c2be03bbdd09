package com.gk.app.gkty.mvp.bean;

import java.io.Serializable;

/**
 * A role the member can keep when joining (保留角色);
 * checked marks the single choice in the pop.
 */
public class GktyRetainedRoleBean implements Serializable {

    private String uid;

    private String name;

    /**
     * Nothing here keeps the choice single: setting one entry checked leaves the others as they
     * are.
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
