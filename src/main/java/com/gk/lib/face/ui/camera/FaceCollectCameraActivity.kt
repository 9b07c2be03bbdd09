/*
 * Runs one front-camera capture. The camera opens when the preview surface is ready, and the
 * shutter takes a single JPEG. The callback decodes, rotates and saves it, then finishes with the
 * file path or a cancel. Callers start it with navigator and read KEY_RESULT in onActivityResult.
 * The camera is released on failure, on surface destruction and in onDestroy.
 */
package com.gk.lib.face.ui.camera

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.SurfaceTexture
import android.hardware.Camera
import android.os.Bundle
import android.view.Gravity
import android.view.TextureView
import android.widget.Button
import android.widget.FrameLayout
import java.io.File

/**
 * Takes a face photo with the front camera: a preview and a shutter button. The photo (turned upright) is
 * saved in the cache dir and its path returned in the "result" extra with RESULT_OK.
 */
@Suppress("DEPRECATION")
class FaceCollectCameraActivity : Activity(), TextureView.SurfaceTextureListener {

    private var camera: Camera? = null
    private var cameraId = 0
    /**
     * Blocks repeated shutter taps while a picture is pending; releaseCamera clears it.
     */
    private var capturing = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val root = FrameLayout(this)
        root.setBackgroundColor(Color.BLACK)
        val texture = TextureView(this)
        texture.surfaceTextureListener = this
        root.addView(texture, FrameLayout.LayoutParams(-1, -1))
        val shutter = Button(this)
        shutter.text = "拍照"
        shutter.setOnClickListener { takePicture() }
        val lp = FrameLayout.LayoutParams(-2, -2, Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL)
        lp.bottomMargin = (32 * resources.displayMetrics.density).toInt()
        root.addView(shutter, lp)
        setContentView(root)
    }

    override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {
        try {
            cameraId = frontCameraId()
            // Opening may throw or return null; both end in the catch, which cancels and closes
            // the screen.
            val cam = Camera.open(cameraId) ?: throw IllegalStateException("no camera")
            camera = cam
            cam.setDisplayOrientation(90)
            cam.setPreviewTexture(surface)
            cam.startPreview()
        } catch (e: Exception) {
            releaseCamera()
            setResult(RESULT_CANCELED)
            finish()
        }
    }

    /**
     * Returns the first camera reporting front facing, and falls back to id 0 on a device without
     * one.
     */
    private fun frontCameraId(): Int {
        val info = Camera.CameraInfo()
        for (i in 0 until Camera.getNumberOfCameras()) {
            Camera.getCameraInfo(i, info)
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                return i
            }
        }
        return 0
    }

    private fun takePicture() {
        val cam = camera ?: return
        if (capturing) {
            return
        }
        capturing = true
        // Only the JPEG callback is registered, and whatever the outcome the activity finishes
        // here.
        cam.takePicture(null, null) { data, _ ->
            val path = save(data)
            if (path != null) {
                setResult(RESULT_OK, Intent().putExtra(KEY_RESULT, path))
            } else {
                setResult(RESULT_CANCELED)
            }
            finish()
        }
    }

    private fun save(jpeg: ByteArray?): String? {
        if (jpeg == null) {
            return null
        }
        // Data that cannot be decoded ends the save with null.
        val bitmap = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.size) ?: return null
        // The front camera's picture is rotated by 270 degrees against the portrait screen.
        val upright = CameraUtils.rotateImageView(270, bitmap) ?: bitmap
        // The millisecond timestamp gives each shot its own file name in the cache dir.
        val file = CameraUtils.saveBitmapFile(upright, cacheDir.absolutePath, "face_${System.currentTimeMillis()}.jpg")
        // The original is recycled only when rotation produced a separate bitmap, never the one
        // just saved.
        if (upright !== bitmap) {
            bitmap.recycle()
        }
        // A null file means saving failed, which takePicture reports as RESULT_CANCELED.
        return file?.absolutePath
    }

    private fun releaseCamera() {
        camera?.let {
            it.stopPreview()
            it.release()
        }
        camera = null
        capturing = false
    }

    override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {}

    override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
        releaseCamera()
        return true
    }

    override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {}

    override fun onDestroy() {
        releaseCamera()
        super.onDestroy()
    }

    companion object {
        const val KEY_RESULT = "result"

        /**
         * The result comes back to the caller's onActivityResult under requestCode.
         */
        @JvmStatic
        fun navigator(activity: Activity, requestCode: Int) {
            activity.startActivityForResult(Intent(activity, FaceCollectCameraActivity::class.java), requestCode)
        }
    }
}
