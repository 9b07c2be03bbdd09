package com.gk.app.gkhw.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * description：会议报到状态
 */
@Retention(RetentionPolicy.SOURCE)
public @interface MeetingSignStatus {
    /**
     * 未签到
     */
    int NO_SIGN_IN = 0;

    /**
     * 已签到
     */
    int SIGNED_IN = 1;

}
