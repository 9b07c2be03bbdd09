package com.wellenor.prison.ui.wedgit.face.i;

import android.hardware.Camera;

/**
 * What a camera helper reports while it runs the camera for face capture.
 */
public interface CameraListener {

    /** The camera is open and previewing; displayOrientation is the preview's turn in degrees. */
    void onCameraOpened(Camera camera, int cameraId, int displayOrientation, boolean isMirror);

    /** One preview frame (NV21). */
    void onPreview(byte[] data, Camera camera);

    /**
     * The helper has closed the camera.
     */
    void onCameraClosed();

    /** The camera could not be opened or used. */
    void onCameraError(Exception e);

    /** The display turned while previewing. */
    void onCameraConfigurationChanged(int cameraID, int displayOrientation);
}
