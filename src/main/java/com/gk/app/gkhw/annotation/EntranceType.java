package com.gk.app.gkhw.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * description：入场码开关类型
 */
@Retention(RetentionPolicy.SOURCE)
public @interface EntranceType {
    /**
     * 开启
     */
    String OPEN = "1";

    /**
     * 关闭
     */
    String CLOSE = "0";

}
