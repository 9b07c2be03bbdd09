package com.gk.app.ygjy.mvp.bean;

import java.io.Serializable;

/**
 * One month of the score (计分考核) switch row: content is the month text shown, key ties it to
 * its ScoreDetail (same key on both).
 */
public class YgjyMonthInfo implements Serializable {

    /**
     * This must equal the key of its ScoreDetail. Months are matched by key, never by the shown
     * content.
     */
    private String key;

    private String content;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
