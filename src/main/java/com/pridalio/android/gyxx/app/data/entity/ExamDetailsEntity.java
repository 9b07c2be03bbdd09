/*
 * Wraps a list of TcvoBean entries. Each entry carries answer and stuAnswer strings, an int
 * isCorrect, a neturl string, an int type and a nested list of Question. Data moves only through
 * setters and getters; there is no logic.
 */
package com.pridalio.android.gyxx.app.data.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Server data of the learning module (fields as the api names them).
 */
public class ExamDetailsEntity implements Serializable {

    /**
     * tcvo is null until setTcvo is called, so callers that iterate it must check for null; the
     * list reference is shared, not copied.
     */
    private List<TcvoBean> tcvo;

    public List<TcvoBean> getTcvo() {
        return tcvo;
    }

    public void setTcvo(List<TcvoBean> tcvo) {
        this.tcvo = tcvo;
    }

    public static class TcvoBean implements Serializable {
        private String answer;
        private String content;
        /**
         * isCorrect is an int rather than a boolean, so an unset value reads 0.
         */
        private int isCorrect;
        private String neturl;
        /**
         * Serializing a TcvoBean also writes this list, so the list implementation and every
         * Question in it must be serializable, otherwise writeObject throws
         * NotSerializableException.
         */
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

        public int getIsCorrect() {
            return isCorrect;
        }

        public void setIsCorrect(int isCorrect) {
            this.isCorrect = isCorrect;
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
