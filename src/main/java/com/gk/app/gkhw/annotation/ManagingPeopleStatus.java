package com.gk.app.gkhw.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * description：管理后台，参会人状态
 */
@Retention(RetentionPolicy.SOURCE)
public @interface ManagingPeopleStatus {
    /**
     * 待审核
     */
    int TO_AUDIT = 0;

    /**
     * 有效会员
     */
    int HAS_MEMBERSHIP = 1;

    /**
     * 审核失败
     */
    int DENIED = 2;

    /**
     * 已取消
     */
    int CANCELED = 3;

    /**
     * 已过期
     */
    int EXPIRED = 4;

}
