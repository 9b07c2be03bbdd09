/*
 * Prompt strings for each face recognition state, plus FACE_SHOW, which asks the user to show
 * their full face to the camera.
 */
package com.wellenor.prison.common.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 人脸识别状态
 */
@Retention(RetentionPolicy.SOURCE)
public @interface FaceRecognizeStatus {
    String FACE_NOT_RECOGNIZED = "未识别到人脸";
    String FACE_CHECKING = "人脸检测中";
    String FACE_VERIFY = "人脸识别中";
    String FACE_FAILED = "人脸识别失败";
    String FACE_SUCCESS = "人脸识别成功";
    String FACE_SHOW = "请露出正脸";
}
