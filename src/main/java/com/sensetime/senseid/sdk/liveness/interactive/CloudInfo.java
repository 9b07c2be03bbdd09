/*
 * Holds the outcome of a cloud check as four final values: the request id, the HTTP status code,
 * the cloud error code and a liveness score. Instances are built only inside this package and
 * handed to listener callbacks.
 */
package com.sensetime.senseid.sdk.liveness.interactive;

/**
 * 存储云相关的信息
 */
public final class CloudInfo {
    private final String mRequestId;
    private final int mStatusCode;
    private final int mCloudCode;
    private final double mLivenessScore;

    /**
     * Used for results that carry no score; the score is set to -1, so -1 marks an instance built
     * through this form.
     */
    CloudInfo(String requestId, int statusCode, int cloudCode) {
        this(requestId, statusCode, cloudCode, -1);
    }

    CloudInfo(String requestId, int statusCode, int cloudCode, double livinessScore) {
        mRequestId = requestId;
        mStatusCode = statusCode;
        mCloudCode = cloudCode;
        mLivenessScore = livinessScore;
    }

    /**
     * 获得云端服务返回的http response header中的“x-request-id”内容
     *
     * @return 字符串，云端服务返回的http response header中的“x-request-id”内容
     */
    public final native String getRequestId();

    /**
     * 获得云端服务返回的http状态码
     *
     * @return 整数, 云端服务返回的http状态码
     */
    public final native int getStatusCode();

    /**
     * 获得云端服务返回的错误码
     *
     * @return 整数, 云端服务返回的错误码
     */
    public final native int getCloudCode();

    /**
     * 获得云端的最终的活体评分
     *
     * @return 浮点值, 云端的活体评分
     */
    public final native double getLivenessScore();

    /**
     * 获取一个CloudInfo实体的字符串描述
     *
     * @return 返回CloudInfo实体的字符串描述
     */
    @Override
    public final native String toString();
}
