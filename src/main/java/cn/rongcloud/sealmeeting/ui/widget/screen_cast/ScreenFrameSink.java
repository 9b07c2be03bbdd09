package cn.rongcloud.sealmeeting.ui.widget.screen_cast;

/**
 * 屏幕帧Sink
 */
public interface ScreenFrameSink {
    /**
     * 屏幕帧回调
     *
     * @param textureId        纹理Id
     * @param width            宽
     * @param height           高
     * @param mtx              纹理变换矩阵
     * @param rotation         屏幕旋转角度
     * @param timestampNs      时间戳
     */
    void onTexture(int textureId, int width, int height, float[] mtx, int rotation, long timestampNs);
}
