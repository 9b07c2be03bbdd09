/*
 * Opens one camera by index, sets its display orientation and the preview size whose shape best
 * fits the view, then passes every preview frame to the listener through onPreviewFrame. A caller
 * builds it, calls init() so the view's surface callbacks can attach the preview whenever the
 * surface appears, then calls start(); stop() and release() close it again. mCamera is the only
 * open-or-closed state: start() does nothing while it is set, stop() does nothing while it is
 * null, and the surface callbacks act only when it is set. Failures inside start() never escape;
 * they close the camera and go to onCameraError.
 */
package com.wellenor.prison.utils.camera;

import android.graphics.Point;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;

import java.util.List;

/**
 * Runs one android.hardware.Camera for the face screens: opens the chosen camera, previews it on a
 * TextureView or SurfaceView, hands every frame to the CameraListener and closes it again.
 * Built with CameraHelper.Builder; init() hooks the preview view, start()/stop() open and close
 * the camera, release() drops everything.
 */
public class CameraHelper implements Camera.PreviewCallback {

    /**
     * Null whenever no camera is open; closeCamera() resets it so a later start() can open one
     * again.
     */
    private Camera mCamera;
    /**
     * Index picked by start(); getCameraOri() reads it, so it must be set before the orientation
     * is computed.
     */
    private int mCameraId;
    private final Point previewViewSize;
    private final View previewDisplayView;
    /**
     * Null means the highest camera index; an id above the highest index is ignored.
     */
    private final Integer specificCameraId;
    private final boolean isMirror;
    /**
     * One of the Surface.ROTATION_* values, turned into degrees by getCameraOri().
     */
    private final int rotation;
    private CameraListener cameraListener;
    /**
     * Degrees last passed to setDisplayOrientation and reported to onCameraOpened.
     */
    private int displayOrientation = 0;

    private CameraHelper(Builder builder) {
        previewDisplayView = builder.previewDisplayView;
        specificCameraId = builder.specificCameraId;
        cameraListener = builder.cameraListener;
        rotation = builder.rotation;
        previewViewSize = builder.previewViewSize;
        isMirror = builder.isMirror;
    }

    /** Starts the camera once the preview view can show it. */
    public void init() {
        // Without these hooks a surface that appears after start() is never attached, and a
        // destroyed surface does not close the camera; a view of any other type gets no hook.
        if (previewDisplayView instanceof TextureView) {
            ((TextureView) previewDisplayView).setSurfaceTextureListener(textureListener);
        } else if (previewDisplayView instanceof SurfaceView) {
            ((SurfaceView) previewDisplayView).getHolder().addCallback(surfaceCallback);
        }
        if (isMirror && previewDisplayView != null) {
            // Only the view's drawing is flipped; the frame bytes passed to onPreview stay as the
            // camera gives them.
            previewDisplayView.setScaleX(-1);
        }
    }

    /** Opens the camera and starts the preview (nothing when it already runs). */
    public synchronized void start() {
        if (mCamera != null) {
            return;
        }
        try {
            // Default is the last index, e.g. 2 cameras give id 1; specificCameraId 0 makes it 0,
            // while 5 leaves it at 1. With no camera the index is -1 and the check below throws.
            mCameraId = Camera.getNumberOfCameras() - 1;
            if (specificCameraId != null && specificCameraId <= mCameraId) {
                mCameraId = specificCameraId;
            }
            if (mCameraId < 0) {
                throw new IllegalStateException("no camera");
            }
            mCamera = Camera.open(mCameraId);
            // A null result becomes an exception so the catch below reports it like any other
            // failure.
            if (mCamera == null) {
                throw new IllegalStateException("camera " + mCameraId + " could not be opened");
            }
            // Must run after mCameraId is set, because the result depends on that camera's facing
            // and mounting angle.
            displayOrientation = getCameraOri(rotation);
            mCamera.setDisplayOrientation(displayOrientation);
            Camera.Parameters parameters = mCamera.getParameters();
            // Parameters are read, changed and written back before the preview starts; with no
            // supported size list the camera keeps its current preview size.
            Camera.Size size = getBestSupportedSize(parameters.getSupportedPreviewSizes(), previewViewSize);
            if (size != null) {
                parameters.setPreviewSize(size.width, size.height);
            }
            mCamera.setParameters(parameters);
            if (previewDisplayView instanceof TextureView) {
                SurfaceTexture texture = ((TextureView) previewDisplayView).getSurfaceTexture();
                // If the texture is not ready yet, the preview starts without it and
                // onSurfaceTextureAvailable attaches it later.
                if (texture != null) {
                    mCamera.setPreviewTexture(texture);
                }
            } else if (previewDisplayView instanceof SurfaceView) {
                mCamera.setPreviewDisplay(((SurfaceView) previewDisplayView).getHolder());
            }
            // Registered before startPreview so the first frame already reaches the listener.
            mCamera.setPreviewCallback(this);
            mCamera.startPreview();
            if (cameraListener != null) {
                cameraListener.onCameraOpened(mCamera, mCameraId, displayOrientation, isMirror);
            }
        } catch (Exception e) {
            // Releases a camera that opened but failed in a later step, so mCamera is null again
            // and the next start() can retry.
            closeCamera();
            if (cameraListener != null) {
                cameraListener.onCameraError(e);
            }
        }
    }

    /** Stops the preview and closes the camera. */
    public synchronized void stop() {
        if (mCamera == null) {
            return;
        }
        // onCameraClosed fires only when a camera was actually open.
        closeCamera();
        if (cameraListener != null) {
            cameraListener.onCameraClosed();
        }
    }

    /** Stops the camera and forgets the listener. */
    public synchronized void release() {
        stop();
        // Cleared after stop() so the listener still gets onCameraClosed; afterwards no callback
        // of any kind reaches it.
        cameraListener = null;
    }

    private void closeCamera() {
        if (mCamera != null) {
            // Cleared first so no frame reaches the listener while the camera is being torn down.
            mCamera.setPreviewCallback(null);
            try {
                mCamera.stopPreview();
            } catch (RuntimeException ignored) {
                // already stopped
            }
            mCamera.release();
            mCamera = null;
        }
    }

    private int getCameraOri(int rotation) {
        // Starting value kept for rotation codes outside the four cases below, e.g. 5 stays 450.
        int degrees = rotation * 90;
        switch (rotation) {
            case Surface.ROTATION_0:
                degrees = 0;
                break;
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
            default:
                break;
        }
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(mCameraId, info);
        int result;
        // Front camera: add, then take the complement because its preview is mirrored. E.g.
        // mounting 270 at ROTATION_0 gives 270, then (360 - 270) % 360 = 90; at ROTATION_90, (270
        // + 90) % 360 = 0 stays 0.
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            result = (info.orientation + degrees) % 360;
            result = (360 - result) % 360;
        } else {
            // Back camera: subtract, with +360 keeping the value non-negative; e.g. mounting 90 at
            // ROTATION_270 gives (90 - 270 + 360) % 360 = 180.
            result = (info.orientation - degrees + 360) % 360;
        }
        return result;
    }

    /** The supported size whose shape is closest to the preview view's (the first one without a view size). */
    private Camera.Size getBestSupportedSize(List<Camera.Size> sizes, Point viewSize) {
        if (sizes == null || sizes.isEmpty()) {
            return null;
        }
        if (viewSize == null || viewSize.x <= 0 || viewSize.y <= 0) {
            return sizes.get(0);
        }
        // Long side over short side, so portrait and landscape compare alike; only shape counts,
        // not resolution.
        float viewRatio = Math.max(viewSize.x, viewSize.y) / (float) Math.min(viewSize.x, viewSize.y);
        Camera.Size best = sizes.get(0);
        float bestDiff = Float.MAX_VALUE;
        for (Camera.Size s : sizes) {
            float ratio = Math.max(s.width, s.height) / (float) Math.min(s.width, s.height);
            float diff = Math.abs(ratio - viewRatio);
            // Strict < keeps the earlier size on a tie. E.g. view 1080x1920 (1.78): 640x480 (1.33)
            // differs by 0.44 and 1280x720 (1.78) by 0, so 1280x720 wins.
            if (diff < bestDiff) {
                bestDiff = diff;
                best = s;
            }
        }
        return best;
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        if (cameraListener != null) {
            // Frames pass straight through; after release() they are dropped.
            cameraListener.onPreview(data, camera);
        }
    }

    private final TextureView.SurfaceTextureListener textureListener = new TextureView.SurfaceTextureListener() {
        @Override
        public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
            // Only an already open camera is attached here; if start() runs later, it reads the
            // texture itself.
            if (mCamera != null) {
                try {
                    mCamera.setPreviewTexture(surface);
                    mCamera.startPreview();
                } catch (Exception e) {
                    if (cameraListener != null) {
                        cameraListener.onCameraError(e);
                    }
                }
            }
        }

        @Override
        public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        }

        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
            // Losing the surface closes the camera and sends onCameraClosed to the listener.
            stop();
            return false;
        }

        @Override
        public void onSurfaceTextureUpdated(SurfaceTexture surface) {
        }
    };

    private final SurfaceHolder.Callback surfaceCallback = new SurfaceHolder.Callback() {
        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            // Sets the holder and restarts the preview once the surface exists; errors go to
            // onCameraError instead of escaping.
            if (mCamera != null) {
                try {
                    mCamera.setPreviewDisplay(holder);
                    mCamera.startPreview();
                } catch (Exception e) {
                    if (cameraListener != null) {
                        cameraListener.onCameraError(e);
                    }
                }
            }
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            // The camera closes with its surface, and a new surface does not reopen it; start()
            // must be called again.
            stop();
        }
    };

    /**
     * Unset options mean no view, no mirror, the highest camera index, no listener, the first
     * supported size and ROTATION_0.
     */
    public static final class Builder {
        private View previewDisplayView;
        private boolean isMirror;
        private Integer specificCameraId;
        private CameraListener cameraListener;
        private Point previewViewSize;
        private int rotation;

        public Builder previewOn(View view) {
            previewDisplayView = view;
            return this;
        }

        public Builder isMirror(boolean mirror) {
            isMirror = mirror;
            return this;
        }

        public Builder previewViewSize(Point size) {
            previewViewSize = size;
            return this;
        }

        public Builder rotation(int rotation) {
            this.rotation = rotation;
            return this;
        }

        public Builder specificCameraId(Integer id) {
            specificCameraId = id;
            return this;
        }

        public Builder cameraListener(CameraListener listener) {
            cameraListener = listener;
            return this;
        }

        /**
         * Each call makes a new helper from the current options, so the builder can be reused.
         */
        public CameraHelper build() {
            return new CameraHelper(this);
        }
    }
}
