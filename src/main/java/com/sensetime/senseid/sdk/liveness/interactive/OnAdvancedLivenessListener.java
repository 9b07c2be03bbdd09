package com.sensetime.senseid.sdk.liveness.interactive;

/**
 * 适用于专业活体 SDK 的在线活体检测回调
 */
@SuppressWarnings("unused")
public interface OnAdvancedLivenessListener {
    /**
     * 初始化完成
     */
    void onInitialized();

    /**
     * 人脸已对准
     */
    void onAligned();

    /**
     * 动作已设置
     *
     * @param type       动作类型
     * @param motionSize 动作数量
     */
    void onMotionSet(int type, int motionSize);

    /**
     * 人脸状态更新
     *
     * @param facePosition   人脸位置状态
     * @param faceOcclusion  人脸遮挡状态
     * @param faceDistance   人脸距离状态
     * @param lightIntensity 入光强度状态
     */
    void onStatusUpdate(int facePosition, FaceOcclusion faceOcclusion, int faceDistance, int lightIntensity);

    /**
     * 本地活体检测通过并开始进行防 Hack 攻击检测
     */
    void onOnlineCheckBegin();

    /**
     * 本地活体检测通过，并且防 Hack 攻击检测的结果为允许访问，任务全部通过
     *
     * @param livenessResult 保存有通过时候的照片以及检测参数, 详情参考{@link com.sensetime.senseid.sdk.liveness.interactive.LivenessResult},获取目标数据
     * @param cloudInfo      извлекаемый объект CloudInfo для получения объекта в облаке
     */
    void onSuccess(LivenessResult livenessResult, CloudInfo cloudInfo);

    /**
     * 本地活体检测失败或者防 Hack 攻击检测不通过或者其他错误
     *
     * @param result    保存有错误码以及错误信息, 详情参考 {@link com.sensetime.senseid.sdk.liveness.interactive.LivenessResult},获取目标数据
     * @param cloudInfo извлекаемый объект CloudInfo для получения объекта в облаке
     */
    void onFailure(LivenessResult result, CloudInfo cloudInfo);
}
