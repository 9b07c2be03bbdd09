/*
 * Prompt strings for each online face recognition state; unlike FaceRecognizeStatus, FACE_CHECKING
 * here asks the user to take a photo.
 */
package com.wellenor.prison.common.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 人脸识别状态
 */
@Retention(RetentionPolicy.SOURCE)
public @interface FaceRecognizeOnlineStatus {
    String FACE_NOT_RECOGNIZED = "未识别到人脸";
    String FACE_CHECKING = "请拍照识别";
    String FACE_VERIFY = "人脸识别中";
    String FACE_FAILED = "人脸识别失败";
    String FACE_SUCCESS = "人脸识别成功";
}
