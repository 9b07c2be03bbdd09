/*
 * User-facing Chinese prompts for face recognition states. SOURCE retention keeps the annotation
 * out of class files, while the constants stay usable.
 */
package com.gk.lib.face.common.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface FaceRecognizeStatus {
    String FACE_FAILED = "人脸识别失败";
    String FACE_SHOW = "请露出正脸";
    String FACE_SUCCESS = "人脸识别成功";
    String FACE_VERIFY = "人脸识别中";
    String FACE_NOT_RECOGNIZED = "未识别到人脸";
    String FACE_CHECKING = "人脸检测中";
}
