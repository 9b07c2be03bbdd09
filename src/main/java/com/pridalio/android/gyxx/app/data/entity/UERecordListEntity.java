/*
 * Defines UERecordEntity, a single record with an answer time, two exam name Strings (examname and
 * examwname) and a total score. The outer class declares no fields, so it serves only as the
 * enclosing name for the nested type.
 */
package com.pridalio.android.gyxx.app.data.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Server data of the learning module (fields as the api names them).
 */
public class UERecordListEntity implements Serializable {


    public static class UERecordEntity implements Serializable {
        private String answerTime;
        private String examname;
        private String examwname;
        /**
         * The score is a String, so numeric comparison or totalling needs parsing.
         */
        private String totalScore;

        public String getAnswerTime() {
            return answerTime;
        }

        public void setAnswerTime(String answerTime) {
            this.answerTime = answerTime;
        }

        public String getExamname() {
            return examname;
        }

        public void setExamname(String examname) {
            this.examname = examname;
        }

        public String getExamwname() {
            return examwname;
        }

        public void setExamwname(String examwname) {
            this.examwname = examwname;
        }

        public String getTotalScore() {
            return totalScore;
        }

        public void setTotalScore(String totalScore) {
            this.totalScore = totalScore;
        }

    }

}
