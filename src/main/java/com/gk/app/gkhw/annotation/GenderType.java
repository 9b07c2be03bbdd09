package com.gk.app.gkhw.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * description：性别
 */
@Retention(RetentionPolicy.SOURCE)
public @interface GenderType {
    /**
     * 男
     */
    String MALE = "0";

    /**
     * 女
     */
    String WOMAN = "1";

}
