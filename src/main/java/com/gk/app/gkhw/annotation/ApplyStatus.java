package com.gk.app.gkhw.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * description：申请参会的状态
 */
@Retention(RetentionPolicy.SOURCE)
public @interface ApplyStatus {
    /**
     * 申请成功
     */
    int STATUS_PASS = 1;

    /**
     * 申请被拒绝
     */
    int STATUS_DENIED = 2;

}
