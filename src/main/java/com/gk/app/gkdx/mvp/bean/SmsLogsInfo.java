/*
 * Holds one page of notices from the message centre as a list of LogDetailInfo rows. Both the page
 * and the nested row class implement Serializable, so a page serializes together with its rows.
 * Each row keeps its own id apart from familyMessageId, the letter it points to.
 */
package com.gk.app.gkdx.mvp.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One page of the message centre's notices (消息中心).
 */
public class SmsLogsInfo implements Serializable {

    /**
     * Null until setLogs is called. getLogs hands back this same list, not a copy, so a change
     * made through it changes the page.
     */
    private ArrayList<LogDetailInfo> logs;

    public ArrayList<LogDetailInfo> getLogs() {
        return logs;
    }

    public void setLogs(ArrayList<LogDetailInfo> logs) {
        this.logs = logs;
    }

    /**
     * One notice: title, content and time; isNoticed 1 once it has been read.
     */
    public static class LogDetailInfo implements Serializable {

        private long id;

        private String title;

        private String content;

        /**
         * Kept as a String, so nothing here parses the time or checks its format.
         */
        private String createdAt;

        /**
         * A new row starts at 0 unless setIsNoticed is called. Under the rule that 1 means read,
         * such a row counts as unread.
         */
        private int isNoticed;

        /** The letter this notice is about (the message centre opens on it). */
        private long familyMessageId;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getCreatedAt() {
            return createdAt;
        }

        public void setCreatedAt(String createdAt) {
            this.createdAt = createdAt;
        }

        public long getFamilyMessageId() {
            return familyMessageId;
        }

        public void setFamilyMessageId(long familyMessageId) {
            this.familyMessageId = familyMessageId;
        }

        public int getIsNoticed() {
            return isNoticed;
        }

        public void setIsNoticed(int isNoticed) {
            this.isNoticed = isNoticed;
        }
    }
}
