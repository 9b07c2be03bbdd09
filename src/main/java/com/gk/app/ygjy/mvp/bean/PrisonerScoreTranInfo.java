/*
 * Holds a score answer that carries its own status: code and msg beside two lists, times of
 * YgjyMonthInfo and details of ScoreDetail rows. ScoreDetail repeats the score and count fields of
 * PrisonerScoreInfo, with a key string in place of year and monthName. Nothing in the class ties
 * an entry of times to a detail, so any pairing, by index or by key, is left to the code that
 * reads it. Every accessor hands back or stores the field itself, with no copying or checks.
 */
package com.gk.app.ygjy.mvp.bean;

import java.io.Serializable;
import java.util.ArrayList;


/**
 * The accessors are the ones Lombok's @Getter/@Setter would generate (written out, since Kotlin
 * callers compile before any annotation processing). code and msg carry the server's status and
 * error text alongside the data.
 */
public class PrisonerScoreTranInfo implements Serializable {

    /**
     * 提示码
     */
    private int code;

    /**
     * 异常信息
     */
    private String msg;

    /**
     * Static nested, so instances need no enclosing PrisonerScoreTranInfo and can be created on
     * their own.
     */
    public static class ScoreDetail {

        /**
         * key is the only field here with no counterpart in PrisonerScoreInfo; the class neither
         * sets nor checks it, so it may be null.
         */
        private String key;
        private String name;
        private String prisonerNumber;
        /**
         * Numeric fields default to 0, so an unset score cannot be told apart from a zero score;
         * totalScore is stored as given, not summed from the parts below.
         */
        private int totalScore;
        private int bonusSum;
        private int penaltySum;
        /**
         * Base, award and deduct scores across education, work and month are nine separate values,
         * and no totals are derived from them here.
         */
        private int educationBaseScore;
        private int workBaseScore;
        private int monthBaseScore;
        private int educationAwardScore;
        private int workAwardScore;
        private int monthAwardScore;
        private int educationDeductScore;
        private int workDeductScore;
        private int monthDeductScore;
        private int specialAwardScore;  // 特殊奖励积分
        private int punishScore;        // 处罚分
        /**
         * The counters below are plain ints with no range check, so a negative count is stored as
         * given.
         */
        private int praiseTimes;        // 表扬次数
        private int materialAwardTimes; // 物质奖励次数
        private int meritTimes;         // 小功次数
        private int greatMeritTimes;    // 大功次数
        private int warnTimes;          // 警告次数
        private int mistakeTimes;       // 过错次数
        private int confinementTimes;   // 禁闭次数

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPrisonerNumber() {
            return prisonerNumber;
        }

        public void setPrisonerNumber(String prisonerNumber) {
            this.prisonerNumber = prisonerNumber;
        }

        public int getTotalScore() {
            return totalScore;
        }

        public void setTotalScore(int totalScore) {
            this.totalScore = totalScore;
        }

        public int getBonusSum() {
            return bonusSum;
        }

        public void setBonusSum(int bonusSum) {
            this.bonusSum = bonusSum;
        }

        public int getPenaltySum() {
            return penaltySum;
        }

        public void setPenaltySum(int penaltySum) {
            this.penaltySum = penaltySum;
        }

        public int getEducationBaseScore() {
            return educationBaseScore;
        }

        public void setEducationBaseScore(int educationBaseScore) {
            this.educationBaseScore = educationBaseScore;
        }

        public int getWorkBaseScore() {
            return workBaseScore;
        }

        public void setWorkBaseScore(int workBaseScore) {
            this.workBaseScore = workBaseScore;
        }

        public int getMonthBaseScore() {
            return monthBaseScore;
        }

        public void setMonthBaseScore(int monthBaseScore) {
            this.monthBaseScore = monthBaseScore;
        }

        public int getEducationAwardScore() {
            return educationAwardScore;
        }

        public void setEducationAwardScore(int educationAwardScore) {
            this.educationAwardScore = educationAwardScore;
        }

        public int getWorkAwardScore() {
            return workAwardScore;
        }

        public void setWorkAwardScore(int workAwardScore) {
            this.workAwardScore = workAwardScore;
        }

        public int getMonthAwardScore() {
            return monthAwardScore;
        }

        public void setMonthAwardScore(int monthAwardScore) {
            this.monthAwardScore = monthAwardScore;
        }

        public int getEducationDeductScore() {
            return educationDeductScore;
        }

        public void setEducationDeductScore(int educationDeductScore) {
            this.educationDeductScore = educationDeductScore;
        }

        public int getWorkDeductScore() {
            return workDeductScore;
        }

        public void setWorkDeductScore(int workDeductScore) {
            this.workDeductScore = workDeductScore;
        }

        public int getMonthDeductScore() {
            return monthDeductScore;
        }

        public void setMonthDeductScore(int monthDeductScore) {
            this.monthDeductScore = monthDeductScore;
        }

        public int getSpecialAwardScore() {
            return specialAwardScore;
        }

        public void setSpecialAwardScore(int specialAwardScore) {
            this.specialAwardScore = specialAwardScore;
        }

        public int getPunishScore() {
            return punishScore;
        }

        public void setPunishScore(int punishScore) {
            this.punishScore = punishScore;
        }

        public int getPraiseTimes() {
            return praiseTimes;
        }

        public void setPraiseTimes(int praiseTimes) {
            this.praiseTimes = praiseTimes;
        }

        public int getMaterialAwardTimes() {
            return materialAwardTimes;
        }

        public void setMaterialAwardTimes(int materialAwardTimes) {
            this.materialAwardTimes = materialAwardTimes;
        }

        public int getMeritTimes() {
            return meritTimes;
        }

        public void setMeritTimes(int meritTimes) {
            this.meritTimes = meritTimes;
        }

        public int getGreatMeritTimes() {
            return greatMeritTimes;
        }

        public void setGreatMeritTimes(int greatMeritTimes) {
            this.greatMeritTimes = greatMeritTimes;
        }

        public int getWarnTimes() {
            return warnTimes;
        }

        public void setWarnTimes(int warnTimes) {
            this.warnTimes = warnTimes;
        }

        public int getMistakeTimes() {
            return mistakeTimes;
        }

        public void setMistakeTimes(int mistakeTimes) {
            this.mistakeTimes = mistakeTimes;
        }

        public int getConfinementTimes() {
            return confinementTimes;
        }

        public void setConfinementTimes(int confinementTimes) {
            this.confinementTimes = confinementTimes;
        }

    }

    /**
     * 考分时间
     */
    private ArrayList<YgjyMonthInfo> times;

    /**
     * details stays null until set, so loops over getDetails() need a null check; an empty list is
     * kept as empty.
     */
    private ArrayList<ScoreDetail> details;

    /**
     * Setting code or msg leaves times and details untouched; the class never relates status to
     * the lists, so callers decide which code values mean the data is usable.
     */
    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Returns the stored list itself, so adding to or removing from it changes this object; pass a
     * copy if the caller must not see later edits.
     */
    public ArrayList<YgjyMonthInfo> getTimes() {
        return times;
    }

    public void setTimes(ArrayList<YgjyMonthInfo> times) {
        this.times = times;
    }

    public ArrayList<ScoreDetail> getDetails() {
        return details;
    }

    /**
     * Stores the given list by reference, so later changes made through the caller's own reference
     * show up here too.
     */
    public void setDetails(ArrayList<ScoreDetail> details) {
        this.details = details;
    }
}
