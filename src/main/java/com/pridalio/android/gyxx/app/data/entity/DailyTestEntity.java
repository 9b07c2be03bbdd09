/*
 * Serializable question bean: the question content, four option texts, the answer, a remark, and
 * int score, selectIndex and type. answerState is a Boolean object, so it has three states: null
 * until set, then true or false.
 */
package com.pridalio.android.gyxx.app.data.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Server data of the learning module (fields as the api names them).
 */
public class DailyTestEntity implements Serializable {

    /**
     * answer is text; this class does not compare it with selectIndex or set answerState.
     */
    private String answer;
    private Boolean answerState;
    private String content;
    private String optionA;
    private String optionB;
    private String optionC;
    private String optionD;
    private String remark;
    private int score;
    /**
     * selectIndex defaults to 0, so an unset index cannot be told apart from an explicit 0.
     */
    private int selectIndex;
    private int type;

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    /**
     * Unboxing the result into a boolean throws NullPointerException while the state is still
     * null.
     */
    public Boolean getAnswerState() {
        return answerState;
    }

    public void setAnswerState(Boolean answerState) {
        this.answerState = answerState;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getOptionA() {
        return optionA;
    }

    public void setOptionA(String optionA) {
        this.optionA = optionA;
    }

    public String getOptionB() {
        return optionB;
    }

    public void setOptionB(String optionB) {
        this.optionB = optionB;
    }

    public String getOptionC() {
        return optionC;
    }

    public void setOptionC(String optionC) {
        this.optionC = optionC;
    }

    public String getOptionD() {
        return optionD;
    }

    public void setOptionD(String optionD) {
        this.optionD = optionD;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public int getSelectIndex() {
        return selectIndex;
    }

    public void setSelectIndex(int selectIndex) {
        this.selectIndex = selectIndex;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        // type is an int held as set; no values are checked here.
        this.type = type;
    }

}
