/*
 * Ties an Android camera's lifetime to both the activity (onResume, onPause, onDestroy) and the
 * preview surface (surfaceCreated, surfaceDestroyed). The camera is opened only while both are
 * live and closed as soon as either goes. Frames are pulled one at a time through a one-shot
 * preview callback: each frame that fails to decode asks for the next one, so decoding runs as a
 * loop only while the decoding flag is set. A decoded text latches done, which stops any further
 * opening and frame requests.
 */
package cn.rongcloud.rce.kit.qrcode.barcodescanner;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.io.IOException;

import cn.rongcloud.rce.kit.qrcode.qrcodemanager.QRCodeResultManager;
import cn.rongcloud.rce.lib.log.RceLog;

/**
 * Runs the camera of a {@link DecoratedBarcodeView} with the screen's life and decodes its preview frames
 * while decoding is on. The first code found ends the scan: with needResultBack it goes back to the caller
 * as the "result" extra, otherwise QRCodeResultManager acts on it.
 */
public class CaptureManager implements SurfaceHolder.Callback, Camera.PreviewCallback {
    private static final String TAG = "CaptureManager";
    private static final String SAVED_DECODING = "capture_decoding";

    private final Activity activity;
    private final DecoratedBarcodeView barcodeView;
    private final boolean needResultBack;
    private final QRCodeReader reader = new QRCodeReader();
    private Camera camera;
    /**
     * Starts false, so no frame is decoded until decode() is called or a saved state restores the
     * flag.
     */
    private boolean decoding;
    private boolean resumed;
    private boolean surfaceReady;
    /**
     * Once set, by a result or by onDestroy, nothing reopens the camera or requests frames again.
     */
    private boolean done;

    public CaptureManager(Activity activity, DecoratedBarcodeView barcodeView, boolean needResultBack) {
        this.activity = activity;
        this.barcodeView = barcodeView;
        this.needResultBack = needResultBack;
        barcodeView.getPreview().getHolder().addCallback(this);
    }

    /** A screen recreated after a stop goes on in the decoding state it was left in. */
    public void initializeFromIntent(Intent intent, Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // The intent is not read. The saved flag falls back to the current value when the key
            // is absent.
            decoding = savedInstanceState.getBoolean(SAVED_DECODING, decoding);
        }
    }

    public void decode() {
        decoding = true;
        // Needed to restart the frame loop. After stopDecode the loop stops by itself, because
        // onPreviewFrame then requests no next frame.
        requestFrame();
    }

    public void stopDecode() {
        decoding = false;
    }

    public void onResume() {
        resumed = true;
        openCamera();
    }

    public void onPause() {
        resumed = false;
        closeCamera();
    }

    public void onDestroy() {
        done = true;
        closeCamera();
    }

    public void onSaveInstanceState(Bundle outState) {
        outState.putBoolean(SAVED_DECODING, decoding);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceReady = true;
        // Activity resume and surface creation can arrive in either order. Whichever comes second
        // finds both flags set and opens the camera.
        openCamera();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceReady = false;
        closeCamera();
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera cam) {
        if (!decoding || done || cam == null) {
            return;
        }
        // The frame layout follows the camera's preview size, so width and height are read from
        // the camera parameters on every frame.
        Camera.Size size = cam.getParameters().getPreviewSize();
        String text = decodeFrame(data, size.width, size.height);
        if (text == null) {
            requestFrame();
        } else {
            handleResult(text);
        }
    }

    private void openCamera() {
        if (camera != null || !resumed || !surfaceReady || done) {
            return;
        }
        try {
            camera = Camera.open();
            if (camera == null) {
                return; // no back camera: nothing to scan with
            }
            camera.setPreviewDisplay(barcodeView.getPreview().getHolder());
            camera.startPreview();
            // Takes effect only when decoding is already on, such as after a restored state or a
            // decode() call made before the camera opened.
            requestFrame();
        } catch (IOException | RuntimeException e) {
            RceLog.e(TAG, "camera not available: " + e);
            // Releases a camera that opened but failed to start its preview, so a later attempt
            // can open it again.
            closeCamera();
        }
    }

    private void closeCamera() {
        if (camera != null) {
            // Cleared before the preview stops, so no frame callback reaches this object after
            // release.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    private void requestFrame() {
        if (camera != null && decoding && !done) {
            camera.setOneShotPreviewCallback(this);
        }
    }

    /** The text of the QR code in an NV21 preview frame, or null when the frame holds none. */
    private String decodeFrame(byte[] yuv, int width, int height) {
        try {
            // Uses the whole frame, unflipped, as the crop area. A ReaderException or
            // IllegalArgumentException both count as no code in this frame.
            PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(yuv, width, height, 0, 0, width, height, false);
            return reader.decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
        } catch (ReaderException | IllegalArgumentException e) {
            return null;
        } finally {
            // Runs on success and failure alike, so the reader carries no state into the next
            // frame.
            reader.reset();
        }
    }

    private void handleResult(String text) {
        // The flags are set and the camera closed before the result is handed on, so a frame
        // already in flight is dropped by onPreviewFrame's check.
        decoding = false;
        done = true;
        closeCamera();
        if (needResultBack) {
            Intent data = new Intent();
            data.putExtra("result", text);
            activity.setResult(Activity.RESULT_OK, data);
            activity.finish();
        } else {
            QRCodeResultManager.handleQrCode(activity, text, false);
        }
    }
}
