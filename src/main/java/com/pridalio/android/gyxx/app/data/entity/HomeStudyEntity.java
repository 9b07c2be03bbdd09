/*
 * Holds study statistics as received: three values as preformatted strings, one whole-minute count
 * and a sort value.
 */
package com.pridalio.android.gyxx.app.data.entity;

import java.io.Serializable;

/**
 * Desc	    学习数据
 */

public class HomeStudyEntity implements Serializable {

    /**今日学习的时间，单位为小时，保留一位小数*/
    private String todayTime;       //今日学习的时间，单位为小时，保留一位小数
    /**
     * A String, not a number, so it is stored exactly as given and never recomputed from
     * minuteTime.
     */
    private String totalTime;    //总学习时间
    private String totalIntrgral;//总积分
    /**
     * Independent of todayTime and totalTime; setting 90 here does not change either string.
     */
    private int minuteTime;      /* 总时常，单位为分钟Int*/
    /**
     * Defaults to 0; nothing in this class orders by it.
     */
    private int sort;

    public String getTodayTime() {
        return todayTime;
    }

    public void setTodayTime(String todayTime) {
        this.todayTime = todayTime;
    }

    public String getTotalTime() {
        return totalTime;
    }

    public void setTotalTime(String totalTime) {
        this.totalTime = totalTime;
    }

    public String getTotalIntrgral() {
        return totalIntrgral;
    }

    public void setTotalIntrgral(String totalIntrgral) {
        this.totalIntrgral = totalIntrgral;
    }

    public int getMinuteTime() {
        return minuteTime;
    }

    public void setMinuteTime(int minuteTime) {
        this.minuteTime = minuteTime;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }
}
