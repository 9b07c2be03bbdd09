package com.wellenor.prison.ui.wedgit.camera

import android.content.Context
import android.graphics.Outline
import android.graphics.SurfaceTexture
import android.hardware.Camera
import android.media.CamcorderProfile
import android.media.MediaRecorder
import android.net.Uri
import android.util.AttributeSet
import android.util.Log
import android.view.TextureView
import android.view.View
import android.view.ViewOutlineProvider
import java.io.File

/**
 * Round preview of the front camera for the check-in screen: hands every preview frame (NV21) to
 * [setOnPreview], and records the preview to a video file between [startRecording] and
 * [stopRecording] ([getOutputMediaFileUri] names the file).
 */
@Suppress("DEPRECATION")
class CircleCameraPreview @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : TextureView(context, attrs, defStyleAttr), TextureView.SurfaceTextureListener {

    private var mCamera: Camera? = null
    private var mCameraId = 0
    private var mPreviewSize: Camera.Size? = null
    private var mOnPreview: ((ByteArray, Camera) -> Unit)? = null
    private var mRecorder: MediaRecorder? = null
    /**
     * Every recording overwrites this one file; the internal cache is used when there is no
     * external cache.
     */
    private val mOutputFile: File by lazy {
        File(context.externalCacheDir ?: context.cacheDir, "video" + File.separator + "check_in.mp4")
    }

    init {
        surfaceTextureListener = this
        // The preview is clipped to the largest circle that fits the view.
        outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                // E.g. a 300 x 400 view gets a 300 circle starting 50 px from the top.
                val size = Math.min(view.width, view.height)
                val left = (view.width - size) / 2
                val top = (view.height - size) / 2
                outline.setOval(left, top, left + size, top + size)
            }
        }
        // Clipping follows the oval outline set above.
        clipToOutline = true
    }

    /** Called with each preview frame while the camera runs. */
    fun setOnPreview(onPreview: (ByteArray, Camera) -> Unit) {
        mOnPreview = onPreview
    }

    /** The size of the preview frames; null until the camera is open. */
    fun getPreviewSize(): Camera.Size? = mPreviewSize

    /** The file the last recording was written to. */
    fun getOutputMediaFileUri(): Uri = Uri.fromFile(mOutputFile)

    /** Starts recording the camera to [getOutputMediaFileUri]; does nothing without a camera or while recording. */
    fun startRecording() {
        val camera = mCamera ?: return
        // One recording at a time.
        if (mRecorder != null) return
        mOutputFile.parentFile?.mkdirs()
        val recorder = MediaRecorder()
        try {
            // The camera must be unlocked before setCamera so the recorder can use it;
            // relockCamera gives it back.
            camera.unlock()
            recorder.setCamera(camera)
            // MediaRecorder needs this order: sources, then profile, then output file, then
            // prepare and start; another order throws.
            recorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER)
            recorder.setVideoSource(MediaRecorder.VideoSource.CAMERA)
            recorder.setProfile(CamcorderProfile.get(mCameraId, CamcorderProfile.QUALITY_LOW))
            recorder.setOutputFile(mOutputFile.absolutePath)
            // Tells players to turn the video 270 degrees; the recorded frames themselves are not
            // turned.
            recorder.setOrientationHint(270)
            recorder.prepare()
            recorder.start()
            // Set only after start succeeded, so stopRecording ignores a failed start.
            mRecorder = recorder
        } catch (e: Exception) {
            Log.e(TAG, "startRecording: ${e.message}")
            // On failure the recorder is freed and the camera locked again for the preview.
            recorder.release()
            relockCamera()
        }
    }

    /** Stops a running recording and gives the camera back to the preview. */
    fun stopRecording() {
        val recorder = mRecorder ?: return
        // Cleared first, so a second call returns at once even if stop throws.
        mRecorder = null
        try {
            recorder.stop()
        } catch (e: Exception) {
            // stop() throws when nothing was recorded yet: the file is then incomplete.
            Log.e(TAG, "stopRecording: ${e.message}")
        }
        // Release and relock run even when stop threw.
        recorder.release()
        relockCamera()
    }

    private fun relockCamera() {
        try {
            mCamera?.lock()
        } catch (e: Exception) {
            Log.e(TAG, "lock: ${e.message}")
        }
    }

    override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {
        try {
            mCameraId = frontCameraId()
            val camera = Camera.open(mCameraId) ?: return
            mCamera = camera
            // Turns only what the screen shows; frames passed to setOnPreview keep the sensor's
            // orientation.
            camera.setDisplayOrientation(90)
            mPreviewSize = camera.parameters.previewSize
            camera.setPreviewTexture(surface)
            camera.setPreviewCallback { data, cam ->
                if (data != null) mOnPreview?.invoke(data, cam)
            }
            camera.startPreview()
        } catch (e: Exception) {
            Log.e(TAG, "open camera: ${e.message}")
            // Frees whatever was opened, so the next surface can open the camera again.
            releaseCamera()
        }
    }

    private fun frontCameraId(): Int {
        val info = Camera.CameraInfo()
        for (i in 0 until Camera.getNumberOfCameras()) {
            Camera.getCameraInfo(i, info)
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                return i
            }
        }
        // Without a front camera, camera 0 is used.
        return 0
    }

    private fun releaseCamera() {
        // The recording stops before the camera is released, since the recorder holds it.
        stopRecording()
        mCamera?.let {
            it.setPreviewCallback(null)
            it.stopPreview()
            it.release()
        }
        mCamera = null
        mPreviewSize = null
    }

    override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {}

    override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
        releaseCamera()
        // true lets the TextureView release the surface itself.
        return true
    }

    override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {}

    companion object {
        private const val TAG = "CircleCameraPreview"
    }
}
