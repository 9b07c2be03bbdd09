/*
 * Holds a number and a score for each of three question groups, named choose, judge and lian, plus
 * the ordered list of title ids. All six counts and scores are Strings, so any total such as
 * chooseNum times chooseScore needs parsing first.
 */
package com.pridalio.android.gyxx.app.data.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Server data of the learning module (fields as the api names them).
 */
public class UnifiedTestTitleIdEntity implements Serializable {

    private String chooseNum;
    private String chooseScore;
    private String judgeNum;
    private String judgeScore;
    private String lianNum;
    private String lianScore;
    /**
     * An ArrayList kept by reference; the getter hands out the same list, so changes made by a
     * caller show up in this entity.
     */
    private ArrayList<String> titleIds;

    public String getChooseNum() {
        return chooseNum;
    }

    public void setChooseNum(String chooseNum) {
        this.chooseNum = chooseNum;
    }

    public String getChooseScore() {
        return chooseScore;
    }

    public void setChooseScore(String chooseScore) {
        this.chooseScore = chooseScore;
    }

    public String getJudgeNum() {
        return judgeNum;
    }

    public void setJudgeNum(String judgeNum) {
        this.judgeNum = judgeNum;
    }

    public String getJudgeScore() {
        return judgeScore;
    }

    public void setJudgeScore(String judgeScore) {
        this.judgeScore = judgeScore;
    }

    public String getLianNum() {
        return lianNum;
    }

    public void setLianNum(String lianNum) {
        this.lianNum = lianNum;
    }

    public String getLianScore() {
        return lianScore;
    }

    public void setLianScore(String lianScore) {
        this.lianScore = lianScore;
    }

    public ArrayList<String> getTitleIds() {
        return titleIds;
    }

    public void setTitleIds(ArrayList<String> titleIds) {
        this.titleIds = titleIds;
    }

}
