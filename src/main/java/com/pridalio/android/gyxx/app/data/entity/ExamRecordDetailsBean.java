/*
 * Groups one exam record's answers into four lists, each of its own nested type.
 * BuildStatementListBean and TransListBean hold text answers with a String getscore and an int
 * score. ListenListBean, with a neturl, and ReadListBean, with a content text, each hold their own
 * QuestionListBean rows. Every nested class is a static, Serializable holder with plain accessors,
 * so serializing the outer object writes the whole tree. Nothing here computes scores or checks
 * answers; values are held exactly as set.
 */
package com.pridalio.android.gyxx.app.data.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Server data of the learning module (fields as the api names them).
 */
public class ExamRecordDetailsBean implements Serializable {

    /**
     * Each of the four lists is null until its setter runs, and each setter keeps the caller's
     * reference. An empty section can therefore appear as either null or an empty list, and
     * readers must handle both.
     */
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

    /**
     * BuildStatementListBean and TransListBean declare the same four fields but are separate
     * types, so a List of one cannot be assigned where the other is expected.
     */
    public static class BuildStatementListBean implements Serializable {
        private String content;
        /**
         * getscore is a String while score is an int, and nothing converts one into the other. A
         * caller doing arithmetic must parse getscore itself; Integer.parseInt throws
         * NumberFormatException on null or non-numeric text.
         */
        private String getscore;
        private int score;
        private String stuAnswer;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        /**
         * The getter name doubles the prefix because the field itself is called getscore.
         */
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

    /**
     * ListenListBean pairs a neturl string with its own question rows; the URL is held as plain
     * text and is not checked here.
     */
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

        /**
         * This QuestionListBean is nested in ListenListBean and is a different type from
         * ReadListBean.QuestionListBean, even though both declare the same nine fields. Rows
         * cannot move between the two lists without copying each field.
         */
        public static class QuestionListBean implements Serializable {
            private String id;
            /**
             * isCorrect (an int) and isright (a String) are independent fields; neither setter
             * updates the other, so the two can disagree.
             */
            private int isCorrect;
            private String isright;
            /**
             * The four options are separate String fields rather than a list, so code that shows
             * them must read optiona through optiond one by one, and any of them may be null.
             */
            private String optiona;
            private String optionb;
            private String optionc;
            private String optiond;
            private String question;
            private String stuAnswer;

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

            public String getIsright() {
                return isright;
            }

            public void setIsright(String isright) {
                this.isright = isright;
            }

            public String getOptiona() {
                return optiona;
            }

            public void setOptiona(String optiona) {
                this.optiona = optiona;
            }

            public String getOptionb() {
                return optionb;
            }

            public void setOptionb(String optionb) {
                this.optionb = optionb;
            }

            public String getOptionc() {
                return optionc;
            }

            public void setOptionc(String optionc) {
                this.optionc = optionc;
            }

            public String getOptiond() {
                return optiond;
            }

            public void setOptiond(String optiond) {
                this.optiond = optiond;
            }

            public String getQuestion() {
                return question;
            }

            public void setQuestion(String question) {
                this.question = question;
            }

            public String getStuAnswer() {
                return stuAnswer;
            }

            public void setStuAnswer(String stuAnswer) {
                this.stuAnswer = stuAnswer;
            }

        }

    }

    /**
     * ReadListBean holds content as a String next to its questions; its lack of a neturl is the
     * only field difference from ListenListBean.
     */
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

        /**
         * Qualify this class as ReadListBean.QuestionListBean when importing it, since a plain
         * QuestionListBean import would clash with the one nested in ListenListBean.
         */
        public static class QuestionListBean implements Serializable {
            private String id;
            /**
             * As in the listening rows, an unset isCorrect reads 0 and stays independent of
             * isright.
             */
            private int isCorrect;
            private String isright;
            private String optiona;
            private String optionb;
            private String optionc;
            private String optiond;
            private String question;
            private String stuAnswer;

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

            public String getIsright() {
                return isright;
            }

            public void setIsright(String isright) {
                this.isright = isright;
            }

            public String getOptiona() {
                return optiona;
            }

            public void setOptiona(String optiona) {
                this.optiona = optiona;
            }

            public String getOptionb() {
                return optionb;
            }

            public void setOptionb(String optionb) {
                this.optionb = optionb;
            }

            public String getOptionc() {
                return optionc;
            }

            public void setOptionc(String optionc) {
                this.optionc = optionc;
            }

            public String getOptiond() {
                return optiond;
            }

            public void setOptiond(String optiond) {
                this.optiond = optiond;
            }

            public String getQuestion() {
                return question;
            }

            public void setQuestion(String question) {
                this.question = question;
            }

            public String getStuAnswer() {
                return stuAnswer;
            }

            public void setStuAnswer(String stuAnswer) {
                this.stuAnswer = stuAnswer;
            }

        }

    }

    /**
     * TransListBean mirrors BuildStatementListBean field for field, so a change meant for both
     * must be made in each class.
     */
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
