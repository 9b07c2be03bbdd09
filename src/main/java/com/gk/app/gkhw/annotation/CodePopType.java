package com.gk.app.gkhw.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * description：报春弹出码类型
 */
@Retention(RetentionPolicy.SOURCE)
public @interface CodePopType {
    /**
     * 餐食码预警
     */
    int TYPE_FOOD = 1;

    /**
     * 报春码状态推送，数据消息
     */
    int TYPE_DATA = 2;

}
