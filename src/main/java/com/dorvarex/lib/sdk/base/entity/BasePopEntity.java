package com.dorvarex.lib.sdk.base.entity;

import java.io.Serializable;

/**
 * One row of a pop-up menu: its title and icon (a drawable resource id; null for none).
 */
public class BasePopEntity implements Serializable {

    private String title;
    private Integer res;

    public BasePopEntity() {
    }

    public BasePopEntity(String title, Integer res) {
        this.title = title;
        this.res = res;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Integer getRes() {
        return res;
    }

    public void setRes(Integer res) {
        this.res = res;
    }
}
