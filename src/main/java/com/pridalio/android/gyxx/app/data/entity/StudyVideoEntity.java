/*
 * Holds one video record: the shared record fields (crId through sn), an id, two introduction
 * strings, chapter and book ids, an integral string, a view count, video and frame-image URL
 * strings and a duration. Each member stores or returns a value as is; nothing here counts views,
 * computes points or converts the duration.
 */
package com.pridalio.android.gyxx.app.data.entity;

import java.io.Serializable;

/**
 * Desc	     视频实体
 */

public class StudyVideoEntity implements Serializable {
    private String crId;
    private String crTime;
    private String opId;
    private String opTime;
    /**
     * An int flag kept as given, as in the other record entities; the class never filters on it.
     */
    private int isDelete;
    private int sn;
    //视频id
    private String id;
    //国文介绍
    private String introduceCn;
    //维文介绍
    private String introduceUy;
    //章节id
    private String chapterid;
    //课id
    private String bookid;
    //视频积分
    private String intrgral;
    //观看次数
    private int viewTime;
    private String getVideoUrl;
    private String getFrameImgUrl;
    /**
     * The only long field; it defaults to 0L and no unit conversion happens in this class.
     */
    private long duration;

    public String getChapterid() {
        return chapterid;
    }

    public void setChapterid(String chapterid) {
        this.chapterid = chapterid;
    }

    public String getBookid() {
        return bookid;
    }

    public void setBookid(String bookid) {
        this.bookid = bookid;
    }

    /**
     * Points are held as a String, so summing them needs parsing, e.g. Integer.parseInt("5") gives
     * 5 while a null or non-numeric value throws NumberFormatException.
     */
    public String getIntrgral() {
        return intrgral;
    }

    public void setIntrgral(String intrgral) {
        this.intrgral = intrgral;
    }

    /**
     * An int count stored as given; setViewTime replaces it rather than adding one.
     */
    public int getViewTime() {
        return viewTime;
    }

    public void setViewTime(int viewTime) {
        this.viewTime = viewTime;
    }

    public String getGetVideoUrl() {
        return getVideoUrl;
    }

    /**
     * Keeps the string exactly as passed; no URL parsing or check happens here.
     */
    public void setGetVideoUrl(String getVideoUrl) {
        this.getVideoUrl = getVideoUrl;
    }

    public String getGetFrameImgUrl() {
        return getFrameImgUrl;
    }

    public void setGetFrameImgUrl(String getFrameImgUrl) {
        this.getFrameImgUrl = getFrameImgUrl;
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

    public String getIntroduceCn() {
        return introduceCn;
    }

    public void setIntroduceCn(String introduceCn) {
        this.introduceCn = introduceCn;
    }

    public String getIntroduceUy() {
        return introduceUy;
    }

    public void setIntroduceUy(String introduceUy) {
        this.introduceUy = introduceUy;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    /**
     * Prints ten fields; chapterid, bookid, intrgral, viewTime and both URL strings are left out,
     * so compare those through their getters.
     */
    @Override
    public String toString() {
        return "StudyVideoEntity{" +
                "crId='" + crId + '\'' +
                ", crTime='" + crTime + '\'' +
                ", opId='" + opId + '\'' +
                ", opTime='" + opTime + '\'' +
                ", isDelete=" + isDelete +
                ", sn=" + sn +
                ", id='" + id + '\'' +
                ", introduceCn='" + introduceCn + '\'' +
                ", introduceUy='" + introduceUy + '\'' +
                ", duration=" + duration +
                '}';
    }
}
