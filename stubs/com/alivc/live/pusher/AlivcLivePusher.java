// Stand-in for the Aliyun live push SDK (com.alivc.live.pusher), written from the app's calls: the camera pusher. No camera, encoder or
// streaming server can be had here: starting the preview reports a camera error, and starting or
// reconnecting a push reports onConnectFail (listeners are called on the main thread). The calls
// check their order as a pusher does (init first; ignored after destroy).
package com.alivc.live.pusher;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceView;

public class AlivcLivePusher {
    private final Handler main = new Handler(Looper.getMainLooper());

    private AlivcLivePushConfig config;
    private boolean initialised;
    private boolean destroyed;
    private AlivcLivePushLogLevel logLevel = AlivcLivePushLogLevel.AlivcLivePushLogLevelInfo;
    private String logDirPath;
    private AlivcLivePushInfoListener infoListener;
    private AlivcLivePushErrorListener errorListener;
    private AlivcLivePushNetworkListener networkListener;

    public void init(Context context, AlivcLivePushConfig config) {
        if (context == null || config == null) {
            throw new IllegalArgumentException("context and config must not be null");
        }
        this.config = config;
        this.initialised = true;
        this.destroyed = false;
    }

    /** False after destroy (the call is ignored); throws before init. */
    private boolean checkReady() {
        if (destroyed) {
            return false;
        }
        if (!initialised) {
            throw new IllegalStateException("AlivcLivePusher is not initialised");
        }
        return true;
    }

    public void setLogLevel(AlivcLivePushLogLevel level) { this.logLevel = level; }
    public void setLogDirPath(String path) { this.logDirPath = path; }
    public void setLivePushInfoListener(AlivcLivePushInfoListener l) { this.infoListener = l; }
    public void setLivePushErrorListener(AlivcLivePushErrorListener l) { this.errorListener = l; }
    public void setLivePushNetworkListener(AlivcLivePushNetworkListener l) { this.networkListener = l; }

    public void startPreviewAysnc(SurfaceView surfaceView) {
        if (!checkReady()) {
            return;
        }
        final AlivcLivePushErrorListener l = errorListener;
        if (l != null) {
            main.post(() -> l.onSDKError(this, AlivcLivePushError.ALIVC_PUSHER_ERROR_CAMERA_UNAVAILABLE));
        }
    }

    public void stopPreview() {
        checkReady();
    }

    public void startPushAysnc(String url) {
        if (checkReady()) {
            connectFail();
        }
    }

    public void reconnectPushAsync(String url) {
        if (!checkReady()) {
            return;
        }
        final AlivcLivePushNetworkListener l = networkListener;
        if (l != null) {
            main.post(() -> {
                l.onReconnectStart(this);
                l.onReconnectFail(this);
            });
        }
    }

    private void connectFail() {
        final AlivcLivePushNetworkListener l = networkListener;
        if (l != null) {
            main.post(() -> l.onConnectFail(this));
        }
    }

    public void stopPush() {
        checkReady();
    }

    public void pause() {
        checkReady();
    }

    public void resumeAsync() {
        checkReady();
    }

    public void switchCamera() {
        checkReady();
    }

    public void setPreviewOrientation(AlivcPreviewOrientationEnum orientation) {
        if (checkReady()) {
            config.setPreviewOrientation(orientation);
        }
    }

    /**
     * Always false in this stub, since no push can ever start; the SDK reports whether a push is
     * running.
     */
    public boolean isPushing() {
        return false;
    }

    public void destroy() {
        destroyed = true;
        infoListener = null;
        errorListener = null;
        networkListener = null;
    }
}
