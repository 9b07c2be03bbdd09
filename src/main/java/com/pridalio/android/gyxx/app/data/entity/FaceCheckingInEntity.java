/*
 * Holds six String fields with plain getters and setters and no logic.
 */
package com.pridalio.android.gyxx.app.data.entity;

import java.io.Serializable;

/**
 * The student the face photo was identified as (attendance clock-in).
 */
public class FaceCheckingInEntity implements Serializable {

    /**
     * Every field, including tempBirthday, is a String, so no date or number parsing happens here.
     * A caller that needs a date must parse tempBirthday itself and handle malformed or null text.
     */
    private String studentid;
    private String name;
    private String sex;
    private String tempBirthday;
    private String departName;
    /**
     * card is held as plain text; the setter neither validates nor reformats it.
     */
    private String card;

    public String getStudentid() {
        return studentid;
    }

    public void setStudentid(String studentid) {
        this.studentid = studentid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getTempBirthday() {
        return tempBirthday;
    }

    public void setTempBirthday(String tempBirthday) {
        this.tempBirthday = tempBirthday;
    }

    public String getDepartName() {
        return departName;
    }

    public void setDepartName(String departName) {
        this.departName = departName;
    }

    public String getCard() {
        return card;
    }

    public void setCard(String card) {
        this.card = card;
    }
}
