/*
 * Serializable bean of thirteen String fields, each read and written unchanged by its own getter
 * and setter. Nothing is parsed, checked or defaulted, so a field that was never set stays null.
 */
package com.pridalio.android.gyxx.app.data.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Server data of the learning module (fields as the api names them).
 */
public class AttenceDetailEntity implements Serializable {

    /**
     * birthday is plain text; no date format is enforced or parsed.
     */
    private String birthday;
    /**
     * card, faceidentity, homeaddress and mobile are held as plain text. toString is not
     * overridden, so printing the object shows only its class and hash, not these values.
     */
    private String card;
    private String classname;
    private String departName;
    private String faceidentity;
    private String homeaddress;
    private String mobile;
    private String name;
    private String nation;
    private String sex;
    /**
     * status is a String here, while AttenceListEntity.AttenceBean stores its status as an int, so
     * moving a value between them needs a conversion.
     */
    private String status;
    private String studentid;
    /**
     * Spelled weiname here and weiName in CountryRankEntity.DataBean; Java treats the two as
     * different names.
     */
    private String weiname;

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getCard() {
        return card;
    }

    public void setCard(String card) {
        this.card = card;
    }

    public String getClassname() {
        return classname;
    }

    public void setClassname(String classname) {
        this.classname = classname;
    }

    public String getDepartName() {
        return departName;
    }

    public void setDepartName(String departName) {
        this.departName = departName;
    }

    public String getFaceidentity() {
        return faceidentity;
    }

    public void setFaceidentity(String faceidentity) {
        this.faceidentity = faceidentity;
    }

    public String getHomeaddress() {
        return homeaddress;
    }

    public void setHomeaddress(String homeaddress) {
        this.homeaddress = homeaddress;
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

    public String getNation() {
        return nation;
    }

    public void setNation(String nation) {
        this.nation = nation;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStudentid() {
        return studentid;
    }

    public void setStudentid(String studentid) {
        this.studentid = studentid;
    }

    public String getWeiname() {
        return weiname;
    }

    /**
     * Every setter here accepts null and stores it as is.
     */
    public void setWeiname(String weiname) {
        this.weiname = weiname;
    }

}
