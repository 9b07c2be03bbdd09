/*
 * Serializable exam bean: a list of CurrentContentBean items, each with its own questionList, plus
 * propositionId and two int values. Getters return the stored lists themselves, not copies, and
 * the int fields read 0 until set.
 */
package com.pridalio.android.gyxx.app.data.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Server data of the learning module (fields as the api names them).
 */
public class CharExamEntity implements Serializable {

    private List<CurrentContentBean> currentContent;
    private String propositionId;
    /**
     * selfExamTotalCount is a plain int with no link to currentContent.size(); the class does not
     * keep the two in step.
     */
    private int selfExamTotalCount;
    /**
     * timeLength carries no unit in this class and is returned as set.
     */
    private int timeLength;

    public List<CurrentContentBean> getCurrentContent() {
        return currentContent;
    }

    public void setCurrentContent(List<CurrentContentBean> currentContent) {
        this.currentContent = currentContent;
    }

    public String getPropositionId() {
        return propositionId;
    }

    public void setPropositionId(String propositionId) {
        this.propositionId = propositionId;
    }

    public int getSelfExamTotalCount() {
        return selfExamTotalCount;
    }

    public void setSelfExamTotalCount(int selfExamTotalCount) {
        this.selfExamTotalCount = selfExamTotalCount;
    }

    public int getTimeLength() {
        return timeLength;
    }

    public void setTimeLength(int timeLength) {
        this.timeLength = timeLength;
    }

    /**
     * Static nested and Serializable. For the whole entity to serialize, the Question objects in
     * questionList must be serializable as well, or Java serialization throws
     * NotSerializableException.
     */
    public static class CurrentContentBean implements Serializable {
        private String content;
        private String id;
        /**
         * neturl is kept as text and not checked.
         */
        private String neturl;
        private List<Question> questionList;
        private String ssn;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getNeturl() {
            return neturl;
        }

        public void setNeturl(String neturl) {
            this.neturl = neturl;
        }

        public List<Question> getQuestionList() {
            return questionList;
        }

        public void setQuestionList(List<Question> questionList) {
            this.questionList = questionList;
        }

        public String getSsn() {
            return ssn;
        }

        /**
         * ssn is stored as given; as with id, nothing here checks that it is unique.
         */
        public void setSsn(String ssn) {
            this.ssn = ssn;
        }

    }

}
