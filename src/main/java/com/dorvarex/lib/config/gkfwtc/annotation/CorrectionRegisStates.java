package com.dorvarex.lib.config.gkfwtc.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * <pre>
 * This is CorrectionRegisStates
 * 矫正注册 状态
 * </pre>
 */
@Retention(RetentionPolicy.SOURCE)
public @interface CorrectionRegisStates {
    /**
     * 提交成功，待审核
     */
    int SUBMITTED_SUCCESSFULLY = 0;
    /**
     * 审核中
     */
    int UNDER_REVIEW = 1;
    /**
     * 审核未通过
     */
    int AUDIT_FAILURE = 2;
}
