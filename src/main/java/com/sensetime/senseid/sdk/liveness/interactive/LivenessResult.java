/*
 * Immutable result of one liveness run, holding a result code, an error detail string, the signed
 * protobuf payload, and lists of verified frames, cropped face images and their rectangles.
 * Package code builds it and listener callbacks receive it.
 */
package com.sensetime.senseid.sdk.liveness.interactive;

import android.graphics.Rect;

import com.sensetime.senseid.sdk.liveness.interactive.common.type.ResultCode;

import java.util.List;

/**
 * 存储活体检测的结果数据
 */
public final class LivenessResult {
    private final ResultCode mResultCode;
    private final String mDetailErrorMessage;
    private final SignedObject mProtobufData;
    private final List<VerifiedFrame> mFrameList;
    private final List<SignedObject> mCroppedImages;
    private final List<Rect> mCroppedRects;

    /**
     * Shorter form that stores an empty string, not null, as the error detail.
     */
    LivenessResult(ResultCode code, SignedObject protobuf, List<VerifiedFrame> frameList, List<SignedObject> croppedImages, List<Rect> croppedRects) {
        this(code, protobuf, frameList, croppedImages, croppedRects, "");
    }

    LivenessResult(ResultCode code, SignedObject protobuf, List<VerifiedFrame> frameList, List<SignedObject> croppedImages, List<Rect> croppedRects, String errorMessage) {
        mResultCode = code;
        mDetailErrorMessage = errorMessage;
        mProtobufData = protobuf;
        // The lists are kept by reference, not copied.
        mFrameList = frameList;
        mCroppedImages = croppedImages;
        mCroppedRects = croppedRects;
    }

    /**
     * 查看该条结果返回的结果码
     *
     * @return 对应的结果码, 详情参考{@link com.sensetime.senseid.sdk.liveness.interactive.common.type.ResultCode}.
     */
    public final native ResultCode getResultCode();

    /**
     * 查看本次结果包含的详细错误信息
     *
     * @return 一个String信息, 这里面可以获取到当前检测返回的详细字符串错误描述
     */
    public final native String getDetailErrorMessage();

    /**
     * 获取 protobuf 数据
     *
     * @return protobuf对象, 详情参考{@link SignedObject}
     */
    public final native SignedObject getProtobufData();

    /**
     * 高级活体特有的属性, 返回一批图片和图片面部的rect
     *
     * @return 帧列表, 每帧包含图片和对应的人脸区域
     */
    public final List<VerifiedFrame> getFrameList() {
        // Returns the stored list itself, so changes a caller makes are seen by every other holder
        // of this result; the two getters below behave the same way.
        return mFrameList;
    }

    /**
     * 返回 SignedObject 裁剪人像数组
     *
     * @return 返回裁剪的人像数组
     */
    public final List<SignedObject> getCroppedImages() {
        return mCroppedImages;
    }

    /**
     * 获取 rect 裁剪人脸数组
     *
     * @return 返回裁剪的人脸数组
     */
    public final List<Rect> getCroppedRect() {
        return mCroppedRects;
    }

}
