/*
 * Integer status codes, 100 to 103, for registering a face picture: download failure, data load
 * failure, face detection failure and success.
 */
package com.gk.lib.face.common.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface FacePictureRegisterStatus {
    //图片下载失败
    int DOWNLOAD_FAILURE = 100;
    //图片数据加载失败
    int LOAD_FAILURE = 101;
    //人脸检测失败
    int CHECK_FAILURE = 102;
    //人脸框处理成功
    int SUCCESS = 103;
}
