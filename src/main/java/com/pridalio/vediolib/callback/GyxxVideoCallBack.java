package com.pridalio.vediolib.callback;

/**
 * 视频播放接口
 *
 */

public interface GyxxVideoCallBack {

    /**
     * 播放状态监听
     * @param playState 播放状态
     */
    void onPlayStateListener(int playState);

    /**
     * 播放时间变化
     * @param currentTime 当前时间
     * @param totalTime 总时间
     */
    void updateProgressListener(long currentTime , long totalTime);
}
