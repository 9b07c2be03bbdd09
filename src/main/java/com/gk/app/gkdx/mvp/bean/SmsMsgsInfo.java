/*
 * Holds one page of the message list, one MsgDetailInfo per conversation. The page and its rows
 * both implement Serializable. Each row carries the data shown for it along with the three ids of
 * the conversation: family, jail and prisoner.
 */
package com.gk.app.gkdx.mvp.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One page of the message list: one row a conversation with a prisoner.
 */
public class SmsMsgsInfo implements Serializable {

    /**
     * The field and its accessors are spelled "messagess", and callers must use that spelling. The
     * list is null until it is set, and the getter returns the stored list itself.
     */
    private ArrayList<MsgDetailInfo> messagess;

    public ArrayList<MsgDetailInfo> getMessagess() {
        return messagess;
    }

    public void setMessagess(ArrayList<MsgDetailInfo> messagess) {
        this.messagess = messagess;
    }

    /**
     * One conversation: the prisoner's name, the last message (type, content, time, status
     * "DENIED" when sending failed) and the count of unread ones.
     */
    public static class MsgDetailInfo implements Serializable {

        private String name;

        private String createdAt;

        /**
         * An unread count that starts at 0, so a row built without it shows no unread messages.
         */
        private int isNoticedNum;

        /**
         * A plain int code. No meanings are defined for its values here.
         */
        private int messageType;

        private String content;

        /**
         * Compared as text, so a check for "DENIED" has to match that exact string, case included.
         */
        private String status;

        /**
         * The three ids are longs that start at 0 when they are not set. A conversation is
         * identified by the three together.
         */
        private long familyId;

        private long jailId;

        private long prisonerId;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getCreatedAt() {
            return createdAt;
        }

        public void setCreatedAt(String createdAt) {
            this.createdAt = createdAt;
        }

        public int getIsNoticedNum() {
            return isNoticedNum;
        }

        public void setIsNoticedNum(int isNoticedNum) {
            this.isNoticedNum = isNoticedNum;
        }

        public int getMessageType() {
            return messageType;
        }

        public void setMessageType(int messageType) {
            this.messageType = messageType;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public long getFamilyId() {
            return familyId;
        }

        public void setFamilyId(long familyId) {
            this.familyId = familyId;
        }

        public long getJailId() {
            return jailId;
        }

        public void setJailId(long jailId) {
            this.jailId = jailId;
        }

        public long getPrisonerId() {
            return prisonerId;
        }

        public void setPrisonerId(long prisonerId) {
            this.prisonerId = prisonerId;
        }
    }
}
