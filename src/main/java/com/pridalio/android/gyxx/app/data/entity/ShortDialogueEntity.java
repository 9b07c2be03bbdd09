/*
 * Holds one short-dialogue line: the same record fields as LearnMaterialEntity (crId through sn),
 * an id, a mateid, two text fields and two audio locations. Instances are what LearnMaterialEntity
 * keeps in its shortDialogueList; the class only stores values and prints them through toString.
 */
package com.pridalio.android.gyxx.app.data.entity;

import java.io.Serializable;

/**
 * Desc	     短对话
 */

public class ShortDialogueEntity implements Serializable {
    private String crId;
    private String crTime;
    private String opId;
    private String opTime;
    /**
     * An int rather than a boolean; any value is stored and printed as given.
     */
    private int isDelete;
    /**
     * Defaults to 0 if unset; nothing here orders items by it.
     */
    private int sn;
    //主键
    private String id;
    //学习资料表id
    private String mateid;
    private String guoyu;
    private String weiyu;

    /*本地音频文件*/
    private String voicePath;
    /*服务器配音地址*/
    private String netUrl;


    public String getCrId() {
        return crId;
    }

    public void setCrId(String crId) {
        this.crId = crId;
    }

    public String getCrTime() {
        return crTime;
    }

    public void setCrTime(String crTime) {
        this.crTime = crTime;
    }

    public String getOpId() {
        return opId;
    }

    public void setOpId(String opId) {
        this.opId = opId;
    }

    public String getOpTime() {
        return opTime;
    }

    public void setOpTime(String opTime) {
        this.opTime = opTime;
    }

    public int getIsDelete() {
        return isDelete;
    }

    public void setIsDelete(int isDelete) {
        this.isDelete = isDelete;
    }

    public int getSn() {
        return sn;
    }

    public void setSn(int sn) {
        this.sn = sn;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMateid() {
        return mateid;
    }

    public void setMateid(String mateid) {
        this.mateid = mateid;
    }

    public String getGuoyu() {
        return guoyu;
    }

    public void setGuoyu(String guoyu) {
        this.guoyu = guoyu;
    }

    public String getWeiyu() {
        return weiyu;
    }

    public void setWeiyu(String weiyu) {
        this.weiyu = weiyu;
    }

    public String getVoicePath() {
        return voicePath;
    }

    public void setVoicePath(String voicePath) {
        this.voicePath = voicePath;
    }

    public String getNetUrl() {
        return netUrl;
    }

    public void setNetUrl(String netUrl) {
        this.netUrl = netUrl;
    }

    /**
     * Unlike the toString of LearnMaterialEntity, this prints every field, voicePath and netUrl
     * included, in declaration order.
     */
    @Override
    public String toString() {
        return "ShortDialogueEntity{" +
                "crId='" + crId + '\'' +
                ", crTime='" + crTime + '\'' +
                ", opId='" + opId + '\'' +
                ", opTime='" + opTime + '\'' +
                ", isDelete=" + isDelete +
                ", sn=" + sn +
                ", id='" + id + '\'' +
                ", mateid='" + mateid + '\'' +
                ", guoyu='" + guoyu + '\'' +
                ", weiyu='" + weiyu + '\'' +
                ", voicePath='" + voicePath + '\'' +
                ", netUrl='" + netUrl + '\'' +
                '}';
    }
}
