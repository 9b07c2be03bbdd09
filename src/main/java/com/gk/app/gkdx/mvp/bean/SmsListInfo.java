/*
 * A Serializable page holding a list of SmsDetailInfo. Each message carries server fields plus one
 * screen-only voice flag, all through plain getters and setters with no checks.
 */
package com.gk.app.gkdx.mvp.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One page of the message thread between a family member and a prisoner.
 */
public class SmsListInfo implements Serializable {

    /**
     * Null until set, and an empty page may also come as null, so check before iterating.
     */
    private ArrayList<SmsDetailInfo> messageList;

    public ArrayList<SmsDetailInfo> getMessageList() {
        return messageList;
    }

    public void setMessageList(ArrayList<SmsDetailInfo> messageList) {
        this.messageList = messageList;
    }

    /**
     * One message: sendType 1 received (left), 0 sent (right); messageType 1 text, 2 image,
     * 5 voice, 6 video, 7 cloud letter, 8 postcard; content is the text or the media path,
     * contentLen the voice length in seconds; status / payStatus the sending and paying state.
     */
    public static class SmsDetailInfo implements Serializable {

        /**
         * Primitives default to 0 when absent: id 0, and payStatus, messageType, sendType and
         * contentLen 0. A missing sendType therefore reads as sent.
         */
        private long id;
        private String content;
        /**
         * status is a string while payStatus is an int, so the two are compared in different ways.
         */
        private String status;
        private String messageTime;
        private int payStatus;
        private int messageType;
        private int sendType;
        private int contentLen;
        private String h5url;
        /**
         * The boxed Long ids stay null when absent; unboxing one into a long then throws a
         * NullPointerException.
         */
        private Long postcardTemplate;
        private Long subjectId;
        private String subjectName;
        private Long msgTemplate;
        private Long jailId;
        private Long familyId;
        private Long prisonerId;
        private String sender;
        private String receiver;

        /** Whether this voice message is playing now (screen state, not from the server) */
        private boolean isVoicePlayState;

        /**
         * Returns the primitive id, 0 when the message had none.
         */
        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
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

        public String getMessageTime() {
            return messageTime;
        }

        public void setMessageTime(String messageTime) {
            this.messageTime = messageTime;
        }

        public int getPayStatus() {
            return payStatus;
        }

        public void setPayStatus(int payStatus) {
            this.payStatus = payStatus;
        }

        public int getMessageType() {
            return messageType;
        }

        public void setMessageType(int messageType) {
            this.messageType = messageType;
        }

        /**
         * 0 and 1 are the only values the class comment gives; any other value has no stated side.
         */
        public int getSendType() {
            return sendType;
        }

        public void setSendType(int sendType) {
            this.sendType = sendType;
        }

        public int getContentLen() {
            return contentLen;
        }

        public void setContentLen(int contentLen) {
            this.contentLen = contentLen;
        }

        public String getH5url() {
            return h5url;
        }

        public void setH5url(String h5url) {
            this.h5url = h5url;
        }

        public Long getPostcardTemplate() {
            return postcardTemplate;
        }

        public void setPostcardTemplate(Long postcardTemplate) {
            this.postcardTemplate = postcardTemplate;
        }

        public Long getSubjectId() {
            return subjectId;
        }

        public void setSubjectId(Long subjectId) {
            this.subjectId = subjectId;
        }

        public String getSubjectName() {
            return subjectName;
        }

        public void setSubjectName(String subjectName) {
            this.subjectName = subjectName;
        }

        public Long getMsgTemplate() {
            return msgTemplate;
        }

        public void setMsgTemplate(Long msgTemplate) {
            this.msgTemplate = msgTemplate;
        }

        public Long getJailId() {
            return jailId;
        }

        public void setJailId(Long jailId) {
            this.jailId = jailId;
        }

        public Long getFamilyId() {
            return familyId;
        }

        public void setFamilyId(Long familyId) {
            this.familyId = familyId;
        }

        public Long getPrisonerId() {
            return prisonerId;
        }

        public void setPrisonerId(Long prisonerId) {
            this.prisonerId = prisonerId;
        }

        public String getSender() {
            return sender;
        }

        public void setSender(String sender) {
            this.sender = sender;
        }

        public String getReceiver() {
            return receiver;
        }

        public void setReceiver(String receiver) {
            this.receiver = receiver;
        }

        /**
         * The getter and setter follow the bean pattern for a boolean field, so a property-based
         * serializer would see this flag under a name like voicePlayState.
         */
        public boolean isVoicePlayState() {
            return isVoicePlayState;
        }

        /**
         * The server never sets this flag, so each message starts out not playing, and screen code
         * must set it back when playback ends.
         */
        public void setVoicePlayState(boolean voicePlayState) {
            isVoicePlayState = voicePlayState;
        }
    }
}
