package com.gk.app.srls.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 空字符过滤方式
 *
 */
@Retention(RetentionPolicy.SOURCE)
public @interface MeetingBlankFilterType
{
    /**
     * 全过滤（所有空白字符全过滤掉）
     */
    int NONE = 0;

    /**
     * 文字类型（去掉首尾）
     */
    int TEXT = 1;

    /**
     * 数字类型（去掉所有）
     */
    int NUMBER = 2;

    /**
     * 电话类型（去掉所有）
     */
    int PHONE = 3;
}
