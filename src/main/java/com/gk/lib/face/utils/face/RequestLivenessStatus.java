package com.gk.lib.face.utils.face;

/**
 * 活体检测的检测请求状态
 */
public class RequestLivenessStatus {
    /**
     * 分析中
     */
    public static final int ANALYZING = 10;
}
