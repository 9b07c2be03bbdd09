package com.gk.app.gkhw.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * description：会议提醒方式类型
 */
@Retention(RetentionPolicy.SOURCE)
public @interface MeetingRemindType {
    /**
     * 无提醒
     */
    String NO_REMINDER = "NO_REMINDER";

    /**
     * 提前15分钟提醒
     */
    String FIFTEEN_MINUTES = "FIFTEEN_MINUTES";

    /**
     * 提前30分钟提醒
     */
    String THIRTY_MINUTES = "THIRTY_MINUTES";

    /**
     * 提前1天提醒
     */
    String ONE_DAY = "ONE_DAY";
    /**
     * 提前1小时提醒
     */
    String ONE_HOUR = "ONE_HOUR";

    /**
     * 提前5分钟提醒
     */
    String FIVE_MINUTES = "FIVE_MINUTES";
}
