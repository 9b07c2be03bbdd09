/*
 * Face photo registration outcomes as int codes: 103 means success, while 100, 101 and 102 each
 * name a failure stage.
 */
package com.wellenor.prison.common.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 人脸照片注册状态
 */
@Retention(RetentionPolicy.SOURCE)
public @interface FacePictureRegisterStatus {
    int SUCCESS = 103;
    int CHECK_FAILURE = 102; //检查失败.
    int LOAD_FAILURE = 101; //加载失败.
    int DOWNLOAD_FAILURE = 100; //下载失败.
}
