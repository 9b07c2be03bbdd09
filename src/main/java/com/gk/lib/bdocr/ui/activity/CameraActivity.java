/*
 * Runs a one-shot capture. onCreate reads the path and content type and builds the view.
 * onSurfaceTextureAvailable opens the camera onto the preview surface. The shutter takes one JPEG,
 * writes it and finishes with type and path attached. The camera lives in one field and is
 * released on a failed open, on surface destruction or in onDestroy.
 */
package com.gk.lib.bdocr.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.TextureView;
import android.widget.Button;
import android.widget.FrameLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Takes the photo of an ID card (front or back) for OCR: a camera preview with a shutter button. The JPEG is
 * written to the path given in {@link #KEY_OUTPUT_FILE_PATH}; the result intent carries the
 * {@link #KEY_CONTENT_TYPE} back. Without a camera the activity ends with RESULT_CANCELED.
 */
@SuppressWarnings("deprecation")
public class CameraActivity extends Activity implements TextureView.SurfaceTextureListener {

    public static final String KEY_OUTPUT_FILE_PATH = "outputFilePath";
    public static final String KEY_CONTENT_TYPE = "contentType";
    public static final String KEY_NATIVE_ENABLE = "nativeEnable";
    public static final String KEY_NATIVE_MANUAL = "nativeEnableManual";

    public static final String CONTENT_TYPE_GENERAL = "general";
    public static final String CONTENT_TYPE_ID_CARD_FRONT = "IDCardFront";
    public static final String CONTENT_TYPE_ID_CARD_BACK = "IDCardBack";

    private String outputPath;
    private String contentType;
    private Camera camera;
    private TextureView textureView;
    /**
     * Set once a shot is requested, so repeated taps cannot start a second takePicture before the
     * activity finishes.
     */
    private boolean capturing;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        outputPath = getIntent().getStringExtra(KEY_OUTPUT_FILE_PATH);
        contentType = getIntent().getStringExtra(KEY_CONTENT_TYPE);
        if (TextUtils.isEmpty(contentType)) {
            contentType = CONTENT_TYPE_GENERAL;
        }
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        textureView = new TextureView(this);
        textureView.setSurfaceTextureListener(this);
        root.addView(textureView, new FrameLayout.LayoutParams(-1, -1));
        Button shutter = new Button(this);
        // Only IDCardBack gets the emblem-side label; general and front both show the
        // portrait-side label.
        shutter.setText(CONTENT_TYPE_ID_CARD_BACK.equals(contentType) ? "拍摄身份证国徽面" : "拍摄身份证人像面");
        shutter.setOnClickListener(v -> takePicture());
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(-2, -2, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        // 32 dp converted to pixels with the screen density, e.g. 64 px at density 2.
        lp.bottomMargin = (int) (32 * getResources().getDisplayMetrics().density);
        root.addView(shutter, lp);
        setContentView(root);
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        try {
            capturing = false;
            // The no-argument open returns the first back-facing camera, or null when the device
            // has none.
            camera = Camera.open();
            if (camera == null) {
                throw new IOException("no back camera");
            }
            // Turns only the preview for portrait; the saved JPEG keeps the sensor orientation.
            camera.setDisplayOrientation(90);
            camera.setPreviewTexture(surface);
            camera.startPreview();
        } catch (Exception e) {
            releaseCamera();
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    private void takePicture() {
        if (camera == null || capturing) {
            return;
        }
        capturing = true;
        // Only the JPEG callback is given. The result carries type and path even when saving
        // fails, with RESULT_CANCELED in that case.
        camera.takePicture(null, null, (data, cam) -> {
            boolean saved = save(data);
            Intent result = new Intent();
            result.putExtra(KEY_CONTENT_TYPE, contentType);
            result.putExtra(KEY_OUTPUT_FILE_PATH, outputPath);
            setResult(saved ? RESULT_OK : RESULT_CANCELED, result);
            finish();
        });
    }

    private boolean save(byte[] jpeg) {
        if (jpeg == null || TextUtils.isEmpty(outputPath)) {
            return false;
        }
        File file = new File(outputPath);
        File dir = file.getParentFile();
        // Missing parent folders are created first so the stream can open the file.
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        // An existing file at the path is overwritten, and the stream is closed either way.
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(jpeg);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    private void releaseCamera() {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            // Clearing the field turns a second release into a no-op, since
            // onSurfaceTextureDestroyed and onDestroy may both run.
            camera = null;
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        releaseCamera();
        // Returning true lets the TextureView release the surface itself once the camera has
        // stopped using it.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }

    @Override
    protected void onDestroy() {
        releaseCamera();
        super.onDestroy();
    }
}
