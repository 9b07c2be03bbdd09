/*
 * Carries a submission for one proposition: its id, an int type, a content id, a current number
 * String and a list of AnswerBean entries. Each AnswerBean holds an answer String, a content id
 * and an int time. Both the outer object and each answer carry a contentId, and nothing here
 * requires the two to match.
 */
package com.pridalio.android.gyxx.app.data.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Server data of the learning module (fields as the api names them).
 */
public class VerifyResult implements Serializable {

    private String propositionId;
    private int type;
    private List<AnswerBean> answers;
    private String contentId;
    /**
     * A String, so stepping it up or down needs parsing first and formatting back afterwards.
     */
    private String currentNum;

    public String getPropositionId() {
        return propositionId;
    }

    public void setPropositionId(String propositionId) {
        this.propositionId = propositionId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public List<AnswerBean> getAnswers() {
        return answers;
    }

    public void setAnswers(List<AnswerBean> answers) {
        this.answers = answers;
    }

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public String getCurrentNum() {
        return currentNum;
    }

    public void setCurrentNum(String currentNum) {
        this.currentNum = currentNum;
    }

    public static class AnswerBean implements Serializable {
        private String answer;
        private String contentId;
        /**
         * An int that reads 0 when unset; this class does not fix its unit.
         */
        private int time;

        public String getAnswer() {
            return answer;
        }

        public void setAnswer(String answer) {
            this.answer = answer;
        }

        public String getContentId() {
            return contentId;
        }

        public void setContentId(String contentId) {
            this.contentId = contentId;
        }

        public int getTime() {
            return time;
        }

        public void setTime(int time) {
            this.time = time;
        }

    }

}
