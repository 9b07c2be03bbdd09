package com.gk.lib.face.utils.face;

/**
 * 识别的检测请求状态
 */
public class RequestFeatureStatus {
    /**
     * 查询中
     */
    public static final int SEARCHING = 0;

    /**
     * 搜索成功
     */
    public static final int SUCCEED = 1;

    /**
     * 搜索失败
     */
    public static final int FAILED = 2;

    /**
     * 重试
     */
    public static final int TO_RETRY = 3;


}
