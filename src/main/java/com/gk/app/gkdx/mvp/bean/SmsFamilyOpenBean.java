/*
 * A Serializable answer wrapper: code and message plus a list of SmsFamilyOpenData, with plain
 * getters and setters.
 */
package com.gk.app.gkdx.mvp.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The family member's message services per prisoner (data), with the answer's code and message.
 */
public class SmsFamilyOpenBean implements Serializable {

    /**
     * A primitive int, so a missing code reads as 0.
     */
    private int code;

    private String message;

    /**
     * Null until set; callers must check before iterating.
     */
    private ArrayList<SmsFamilyOpenData> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public ArrayList<SmsFamilyOpenData> getData() {
        return data;
    }

    public void setData(ArrayList<SmsFamilyOpenData> data) {
        this.data = data;
    }
}
