/*
 * Holds one learning-material record: the record fields crId, crTime, opId, opTime, isDelete and
 * sn, then an id, level and type, two text fields, a frequency, two URL strings, a count, a list
 * of ShortDialogueEntity items and an isExist flag. isHasAddVocab turns isExist into a boolean by
 * comparing it with HAS_VOCAB; the other members only store and return values. No serialVersionUID
 * is declared, so adding, removing or renaming a field changes the derived one and older
 * serialized copies no longer load.
 */
package com.pridalio.android.gyxx.app.data.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Desc	     LearnMaterial实体
 */

public class LearnMaterialEntity implements Serializable {
    
    /**
     * The only value isHasAddVocab treats as true; changing it changes which isExist values count
     * as added.
     */
    public static final int HAS_VOCAB = 1;
    public static final int NO_HAS_VOCAB = 0;
    private String crId;
    private String crTime;
    private String opId;
    private String opTime;
    private int isDelete;
    private int sn;
    /*主键id*/
    private String id;
    private int level;
    /*类型*/
    private int type;
    private String guoyu;
    private String weiyu;
    /*词频*/
    private int freq;
    private String getVoiceUrl;
    private String getAdaptPicUrl;
    private int count;
    private List<ShortDialogueEntity> shortDialogueList;
    /**
     * An int flag read by isHasAddVocab; any value, including ones outside 0 and 1, is stored
     * unchanged.
     */
    private int isExist;

    public String getGetVoiceUrl() {
        return getVoiceUrl;
    }

    public void setGetVoiceUrl(String getVoiceUrl) {
        this.getVoiceUrl = getVoiceUrl;
    }

    public String getGetAdaptPicUrl() {
        return getAdaptPicUrl;
    }

    public void setGetAdaptPicUrl(String getAdaptPicUrl) {
        this.getAdaptPicUrl = getAdaptPicUrl;
    }

    public int getIsExist() {
        return isExist;
    }
    /**
     * True only when isExist equals HAS_VOCAB (1): a stored 0 gives false, and so do 2 or -1, so
     * an unset entity reads as not added.
     */
    public boolean isHasAddVocab(){
        return this.isExist == HAS_VOCAB;
    }
    public void setIsExist(int isExist) {
        this.isExist = isExist;
    }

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

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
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

    public int getFreq() {
        return freq;
    }

    public void setFreq(int freq) {
        this.freq = freq;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<ShortDialogueEntity> getShortDialogueList() {
        return shortDialogueList;
    }

    /**
     * Keeps the caller's list itself; later edits to that list show through getShortDialogueList.
     */
    public void setShortDialogueList(List<ShortDialogueEntity> shortDialogueList) {
        this.shortDialogueList = shortDialogueList;
    }

    /**
     * Prints twelve fields but leaves out the two URL strings, count, shortDialogueList and
     * isExist, so two entities can print the same yet differ there.
     */
    @Override
    public String toString() {
        return "LearnMaterialEntity{" +
                "crId='" + crId + '\'' +
                ", crTime='" + crTime + '\'' +
                ", opId='" + opId + '\'' +
                ", opTime='" + opTime + '\'' +
                ", isDelete=" + isDelete +
                ", sn=" + sn +
                ", id='" + id + '\'' +
                ", level=" + level +
                ", type=" + type +
                ", guoyu='" + guoyu + '\'' +
                ", weiyu='" + weiyu + '\'' +
                ", freq=" + freq +
                '}';
    }
}
