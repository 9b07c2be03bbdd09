package com.gk.app.gkhw.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * description：管理后台，会场状态
 */
@Retention(RetentionPolicy.SOURCE)
public @interface MeetingEntranceStatus {
    /**
     * 未入场
     */
    int NO_ENTER_IN = 0;

    /**
     * 已入场
     */
    int ENTER_IN = 1;
}
