/*
 * Holds a list of answered items together with a count. Each ListBean carries the item's content,
 * the expected answer, the student's answer and a correctness flag, and through questionList it
 * also carries its own Question objects with per-question answers. The count and the list are set
 * independently, so nothing here keeps count equal to list.size(). Every field is read and written
 * through a plain getter/setter pair that performs no checks.
 */
package com.pridalio.android.gyxx.app.data.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Server data of the learning module (fields as the api names them).
 */
public class MistakeListEntity implements Serializable {

    /**
     * Stays 0 until it is set, and it is not derived from the list.
     */
    private int count;
    /**
     * Null until set; getList returns this same reference, so a caller that adds or removes
     * entries changes the entity itself.
     */
    private List<ListBean> list;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean implements Serializable {
        private String answer;
        private String content;
        private String id;
        /**
         * An int, so an unset value reads as 0 rather than null.
         */
        private int isCorrect;
        private String propositionId;
        private List<Question> questionList;
        private String stuAnswer;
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

        public String getPropositionId() {
            return propositionId;
        }

        public void setPropositionId(String propositionId) {
            this.propositionId = propositionId;
        }

        public List<Question> getQuestionList() {
            return questionList;
        }

        public void setQuestionList(List<Question> questionList) {
            this.questionList = questionList;
        }

        public String getStuAnswer() {
            return stuAnswer;
        }

        public void setStuAnswer(String stuAnswer) {
            this.stuAnswer = stuAnswer;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

    }

}
