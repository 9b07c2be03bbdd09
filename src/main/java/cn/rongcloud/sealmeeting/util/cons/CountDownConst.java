/*
 * Holds distinct string keys for the one-tap join, info-submission and login count-down timers, so
 * each timer can be looked up apart.
 */
package cn.rongcloud.sealmeeting.util.cons;

public class CountDownConst {

    /** 一键入会  点击加载loading */
    public static final String CLICK_COUNT_DOWN_TIMER = "startAcJoinMeetingCountDownTimer";

    /** 提交信息时的loading*/
    public static final String SUBMIT_INFO_PROGRESSBAR_COUNT_DOWN_TIMER = "submitInfoProgressBarCountDownTimer";

    /** 登录倒计时*/
    public static final String LOGIN_COUNT_DOWN_TIMER = "loginCountDownTimer";
}
