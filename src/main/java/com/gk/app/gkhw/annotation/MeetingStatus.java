/*
 * Meeting statuses are kept as Chinese display strings rather than codes, so any code comparing
 * against these constants matches exact text, and editing a label changes what it matches.
 */
package com.gk.app.gkhw.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * description：会议状态
 */
@Retention(RetentionPolicy.SOURCE)
public @interface MeetingStatus {
    String NO_STARTED = "未开始";
    String WAIT_AUDIT = "入会待审核";
    String REFUSE = "申请失败";
    String NO_APPLY = "未报名";
    String START_SIGN_IN = "开始报到";
    String CHECK_IN = "已报到";
    String IN_MEETING = "进行中";
    String NOT_CHECKED_IN = "未报到";
    String DELETE = "已拒绝";
    String FINISHED = "已完成";
    String FAILED = "参会失败";
    String CANCELED = "已取消";
    String EXPIRED = "已过期";
}
