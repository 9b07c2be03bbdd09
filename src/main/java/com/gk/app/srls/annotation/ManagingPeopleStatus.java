package com.gk.app.srls.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 负责人状态：1、已有会籍；2、已拒绝；0、待审核；3、已撤销；4、已过期；
 *
 */
@Retention(RetentionPolicy.SOURCE)
public @interface ManagingPeopleStatus
{
    /**
     * 已有会籍
     */
    int HAS_MEMBERSHIP = 1;

    /**
     * 已拒绝
     */
    int DENIED = 2;

    /**
     * 待审核
     */
    int TO_AUDIT = 0;

    /**
     * 已撤销
     */
    int CANCELED = 3;

    /**
     * 已过期
     */
    int EXPIRED = 4;
}
