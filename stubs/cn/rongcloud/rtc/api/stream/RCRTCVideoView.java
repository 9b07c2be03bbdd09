// Stand-in for the RTC SDK (cn.rongcloud.rtc.api.stream.RCRTCVideoView), written from the app's calls.
package cn.rongcloud.rtc.api.stream;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.SurfaceView;

import cn.rongcloud.rtc.core.RendererCommon;

/** The surface a video stream is drawn on. No media arrives here, so it stays empty. */
public class RCRTCVideoView extends SurfaceView {
    private RendererCommon.ScalingType scalingType = RendererCommon.ScalingType.SCALE_ASPECT_FIT;
    private boolean mirror;
    private FrameListener frameListener;
    private float frameScale = 1f;

    /** Receives one rendered frame, scaled by the factor given with it. */
    public interface FrameListener {
        void onFrame(Bitmap frame);
    }

    public RCRTCVideoView(Context context) { super(context); }

    public RCRTCVideoView(Context context, AttributeSet attrs) { super(context, attrs); }

    public void setScalingType(RendererCommon.ScalingType type) { scalingType = type; }

    public RendererCommon.ScalingType getScalingType() { return scalingType; }

    public void setMirror(boolean mirror) { this.mirror = mirror; }

    public boolean isMirror() { return mirror; }

    /** Asks for the next rendered frame; no video is rendered here, so none is delivered. */
    public void addFrameListener(FrameListener listener, float scale) {
        frameListener = listener;
        frameScale = scale;
    }

    /** Frees the renderer. */
    public void release() { frameListener = null; }
}
