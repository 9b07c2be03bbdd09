package com.pridalio.android.gyxx.app.data.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

// ENTITY-GEN
/**
 * Server data of the learning module (fields as the api names them).
 */
public class UnifiedTestTitleIdEntity implements Serializable {

    private int chooseNum;
    private int chooseScore;
    private int judgeNum;
    private int judgeScore;
    private int lianNum;
    private int lianScore;
    private String titleIds;

    public int getChooseNum() {
        return chooseNum;
    }

    public void setChooseNum(int chooseNum) {
        this.chooseNum = chooseNum;
    }

    public int getChooseScore() {
        return chooseScore;
    }

    public void setChooseScore(int chooseScore) {
        this.chooseScore = chooseScore;
    }

    public int getJudgeNum() {
        return judgeNum;
    }

    public void setJudgeNum(int judgeNum) {
        this.judgeNum = judgeNum;
    }

    public int getJudgeScore() {
        return judgeScore;
    }

    public void setJudgeScore(int judgeScore) {
        this.judgeScore = judgeScore;
    }

    public int getLianNum() {
        return lianNum;
    }

    public void setLianNum(int lianNum) {
        this.lianNum = lianNum;
    }

    public int getLianScore() {
        return lianScore;
    }

    public void setLianScore(int lianScore) {
        this.lianScore = lianScore;
    }

    public String getTitleIds() {
        return titleIds;
    }

    public void setTitleIds(String titleIds) {
        this.titleIds = titleIds;
    }

}
