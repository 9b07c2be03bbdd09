/*
 * Holds one ranking row as two name strings, an int number and a portrait URL string, with no
 * ordering logic of its own.
 */
package com.pridalio.android.gyxx.app.data.entity;

import java.io.Serializable;

public class RankBean implements Serializable {

    private String name;
    private String weiName;
    /**
     * Defaults to 0 when unset; the class neither compares nor sorts by it.
     */
    private int number;
    private String portraitUrl;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getWeiName() {
        return weiName;
    }

    public void setWeiName(String weiName) {
        this.weiName = weiName;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public String getPortraitUrl() {
        return portraitUrl;
    }

    public void setPortraitUrl(String portraitUrl) {
        this.portraitUrl = portraitUrl;
    }
}
