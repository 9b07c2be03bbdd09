package com.gk.app.gkhw.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * description：报春码状态
 */
@Retention(RetentionPolicy.SOURCE)
public @interface CodeStatus {
    /**
     * 可用
     */
    int STATUS_ENABLE = 0;

    /**
     * 已使用
     */
    int STATUS_USED = 1;

    /**
     * 无效
     */
    int STATUS_DISABLE = 2;

}
