package com.gk.app.gkhw.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * description：核销人类型
 */
@Retention(RetentionPolicy.SOURCE)
public @interface VerificationPersonType {
    /**
     * WEB核销
     */
    String WRITE_OFF = "1";

    /**
     * 会议核销
     */
    String CONFERENCE = "2";

}
