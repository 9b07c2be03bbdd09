/*
 * Describes one test question: content, expected answer, four option texts, a hearFile string,
 * three int type codes and a sentenceList of UnifiedTestWordsItemEntity items. It also holds
 * selectIndex, and each word item holds a checked flag. Both can be changed through setters, so
 * one instance can carry selection state as well as question data.
 */
package com.pridalio.android.gyxx.app.data.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Server data of the learning module (fields as the api names them).
 */
public class UnifiedTestEntity implements Serializable {

    private String answer;
    private String content;
    private String hearFile;
    private String id;
    /**
     * Named optionA to optionD with upper-case letters, unlike optiona to optiond in Question, so
     * accessor-based code cannot serve both classes.
     */
    private String optionA;
    private String optionB;
    private String optionC;
    private String optionD;
    /**
     * questionType, selectionType and type are three separate ints, each 0 when unset; nothing
     * here relates their values.
     */
    private int questionType;
    /**
     * Reads 0 when unset, so code that treats 0 as a real selection cannot tell it from no
     * selection.
     */
    private int selectIndex;
    private int selectionType;
    /**
     * Declared as ArrayList rather than List, so the setter accepts only ArrayList; the getter
     * returns this same list, so changes to the items' checked flags are visible through this
     * entity.
     */
    private ArrayList<UnifiedTestWordsItemEntity> sentenceList;
    private int type;

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getHearFile() {
        return hearFile;
    }

    public void setHearFile(String hearFile) {
        this.hearFile = hearFile;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public int getQuestionType() {
        return questionType;
    }

    public void setQuestionType(int questionType) {
        this.questionType = questionType;
    }

    public int getSelectIndex() {
        return selectIndex;
    }

    public void setSelectIndex(int selectIndex) {
        this.selectIndex = selectIndex;
    }

    public int getSelectionType() {
        return selectionType;
    }

    public void setSelectionType(int selectionType) {
        this.selectionType = selectionType;
    }

    public ArrayList<UnifiedTestWordsItemEntity> getSentenceList() {
        return sentenceList;
    }

    public void setSentenceList(ArrayList<UnifiedTestWordsItemEntity> sentenceList) {
        this.sentenceList = sentenceList;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

}
