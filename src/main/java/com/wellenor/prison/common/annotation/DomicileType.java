package com.wellenor.prison.common.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 籍贯类型
 */
@Retention(RetentionPolicy.SOURCE)
public @interface DomicileType {
    /** 大陆 */
    int INLAND = 0;
    /** 香港 */
    int HONG_KONG = 1;
    /** 台湾 */
    int TAIWAN = 2;
}
