/*
 * Snapshot of the current face state (position, occlusion, distance and light intensity), the same
 * four values as the parameters of OnAdvancedLivenessListener.onStatusUpdate. Setters are
 * package-private, so only package code updates an instance.
 */
package com.sensetime.senseid.sdk.liveness.interactive;

/**
 * 当前检测人脸相关信息
 */
public final class FaceStatusInfo {
    private int mFaceDistance;
    private int mFacePosition;
    private int mLightIntensity;
    private FaceOcclusion mFaceOcclusion;

    /**
     * Leaves the three ints at 0 and the occlusion null until the package setters fill them.
     */
    public FaceStatusInfo() {
    }

    /**
     * Parameters arrive in position, occlusion, distance, light order, which differs from the
     * field order, so the assignments must stay matched by name rather than by position.
     */
    public FaceStatusInfo(int facePosition, FaceOcclusion faceOcclusion, int faceDistance, int lightIntensity) {
        mFaceDistance = faceDistance;
        mFacePosition = facePosition;
        mLightIntensity = lightIntensity;
        mFaceOcclusion = faceOcclusion;
    }

    /**
     * 查看人脸距离类型
     *
     * @return 查看人脸距离类型
     */
    public final native int getFaceDistance();

    final native void setFaceDistance(int faceDistance);

    /**
     * 查看检测到人脸位置类型
     *
     * @return 查看检测到人脸位置类型
     */
    public final native int getFacePosition();

    final native void setFacePosition(int facePosition);

    /**
     * 查看人脸遮挡类型
     *
     * @return 人脸遮挡类型
     */
    public final native FaceOcclusion getFaceOcclusion();

    final native void setFaceOcclusion(FaceOcclusion faceOcclusion);

    /**
     * 查看入光强度
     *
     * @return 入光强度类型
     */
    public final native int getLightIntensity();

    final native void setLightIntensity(int lightIntensity);


    /**
     * 快速通过当前的人脸状态参数构建人脸状态信息
     *
     * @param facePosition  构建人脸位置状态
     * @param faceOcclusion 构建人脸遮挡状态
     * @param faceDistance  构建人脸距离状态
     * @param lightLevel    构建人脸光级状态
     * @return FaceStatusInfo人脸状态信息对象
     */
    public static native FaceStatusInfo buildFaceStatusInfo(int facePosition, FaceOcclusion faceOcclusion, int faceDistance, int lightLevel);
}
