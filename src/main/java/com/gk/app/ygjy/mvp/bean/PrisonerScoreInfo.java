/*
 * Holds one element of the list that SunApi.getPrisonerScore decodes: a prisoner's name and
 * number, the period as year and monthName strings, and integer score and count fields. The class
 * only stores values and computes none from another, so totalScore, bonusSum and penaltySum are
 * kept exactly as received even if they disagree with the component scores. It has the same score
 * and count fields as PrisonerScoreTranInfo.ScoreDetail, with year and monthName where ScoreDetail
 * has key.
 */
package com.gk.app.ygjy.mvp.bean;

import java.io.Serializable;

public class PrisonerScoreInfo implements Serializable {

    /**
     * Strings stay null until set, and nothing here supplies a default text, so code that shows or
     * compares them needs a null check.
     */
    private String name;
    private String prisonerNumber;
    /**
     * Both period fields are text, not numbers, so comparing them as strings puts "10" before "9";
     * convert them before sorting by year or month.
     */
    private String year;
    private String monthName;
    /**
     * Every int field starts at 0, so a score that was never set reads the same as a real score of
     * zero.
     */
    private int totalScore;
    private int bonusSum;
    private int penaltySum;
    /**
     * Base, award and deduct values form a three-by-three set across education, work and month;
     * any total built from them is left to the caller.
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
    /**
     * specialAwardScore and punishScore stand outside that set, and this class does not fold them
     * into totalScore.
     */
    private int specialAwardScore;
    private int punishScore;
    /**
     * The Times fields from here down are plain counters with no range check, so a negative value
     * is stored as given.
     */
    private int praiseTimes;
    private int materialAwardTimes;
    private int meritTimes;
    private int greatMeritTimes;
    private int warnTimes;
    private int mistakeTimes;
    private int confinementTimes;

    /**
     * Accessors read and write the fields directly, with no validation or conversion.
     */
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

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getMonthName() {
        return monthName;
    }

    public void setMonthName(String monthName) {
        this.monthName = monthName;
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
