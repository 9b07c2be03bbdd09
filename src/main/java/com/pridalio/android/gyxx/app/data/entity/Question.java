/*
 * Describes one question: its text, four option texts named optiona to optiond, the student's
 * answer and two correctness fields of different types. Instances appear inside
 * MistakeListEntity.ListBean.questionList. Every field is set and read through plain accessors
 * without validation.
 */
package com.pridalio.android.gyxx.app.data.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Server data of the learning module (fields as the api names them).
 */
public class Question implements Serializable {

    private String id;
    /**
     * An int that reads 0 when unset, while isright below is a String that reads null; code
     * reading correctness must know which of the two it relies on.
     */
    private int isCorrect;
    private String isright;
    private String optiona;
    private String optionb;
    private String optionc;
    private String optiond;
    private String question;
    /**
     * Null until set; compare it with equals, never with ==.
     */
    private String stuAnswer;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getIsCorrect() {
        return isCorrect;
    }

    public void setIsCorrect(int isCorrect) {
        this.isCorrect = isCorrect;
    }

    public String getIsright() {
        return isright;
    }

    public void setIsright(String isright) {
        this.isright = isright;
    }

    public String getOptiona() {
        return optiona;
    }

    public void setOptiona(String optiona) {
        this.optiona = optiona;
    }

    public String getOptionb() {
        return optionb;
    }

    public void setOptionb(String optionb) {
        this.optionb = optionb;
    }

    public String getOptionc() {
        return optionc;
    }

    public void setOptionc(String optionc) {
        this.optionc = optionc;
    }

    public String getOptiond() {
        return optiond;
    }

    public void setOptiond(String optiond) {
        this.optiond = optiond;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public String getStuAnswer() {
        return stuAnswer;
    }

    public void setStuAnswer(String stuAnswer) {
        this.stuAnswer = stuAnswer;
    }

}
