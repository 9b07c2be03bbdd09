/*
 * Pairs an int id with two Strings, text and wname, through plain accessors.
 */
package com.pridalio.android.gyxx.app.data.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Server data of the learning module (fields as the api names them).
 */
public class LearnStudyTypeEntity implements Serializable {

    /**
     * id is a primitive int, so an entry never given an id reads 0 and cannot be told apart from
     * one whose id really is 0.
     */
    private int id;
    private String text;
    private String wname;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getWname() {
        return wname;
    }

    public void setWname(String wname) {
        this.wname = wname;
    }

}
