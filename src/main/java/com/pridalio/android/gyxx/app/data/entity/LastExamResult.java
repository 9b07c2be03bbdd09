/*
 * Holds two strings, china and wei, set and read independently; both stay null until their setters
 * run.
 */
package com.pridalio.android.gyxx.app.data.entity;

import java.io.Serializable;

public class LastExamResult implements Serializable {
    private String china;
    private String wei;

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
}
