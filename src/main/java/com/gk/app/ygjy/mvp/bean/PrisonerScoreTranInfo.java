package com.gk.app.ygjy.mvp.bean;

import java.io.Serializable;
import java.util.ArrayList;

import lombok.Getter;
import lombok.Setter;

/**
 * Lombok generates the accessors at compile time, so renaming a field also renames its getter and
 * setter. code and msg carry the server's status and error text alongside the data.
 */
@Getter
@Setter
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
     * Per-prisoner score row; key appears only here, not in PrisonerScoreInfo. Missing ints read
     * as 0.
     */
    @Getter
    @Setter
    public static class ScoreDetail {

        private String key;
        private String name;
        private String prisonerNumber;
        private int totalScore;
        private int bonusSum;
        private int penaltySum;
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
        private int praiseTimes;        // 表扬次数
        private int materialAwardTimes; // 物质奖励次数
        private int meritTimes;         // 小功次数
        private int greatMeritTimes;    // 大功次数
        private int warnTimes;          // 警告次数
        private int mistakeTimes;       // 过错次数
        private int confinementTimes;   // 禁闭次数

    }

    /**
     * 考分时间
     */
    private ArrayList<YgjyMonthInfo> times;

    /**
     * Score rows; times holds the periods these rows can be picked from.
     */
    private ArrayList<ScoreDetail> details;

}
