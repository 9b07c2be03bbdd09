/*
 * Lint-checked string constants for user roles, auditor "2" and operations staff "3"; being
 * strings, they must be compared with equals rather than ==.
 */
package com.gk.app.gkty.annotation;

import androidx.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@StringDef({GktyUserType.AUDIT, GktyUserType.OPERATION_PEOPLE})
@Retention(RetentionPolicy.SOURCE)
public @interface GktyUserType {

    /**
     * 审核员
     */
    String AUDIT = "2";

    /**
     * 运营人员
     */
    String OPERATION_PEOPLE = "3";
}
