/*
 * Holds int step codes for guide navigation; with source retention only the constants survive
 * compilation, and the values skip around (3, 4, 5, 8).
 */
package com.dorvarex.lib.config.gkfwtc.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface GuideType {

        // 跳转公告通知
        public static final int STEP_GKTZ = 8;

        // 视频接见视频呼叫申请
        public static final int STEP_CALL_APPLY = 3;

        // 视频检进申请
        public static final int STEP_REAL_MEETING = 4;

        // 视频接见选择监区
        public static final int STEP_SUN_PRISON = 5;

}
