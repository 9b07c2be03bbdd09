/*
 * Holds one daily-test item as five mutable fields with plain getters and setters, and has no
 * validation or derived values.
 */
package com.pridalio.android.gyxx.app.data.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Server data of the learning module (fields as the api names them).
 */
public class DailyTestItemEntity implements Serializable {

    private String analysis;
    private String answer;
    private String content;
    private String title;
    /**
     * Unlike the four String fields, type is a primitive int. An item whose type was never set
     * reads 0, which cannot be told apart from an explicit 0.
     */
    private int type;

    public String getAnalysis() {
        return analysis;
    }

    public void setAnalysis(String analysis) {
        this.analysis = analysis;
    }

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

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

}
