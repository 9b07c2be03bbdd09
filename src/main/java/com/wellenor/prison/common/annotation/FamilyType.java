/*
 * Int codes for a relative's category: 0 for mainland relatives, 1 for foreigners, 2 for
 * diplomats.
 */
package com.wellenor.prison.common.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 亲属类型
 */
@Retention(RetentionPolicy.SOURCE)
public @interface FamilyType {
    /** 大陆亲属 */
    int CHINA = 0;
    int FOREIGNERS = 1;
    int DIPLOMATS = 2;
}
