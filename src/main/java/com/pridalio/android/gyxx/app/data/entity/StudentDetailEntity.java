/*
 * Carries the full profile of one student: identity fields, contact data, nation, birthday,
 * department and class names, and a faceidentity string. The address field is spelled homeaddress,
 * so its accessors are getHomeaddress and setHomeaddress rather than the getHomeAddress of
 * StudentAddResultEntity. Copying between the two classes must therefore map that name, and
 * birthday versus tempBirthday, by hand. All twelve fields are Strings and stay null until set.
 */
package com.pridalio.android.gyxx.app.data.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Details of a student (student management).
 */
public class StudentDetailEntity implements Serializable {

    private String studentid;
    private String name;
    /**
     * weiname is kept beside name as a separate value; setting one leaves the other unchanged.
     */
    private String weiname;
    private String sex;
    /**
     * A plain String; nothing here links it to the NationEntify type, which also holds a single
     * name String.
     */
    private String nation;
    private String birthday;
    private String homeaddress;
    private String card;
    private String mobile;
    private String departName;
    private String classname;
    /**
     * Stored as an opaque String; this class neither checks nor decodes it.
     */
    private String faceidentity;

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

    public String getWeiname() {
        return weiname;
    }

    public void setWeiname(String weiname) {
        this.weiname = weiname;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getNation() {
        return nation;
    }

    public void setNation(String nation) {
        this.nation = nation;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getHomeaddress() {
        return homeaddress;
    }

    public void setHomeaddress(String homeaddress) {
        this.homeaddress = homeaddress;
    }

    public String getCard() {
        return card;
    }

    public void setCard(String card) {
        this.card = card;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getDepartName() {
        return departName;
    }

    public void setDepartName(String departName) {
        this.departName = departName;
    }

    public String getClassname() {
        return classname;
    }

    public void setClassname(String classname) {
        this.classname = classname;
    }

    public String getFaceidentity() {
        return faceidentity;
    }

    public void setFaceidentity(String faceidentity) {
        this.faceidentity = faceidentity;
    }

}
