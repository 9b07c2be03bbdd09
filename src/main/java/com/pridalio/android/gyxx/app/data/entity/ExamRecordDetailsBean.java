package com.pridalio.android.gyxx.app.data.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

// ENTITY-GEN
/**
 * Server data of the learning module (fields as the api names them).
 */
public class ExamRecordDetailsBean implements Serializable {

    private List<BuildStatementListBean> buildStatementList;
    private List<ListenListBean> listenList;
    private List<ReadListBean> readList;
    private List<TransListBean> transList;

    public List<BuildStatementListBean> getBuildStatementList() {
        return buildStatementList;
    }

    public void setBuildStatementList(List<BuildStatementListBean> buildStatementList) {
        this.buildStatementList = buildStatementList;
    }

    public List<ListenListBean> getListenList() {
        return listenList;
    }

    public void setListenList(List<ListenListBean> listenList) {
        this.listenList = listenList;
    }

    public List<ReadListBean> getReadList() {
        return readList;
    }

    public void setReadList(List<ReadListBean> readList) {
        this.readList = readList;
    }

    public List<TransListBean> getTransList() {
        return transList;
    }

    public void setTransList(List<TransListBean> transList) {
        this.transList = transList;
    }

    public static class BuildStatementListBean implements Serializable {
        private String content;
        private String getscore;
        private int score;
        private String stuAnswer;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getGetscore() {
            return getscore;
        }

        public void setGetscore(String getscore) {
            this.getscore = getscore;
        }

        public int getScore() {
            return score;
        }

        public void setScore(int score) {
            this.score = score;
        }

        public String getStuAnswer() {
            return stuAnswer;
        }

        public void setStuAnswer(String stuAnswer) {
            this.stuAnswer = stuAnswer;
        }

    }

    public static class ListenListBean implements Serializable {
        private String neturl;
        private List<QuestionListBean> questionList;

        public String getNeturl() {
            return neturl;
        }

        public void setNeturl(String neturl) {
            this.neturl = neturl;
        }

        public List<QuestionListBean> getQuestionList() {
            return questionList;
        }

        public void setQuestionList(List<QuestionListBean> questionList) {
            this.questionList = questionList;
        }

        public static class QuestionListBean implements Serializable {

        }

    }

    public static class ReadListBean implements Serializable {
        private String content;
        private List<QuestionListBean> questionList;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public List<QuestionListBean> getQuestionList() {
            return questionList;
        }

        public void setQuestionList(List<QuestionListBean> questionList) {
            this.questionList = questionList;
        }

        public static class QuestionListBean implements Serializable {

        }

    }

    public static class TransListBean implements Serializable {
        private String content;
        private String getscore;
        private int score;
        private String stuAnswer;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getGetscore() {
            return getscore;
        }

        public void setGetscore(String getscore) {
            this.getscore = getscore;
        }

        public int getScore() {
            return score;
        }

        public void setScore(int score) {
            this.score = score;
        }

        public String getStuAnswer() {
            return stuAnswer;
        }

        public void setStuAnswer(String stuAnswer) {
            this.stuAnswer = stuAnswer;
        }

    }

}
