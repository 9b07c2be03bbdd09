/*
 * Holds one question as the server sends it: its id, its title text and its answers, as plain
 * fields with getters and setters, and marked Serializable.
 */
package com.pridalio.android.gyxx.app.widget.answer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Server data of the learning module (fields as the api names them).
 */
public class QuestionBean implements Serializable {

    /**
     * Null until setAnswerList is called. The getter returns this same list object, so changes
     * made through it change the bean.
     */
    private List<Answer> answerList;
    private String id;
    private String tittle;

    public List<Answer> getAnswerList() {
        return answerList;
    }

    public void setAnswerList(List<Answer> answerList) {
        this.answerList = answerList;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTittle() {
        return tittle;
    }

    public void setTittle(String tittle) {
        this.tittle = tittle;
    }

}
