/*
 * File access categories as string constants whose values are spelled exactly like their names.
 */
package com.wellenor.prison.common.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 文件类型
 */
@Retention(RetentionPolicy.SOURCE)
public @interface FileType {
    String PUBLIC = "PUBLIC";
    String PROTECTED = "PROTECTED";
}
