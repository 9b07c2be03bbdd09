/*
 * Lint-checked int constants for a review status: passed 1, refused 2, pending 3. With SOURCE
 * retention the annotation is dropped at compile time, so nothing checks the values at runtime.
 */
package com.gk.app.gkty.annotation;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@IntDef({GktyUserManagerStatus.PASSED, GktyUserManagerStatus.REFUSED,GktyUserManagerStatus.PENDING_REVIEWED})
@Retention(RetentionPolicy.SOURCE)
public @interface GktyUserManagerStatus {

    /**
     * 审核通过
     */
    int PASSED = 1;

    /**拒绝
     *
     */
    int REFUSED = 2;

    /**待审核
     *
     */
    int PENDING_REVIEWED = 3;



}
