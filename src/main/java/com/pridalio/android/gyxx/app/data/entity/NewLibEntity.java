/*
 * Bundles a total, two strings and a list of LearnMaterialEntity records; total is set on its own
 * and never derived from data.
 */
package com.pridalio.android.gyxx.app.data.entity;

import java.io.Serializable;
import java.util.List;

public class NewLibEntity implements Serializable {
    private int total;
    private String china;
    private String wei;
    private List<LearnMaterialEntity> data;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public String getChina() {
        return china;
    }

    public void setChina(String china) {
        this.china = china;
    }

    public String getWei() {
        return wei;
    }

    public void setWei(String wei) {
        this.wei = wei;
    }

    public List<LearnMaterialEntity> getData() {
        return data;
    }

    /**
     * Stores the given list reference itself, without copying; a null list stays null.
     */
    public void setData(List<LearnMaterialEntity> data) {
        this.data = data;
    }
}
