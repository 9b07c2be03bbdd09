// Stand-in for the RTC SDK (cn.rongcloud.rtc.api.stream.RCRTCVideoView), written from the app's calls.
package cn.rongcloud.rtc.api.stream;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

import cn.rongcloud.rtc.core.EglRenderer;
import cn.rongcloud.rtc.core.RendererCommon;

/** The surface a video stream is drawn on. No media arrives here, so it stays empty. */
public class RCRTCVideoView extends SurfaceView {
    private RendererCommon.ScalingType scalingType = RendererCommon.ScalingType.SCALE_ASPECT_FIT;
    private boolean mirror;

    public RCRTCVideoView(Context context) { super(context); }

    public RCRTCVideoView(Context context, AttributeSet attrs) { super(context, attrs); }

    public void setScalingType(RendererCommon.ScalingType type) { scalingType = type; }

    public RendererCommon.ScalingType getScalingType() { return scalingType; }

    public void setMirror(boolean mirror) { this.mirror = mirror; }

    public boolean isMirror() { return mirror; }

    /**
     * Asks for the next drawn frame, scaled by scale, once. No media arrives here, so no frame is drawn and the
     * listener is not called.
     */
    public void addFrameListener(EglRenderer.FrameListener listener, float scale) {}

    /** Frees the renderer. */
    public void release() {}
}
