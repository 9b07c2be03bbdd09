package com.sensetime.senseid.sdk.liveness.interactive;

/**
 * 人脸得分拆分
 */
public class FaceFilterInfo {

    /**
     * Each score is kept with its own field and read through toString; the fields have no setters
     * here.
     */
    float eyeStatusScore;  //眼睛状态分值
    float mouthStatusScore; //嘴部状态分值
    float sharpnessScore;  //清晰分值
    float yawScore;         //水平偏角分值
    float nodScore;         //垂直偏角分值
    float rollScore;         //旋转偏角分值
    float integrityScore;   //完整性分值


    /**
     * 返回一个FaceFilterInfo实体报文
     *
     * @return FaceFilterInfo报文
     */
    @Override
    public native String toString();
}
