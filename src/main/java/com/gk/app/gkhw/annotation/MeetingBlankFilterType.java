package com.gk.app.gkhw.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * description：会议空白填写的类型
 */
@Retention(RetentionPolicy.SOURCE)
public @interface MeetingBlankFilterType {

    /**
     * 没有校验规则
     */
    int NONE = 0;
    /**
     * 文字
     */
    int TEXT = 1;
    /**
     * 数字
     */
    int NUMBER = 2;
}
