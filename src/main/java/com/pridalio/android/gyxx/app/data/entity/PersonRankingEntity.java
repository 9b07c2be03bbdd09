/*
 * Holds one person's ranking data as Gson maps it from JSON. The @SerializedName annotations tie
 * Java field names to the lowercase JSON keys, and Serializable lets instances be written with
 * Java serialization.
 */
package com.pridalio.android.gyxx.app.data.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PersonRankingEntity implements Serializable {

    /**
     * The counters are ints, so a JSON key that is absent leaves them at 0.
     */
    @SerializedName(value = "alltime")
    private int allTime;

    @SerializedName(value = "allpraise")
    private int allPraise;

    @SerializedName(value = "faceidentity")
    private int faceIdentity;

    /**
     * The JSON key headimg lands in a field named portrait, and its getter and setter use that
     * name.
     */
    @SerializedName(value = "headimg")
    private String portrait;

    private String identifyimg;

    @SerializedName(value = "weiname")
    private String weiName;

    @SerializedName(value = "name")
    private String userName;

    @SerializedName(value = "studentid")
    private String studentId;

    public String getStudentId() {
        return studentId;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getWeiName() {
        return weiName;
    }

    public void setWeiName(String weiName) {
        this.weiName = weiName;
    }

    public int getAllTime() {
        return allTime;
    }

    public void setAllTime(int allTime) {
        this.allTime = allTime;
    }

    public int getAllPraise() {
        return allPraise;
    }

    public void setAllPraise(int allPraise) {
        this.allPraise = allPraise;
    }

    public String getPortrait() {
        return portrait;
    }

    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }

    public int getFaceIdentity() {
        return faceIdentity;
    }

    public void setFaceIdentity(int faceIdentity) {
        this.faceIdentity = faceIdentity;
    }

    public String getIdentifyimg() {
        return identifyimg;
    }

    public void setIdentifyimg(String identifyimg) {
        this.identifyimg = identifyimg;
    }
}
