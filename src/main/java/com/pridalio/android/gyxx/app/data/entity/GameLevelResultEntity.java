/*
 * Holds a level-completion result as plain fields: current position codes, a pass flag, scores and
 * stars, next-step codes, and the answer counts used by quizzes. No member validates or derives a
 * value, so callers must fill each field they later read; an unset int reads 0 and an unset float
 * 0.0f.
 */
package com.pridalio.android.gyxx.app.data.entity;

import java.io.Serializable;

/**
 * Desc	      游戏关卡完成实体
 */

public class GameLevelResultEntity implements Serializable {

    /**  3 通关 完成所有关卡 */
    private int currFunid;
    /**1 已完成 */
    private int currPoint;

    private int currType;

    /**
     * Stored as an int, not a boolean; the class attaches no meaning to any value, so 0, 1 or 2
     * are all kept as given.
     */
    private int ispass;
    /** 本关得分*/
    private float integral;
    private int starnum;

    /** 总积分 */
    private float totalIntegral;
    /*下一个功能ID */
    private int nextFunid;
    /**	1:已完成 */
    private int nextStatus;
    /**是否有下一个功能 0：没有 1：有  */
    private int havaNextFun;

    /**关卡类型,用以过滤不属于自己的关卡*/
    private int nextCheckpointType;

    /**
     * Overwrites integral without rounding or adding to totalIntegral; the running total changes
     * only through setTotalIntegral.
     */
    public void setIntegral(float _integral) {
        this.integral = _integral;
    }

    //================================下面是答题所需字段======================================

    /**
     * 习题总数
     */
    private int totalNum;
    /**
     * 答对的数量
     */
    private int rightNum;

    /**
     * 下一个关卡
     */
    private int nextCheckpoint;

    public int getTotalNum() {
        return totalNum;
    }

    public void setTotalNum(int totalNum) {
        this.totalNum = totalNum;
    }

    public int getRightNum() {
        return rightNum;
    }

    public void setRightNum(int rightNum) {
        // No check ties this to totalNum; setting rightNum to 12 with totalNum at 10 is accepted
        // as is.
        this.rightNum = rightNum;
    }

    public int getNextCheckpoint() {
        return nextCheckpoint;
    }

    /**
     * Separate from nextFunid and nextCheckpointType; setting one never updates the others.
     */
    public void setNextCheckpoint(int next) {
        nextCheckpoint = next;
    }


    public int getCurrPoint() {
        return currPoint;
    }

    public void setCurrPoint(int currPoint) {
        this.currPoint = currPoint;
    }

    public int getCurrType() {
        return currType;
    }

    public void setCurrType(int currType) {
        this.currType = currType;
    }

    public int getCurrFunid() {
        return currFunid;
    }

    public void setCurrFunid(int currFunid) {
        this.currFunid = currFunid;
    }

    public int getIspass() {
        return ispass;
    }

    public void setIspass(int ispass) {
        this.ispass = ispass;
    }

    public float getIntegral() {
        return integral;
    }

    public int getStarnum() {
        return starnum;
    }

    public void setStarnum(int starnum) {
        this.starnum = starnum;
    }

    public float getTotalIntegral() {
        return totalIntegral;
    }

    /**
     * Float keeps only 24 bits of mantissa, so a total such as 16777217 is stored as 16777216;
     * totals beyond 2^24 lose whole units.
     */
    public void setTotalIntegral(float totalInstagral) {
        this.totalIntegral = totalInstagral;
    }


    public int getNextFunid() {
        return nextFunid;
    }

    public void setNextFunid(int nextFunid) {
        this.nextFunid = nextFunid;
    }

    public int getNextStatus() {
        return nextStatus;
    }

    public void setNextStatus(int nextStatus) {
        this.nextStatus = nextStatus;
    }

    public int getHavaNextFun() {
        return havaNextFun;
    }

    public void setHavaNextFun(int havaNextFun) {
        this.havaNextFun = havaNextFun;
    }

    public int getNextCheckpointType() {
        return nextCheckpointType;
    }

    public void setNextCheckpointType(int nextCheckpointType) {
        this.nextCheckpointType = nextCheckpointType;
    }
}
