/*
 * Holds the details of one student record: card, home address, mobile, name, sex, student id and a
 * birthday string. Every field is a String and starts as null, so display code must handle missing
 * values.
 */
package com.pridalio.android.gyxx.app.data.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Server data of the learning module (fields as the api names them).
 */
public class StudentAddResultEntity implements Serializable {

    private String card;
    private String homeAddress;
    private String mobile;
    private String name;
    /**
     * Kept as free text; nothing here restricts it to a fixed set of values.
     */
    private String sex;
    /**
     * Spelled studentid in lower case, the same as in StudentDetailEntity and
     * StudentListEntity.StudentBean.
     */
    private String studentid;
    /**
     * A String, not a date type, so parsing or formatting is left to the caller.
     */
    private String tempBirthday;

    public String getCard() {
        return card;
    }

    public void setCard(String card) {
        this.card = card;
    }

    public String getHomeAddress() {
        return homeAddress;
    }

    public void setHomeAddress(String homeAddress) {
        this.homeAddress = homeAddress;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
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

    public String getStudentid() {
        return studentid;
    }

    public void setStudentid(String studentid) {
        this.studentid = studentid;
    }

    public String getTempBirthday() {
        return tempBirthday;
    }

    public void setTempBirthday(String tempBirthday) {
        this.tempBirthday = tempBirthday;
    }

}
