/*
 * Gathers an answer-sheet submission: an exam id, right count, total score, time used, question
 * total and points gained, every value held as a String. It does not implement Serializable, so
 * writing it with ObjectOutputStream throws NotSerializableException.
 */
package com.pridalio.android.gyxx.app.data.entity;

/**
 * Desc	      练习册,单词习题与闯关共用提交答案实体
 */

public class SubmitAnswerSheetEntity {

    /*主键id*/
    private String examid;
    private String rightNum;
    private String totalScore;
    /*答题所用时间，单位：秒*/
    private String usetime;

    //================================下面是答题所需字段======================================

    /**
     * 习题总数
     */
    private String totalNum;
    /***本次获得积分*/
    private String getIntegral;

    public String getTotalNum() {
        return totalNum;
    }


    public void setTotalNum(String totalNum) {
        this.totalNum = totalNum;
    }

    public String getGetIntegral() {
        return getIntegral;
    }

    public void setGetIntegral(String getIntegral) {
        this.getIntegral = getIntegral;
    }

    public String getExamid() {
        return examid;
    }

    public void setExamid(String examid) {
        this.examid = examid;
    }

    public String getRightNum() {
        return rightNum;
    }

    /**
     * Numbers must be turned into text first, e.g. String.valueOf(8) gives "8"; nothing checks the
     * result against totalNum.
     */
    public void setRightNum(String rightNum) {
        this.rightNum = rightNum;
    }

    public String getTotalScore() {
        return totalScore;
    }

    public void setTotalScore(String totalScore) {
        this.totalScore = totalScore;
    }

    public String getUsetime() {
        return usetime;
    }

    /**
     * Taken as given; no seconds conversion or parsing happens here.
     */
    public void setUsetime(String usetime) {
        this.usetime = usetime;
    }
}
