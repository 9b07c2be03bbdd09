/*
 * Holds seven strings for one exam listing (examid, examname, titlenum, examstarttime, score,
 * timelength, examwname), each stored as given and returned unchanged.
 */
package com.pridalio.android.gyxx.app.data.entity;

import java.io.Serializable;

public class UnifiedTestListEntity implements Serializable {
    private String examid;
    private String examname;
    /**
     * Stored as a String, so comparing counts needs parsing first.
     */
    private String titlenum;
    private String examstarttime;
    private String score;
    /**
     * 考试时长,单位:分钟
     */
    private String timelength;

    /**考试时间段*/
    private String examwname;

    public String getExamwname() {
        return examwname;
    }

    public void setExamwname(String examwname) {
        this.examwname = examwname;
    }

    /**
     * Prints six fields and leaves out examwname, so two listings that differ only there print
     * alike.
     */
    @Override
    public String toString() {
        return "UnifiedTestListEntity{" +
                "examid='" + examid + '\'' +
                ", examname='" + examname + '\'' +
                ", titlenum='" + titlenum + '\'' +
                ", examstarttime='" + examstarttime + '\'' +
                ", score='" + score + '\'' +
                ", timelength='" + timelength + '\'' +
                '}';
    }

    public String getExamid() {
        return examid;
    }

    public void setExamid(String examid) {
        this.examid = examid;
    }

    public String getExamname() {
        return examname;
    }

    public void setExamname(String examname) {
        this.examname = examname;
    }

    public String getTitlenum() {
        return titlenum;
    }

    public void setTitlenum(String titlenum) {
        this.titlenum = titlenum;
    }

    public String getExamstarttime() {
        return examstarttime;
    }

    /**
     * Kept as raw text; no date parsing or format check happens here, so any string is accepted.
     */
    public void setExamstarttime(String examstarttime) {
        this.examstarttime = examstarttime;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    /**
     * Text, not a number: arithmetic needs Integer.parseInt, which turns "45" into 45 and throws
     * NumberFormatException on null or non-numeric text.
     */
    public String getTimelength() {
        return timelength;
    }

    public void setTimelength(String timelength) {
        this.timelength = timelength;
    }
}
