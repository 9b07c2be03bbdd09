package com.gk.app.gkhw.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * description：是否会授予单个会议的VIP免费权限
 */
@Retention(RetentionPolicy.SOURCE)
public @interface VipCostType {
    /**
     * 不会
     */
    int NOT_FREE = 0;

    /**
     * 会
     */
    int FREE = 1;

}
