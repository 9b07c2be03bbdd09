/*
 * Essay publication states as string constants; the source-only annotation carries no runtime
 * data.
 */
package com.wellenor.prison.common.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface EssayStatus {
    String ALREADY_PUBLISH = "已发布";
    String NOT_PUBLISH = "未发布";
    String NOT_PASS = "未通过";
}
