/*
 * Holds one answered-question record of the learning module as the server sends it: the question
 * content, the hearFile value, four option texts, the right answer, the student's answer, the
 * isRight value and two integer type codes. The outer class only wraps the nested record type and
 * has no fields of its own. Both are Serializable, so a record can be passed whole as a
 * Serializable extra.
 */
package com.pridalio.android.gyxx.app.data.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Server data of the learning module (fields as the api names them).
 */
public class UERDetailEntity implements Serializable {


    /**
     * Plain holder with no validation or conversion: every value is stored and returned exactly as
     * set.
     */
    public static class UERecordDetailEntity implements Serializable {
        private String content;
        private String hearFile;
        /**
         * Kept as a String rather than a boolean, so callers compare the text themselves.
         */
        private String isRight;
        private String optiona;
        private String optionb;
        private String optionc;
        private String optiond;
        /**
         * The int fields default to 0 when the server leaves them out, so 0 cannot be told apart
         * from a missing value.
         */
        private int questionType;
        private String rightAnswer;
        private int selectionType;
        /**
         * The String fields default to null when absent, so callers must null-check before use.
         */
        private String stuAnswer;
        private String type;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getHearFile() {
            return hearFile;
        }

        public void setHearFile(String hearFile) {
            this.hearFile = hearFile;
        }

        public String getIsRight() {
            return isRight;
        }

        public void setIsRight(String isRight) {
            this.isRight = isRight;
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

        public int getQuestionType() {
            return questionType;
        }

        public void setQuestionType(int questionType) {
            this.questionType = questionType;
        }

        public String getRightAnswer() {
            return rightAnswer;
        }

        public void setRightAnswer(String rightAnswer) {
            this.rightAnswer = rightAnswer;
        }

        public int getSelectionType() {
            return selectionType;
        }

        public void setSelectionType(int selectionType) {
            this.selectionType = selectionType;
        }

        public String getStuAnswer() {
            return stuAnswer;
        }

        public void setStuAnswer(String stuAnswer) {
            this.stuAnswer = stuAnswer;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

    }

}
