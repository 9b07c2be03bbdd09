/*
 * Captures the screen with MediaProjection into a SurfaceTexture of width by height and passes
 * each frame's transform matrix and timestamp to the ScreenFrameSink. init() must run first to
 * store the application context, the permission Intent, the size, the density and the stop
 * listener. start() then creates the projection, the texture, the Surface and the virtual display,
 * in that order. stop() and the projection's onStop callback both end in release(), which frees
 * these and clears the projection so start() can run again. Only the onStop path notifies the
 * CallTranscribe.
 */
package cn.rongcloud.sealmeeting.ui.widget.screen_cast;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.view.Surface;

import cn.rongcloud.rtc.api.stream.RCRTCVideoOutputStream;

/**
 * Screen sharing: mirrors the screen (with the permission result from the system's screen capture
 * request) onto a surface of the given size and density, whose frames are handed to the frame sink
 * (if any) for the meeting's screen stream. stop() ends the capture; when the system ends it, the
 * CallTranscribe is told.
 */
public class RongRTCScreenCastHelper {

    /** The capture was stopped by the system (or the user from the notification). */
    public interface CallTranscribe {
        /**
         * Invoked from the onStop callback, after the capture's display, surface and texture have
         * already been released.
         */
        void callStopTranscribe();
    }

    /**
     * Non-null only while a capture is running; start() checks it so a second call does not open
     * another projection.
     */
    private MediaProjection mediaProjection;
    private VirtualDisplay virtualDisplay;
    private SurfaceTexture surfaceTexture;
    private Surface surface;
    private RCRTCVideoOutputStream outputStream;
    private CallTranscribe callTranscribe;
    private ScreenFrameSink frameSink;
    private Context context;
    /**
     * Result Intent of the screen capture permission request; start() hands it to
     * getMediaProjection together with RESULT_OK.
     */
    private Intent permissionData;
    private int width;
    private int height;
    private int dpi;

    public void init(Context context, RCRTCVideoOutputStream outputStream, Intent permissionData,
                     int width, int height, int dpi, CallTranscribe callTranscribe) {
        // Only the application context is kept, so a helper that outlives the screen does not hold
        // on to the Activity.
        this.context = context.getApplicationContext();
        this.outputStream = outputStream;
        this.permissionData = permissionData;
        this.width = width;
        this.height = height;
        this.dpi = dpi;
        this.callTranscribe = callTranscribe;
    }

    /** Where the captured frames go. */
    public void setFrameSink(ScreenFrameSink frameSink) {
        this.frameSink = frameSink;
    }

    public RCRTCVideoOutputStream getOutputStream() {
        return outputStream;
    }

    public void start() {
        // Returns without doing anything when init() was not called, the permission Intent is
        // null, or a capture is already active.
        if (context == null || permissionData == null || mediaProjection != null) {
            return;
        }
        MediaProjectionManager manager = (MediaProjectionManager) context.getSystemService(Context.MEDIA_PROJECTION_SERVICE);
        if (manager == null) {
            return;
        }
        // A null projection returns before anything else is allocated, so there is nothing to
        // release.
        mediaProjection = manager.getMediaProjection(Activity.RESULT_OK, permissionData);
        if (mediaProjection == null) {
            return;
        }
        // With a null handler, the callback runs on the calling thread's looper. When the capture
        // ends from outside, resources are freed before the listener is told.
        mediaProjection.registerCallback(new MediaProjection.Callback() {
            @Override
            public void onStop() {
                release();
                if (callTranscribe != null) {
                    callTranscribe.callStopTranscribe();
                }
            }
        }, null);
        surfaceTexture = new SurfaceTexture(0);
        // The texture's buffer gets the same width and height that the virtual display is created
        // with below.
        surfaceTexture.setDefaultBufferSize(width, height);
        // For each frame, a new 16-float (4x4) matrix is filled with the texture's transform and
        // sent with the stored size and the frame timestamp. Frames are dropped while no sink is
        // set.
        surfaceTexture.setOnFrameAvailableListener(texture -> {
            if (frameSink != null) {
                float[] matrix = new float[16];
                texture.getTransformMatrix(matrix);
                frameSink.onTexture(0, width, height, matrix, 0, texture.getTimestamp());
            }
        });
        surface = new Surface(surfaceTexture);
        // The virtual display mirrors the screen into this Surface at the given size and dpi, so
        // frames arrive through the texture listener above.
        virtualDisplay = mediaProjection.createVirtualDisplay("ScreenShare", width, height, dpi,
                DisplayManager.VIRTUAL_DISPLAY_FLAG_PUBLIC, surface, null, null);
    }

    public void stop() {
        if (mediaProjection != null) {
            // The field is cleared before stop() is called, so a second call to this method finds
            // it null and does not stop the projection again.
            MediaProjection projection = mediaProjection;
            mediaProjection = null;
            projection.stop();
        }
        // Runs even when no projection is active, so a leftover display, surface or texture is
        // still freed.
        release();
    }

    /**
     * Frees resources in reverse order of creation: first the display that draws into the surface,
     * then the surface, then the texture. Each step checks for null, so a repeated call does
     * nothing more.
     */
    private void release() {
        if (virtualDisplay != null) {
            virtualDisplay.release();
            virtualDisplay = null;
        }
        if (surface != null) {
            surface.release();
            surface = null;
        }
        if (surfaceTexture != null) {
            surfaceTexture.release();
            surfaceTexture = null;
        }
        mediaProjection = null;
    }
}
