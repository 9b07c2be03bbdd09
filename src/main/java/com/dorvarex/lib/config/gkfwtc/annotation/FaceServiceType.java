package com.dorvarex.lib.config.gkfwtc.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * <pre>
 * This is FaceServiceType
 * 刷脸登陆的类型
 * 1监狱2律师3市局
 * </pre>
 */
@Retention(RetentionPolicy.SOURCE)
public @interface FaceServiceType {
    /**
     * 监狱登陆
     */
    int TYPE_PRISON = 1;

    /**
     * 律师登陆
     */
    int TYPE_LAWYER = 2;

    /**
     * 市局登陆
     */
    int TYPE_GKSQ = 3;
}
