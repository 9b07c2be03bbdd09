package com.gk.lib.face.utils.face;

import com.arcsoft.face.FaceFeature;
import com.arcsoft.face.LivenessInfo;

/**
 * Callbacks for face feature extraction and liveness checks; requestId ties each result to its
 * request.
 */
public interface FaceListener {

    /**
     * 人脸特征信息
     * @param faceFeature 特征信息实体
     * @param frId 特征值
     * @param requestId 请求id
     */
    void onFaceFeatureInfoGet(FaceFeature faceFeature, Integer frId, Integer requestId);

    /**
     * 活体识别
     * @param livenessInfo 活体对象
     * @param cdrLiveness 信息
     * @param request 请求id
     */
    void onFaceLivenessInfoGet(LivenessInfo livenessInfo, Integer cdrLiveness, Integer request);

    /**
     * 失败
     */
    void onFail(Exception exception);
}
