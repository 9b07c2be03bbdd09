/*
 * Groups int codes for field check modes; with SOURCE retention the annotation is dropped at
 * compile time, but its constants stay usable as plain ints.
 */
package com.dorvarex.lib.sdk.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface BlankFilterType {
    /**
     * 无验证
     */
    int NONE=0;
    /**
     * 文本验证（非数字）
     */
    int TEXT=1;
    /**
     * 数字文本验证
     */
    int NUMBER=2;
}
