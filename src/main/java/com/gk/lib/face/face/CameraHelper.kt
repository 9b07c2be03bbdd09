/*
 * Manages one android.hardware.Camera whose lifetime follows the preview surface. init either
 * starts at once or registers a listener whose create and destroy events call start and stop. The
 * camera field doubles as the open flag, and start, stop and release are synchronized, so repeated
 * starts do nothing. Each start reads the Builder's values to choose orientation, preview size and
 * focus mode. Frames go from the preview callback straight to the listener.
 */
package com.gk.lib.face.face

import android.graphics.Point
import android.graphics.SurfaceTexture
import android.hardware.Camera
import android.view.Surface
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.TextureView
import android.view.View
import com.wellenor.prison.ui.wedgit.face.i.CameraListener

/**
 * Front/back camera preview for face capture (android.hardware.Camera): opens the camera given by
 * specificCameraId, previews on a TextureView or SurfaceView and hands every preview frame (NV21) to the
 * [CameraListener]. Built with [Builder]; init() opens and starts, stop()/start() pause and resume,
 * release() closes.
 */
@Suppress("DEPRECATION")
class CameraHelper private constructor(builder: Builder) {

    private val previewDisplayView: View? = builder.previewDisplayView
    private val specificCameraId: Int? = builder.specificCameraId
    private val cameraListener: CameraListener? = builder.cameraListener
    private val isMirror: Boolean = builder.isMirror
    private val specificPreviewSize: Point? = builder.previewSize
    private val previewViewSize: Point? = builder.previewViewSize
    private val rotation: Int = builder.rotation
    private val additionalRotation: Int = builder.additionalRotation

    private var camera: Camera? = null
    /**
     * Set again from specificCameraId on every start.
     */
    private var cameraId: Int = Camera.CameraInfo.CAMERA_FACING_FRONT
    /**
     * Keeps its last value when no size could be chosen.
     */
    private var previewSize: Camera.Size? = null
    private var displayOrientation = 0

    fun init() {
        when (previewDisplayView) {
            is TextureView -> {
                val tv = previewDisplayView
                // A texture that already exists will not fire onSurfaceTextureAvailable, so the
                // preview starts now; the listener still handles later re-creation.
                if (tv.isAvailable) {
                    start()
                }
                tv.surfaceTextureListener = textureListener
            }
            is SurfaceView -> previewDisplayView.holder.addCallback(surfaceCallback)
            else -> start()
        }
    }

    @Synchronized
    fun start() {
        // A second call, as from init and the surface callback together, leaves the open camera as
        // it is.
        if (camera != null) {
            return
        }
        try {
            // The fallback passes CAMERA_FACING_FRONT's value, 0, to Camera.open as a camera
            // index.
            cameraId = specificCameraId ?: Camera.CameraInfo.CAMERA_FACING_FRONT
            // A null from Camera.open is turned into an exception, so the catch below reports it.
            val cam = Camera.open(cameraId) ?: throw IllegalStateException("camera $cameraId not available")
            camera = cam
            displayOrientation = displayOrientationOf(cameraId)
            cam.setDisplayOrientation(displayOrientation)
            val parameters = cam.parameters
            parameters.previewFormat = android.graphics.ImageFormat.NV21
            // Null only when no sizes are listed; the camera's own default size then stays.
            val size = bestPreviewSize(parameters.supportedPreviewSizes)
            if (size != null) {
                parameters.setPreviewSize(size.width, size.height)
                previewSize = size
            }
            parameters.supportedFocusModes?.let {
                if (it.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
                    parameters.focusMode = Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO
                }
            }
            cam.parameters = parameters
            // If the view is neither type, no preview target is set.
            when (previewDisplayView) {
                is TextureView -> cam.setPreviewTexture(previewDisplayView.surfaceTexture)
                is SurfaceView -> cam.setPreviewDisplay(previewDisplayView.holder)
            }
            // Frames with null data or a null camera are dropped before they reach the listener.
            cam.setPreviewCallback { data, c -> if (data != null && c != null) cameraListener?.onPreview(data, c) }
            cam.startPreview()
            cameraListener?.onCameraOpened(cam, cameraId, displayOrientation, isMirror)
        } catch (e: Exception) {
            // Releasing and clearing here lets a later start try again instead of returning early.
            camera?.release()
            camera = null
            cameraListener?.onCameraError(e)
        }
    }

    @Synchronized
    fun stop() {
        val cam = camera ?: return
        // The callback is cleared first, so no frame reaches the listener during stopPreview or
        // after release.
        cam.setPreviewCallback(null)
        cam.stopPreview()
        cam.release()
        camera = null
        cameraListener?.onCameraClosed()
    }

    fun isStopped(): Boolean = camera == null

    @Synchronized
    fun release() {
        // After stopping, the listeners are removed so that later surface events cannot reopen the
        // camera.
        stop()
        (previewDisplayView as? TextureView)?.surfaceTextureListener = null
        (previewDisplayView as? SurfaceView)?.holder?.removeCallback(surfaceCallback)
    }

    private fun displayOrientationOf(id: Int): Int {
        val info = Camera.CameraInfo()
        Camera.getCameraInfo(id, info)
        val degrees = when (rotation) {
            Surface.ROTATION_90 -> 90
            Surface.ROTATION_180 -> 180
            Surface.ROTATION_270 -> 270
            else -> 0
        }
        // Front cameras mirror, so the angle is negated. A front sensor at 270 with ROTATION_90
        // gives (360 - 0) % 360 = 0; a back sensor at 90 with ROTATION_0 gives 90.
        var result = if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            (360 - (info.orientation + degrees) % 360) % 360
        } else {
            (info.orientation - degrees + 360) % 360
        }
        if (additionalRotation != 0) {
            // For example, 270 plus an additional 180 gives 450 % 360 = 90.
            result = (result + additionalRotation) % 360
        }
        return result
    }

    private fun bestPreviewSize(sizes: List<Camera.Size>?): Camera.Size? {
        if (sizes.isNullOrEmpty()) {
            return null
        }
        // Uses an explicit previewSize first, then the view size, and otherwise the first
        // supported size.
        val wanted = specificPreviewSize ?: previewViewSize ?: return sizes[0]
        sizes.firstOrNull { it.width == wanted.x && it.height == wanted.y }?.let { return it }
        // maxOf keeps a zero height from dividing by zero.
        val ratio = wanted.x.toFloat() / maxOf(1, wanted.y)
        // Aspect ratio mismatch is weighted by 1000 before the width gap. For a wanted 1280x720,
        // 1280x960 scores about 444, while 960x540 scores about 320 and wins.
        return sizes.minByOrNull { Math.abs(it.width.toFloat() / it.height - ratio) * 1000 + Math.abs(it.width - wanted.x) }
    }

    private val textureListener = object : TextureView.SurfaceTextureListener {
        override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) = start()
        override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {
            // A size change does not reopen the camera; only the listener is told.
            cameraListener?.onCameraConfigurationChanged(cameraId, displayOrientation)
        }

        override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
            stop()
            // Returning true lets the TextureView release the SurfaceTexture itself.
            return true
        }

        override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {}
    }

    private val surfaceCallback = object : SurfaceHolder.Callback {
        override fun surfaceCreated(holder: SurfaceHolder) = start()
        override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
            cameraListener?.onCameraConfigurationChanged(cameraId, displayOrientation)
        }

        override fun surfaceDestroyed(holder: SurfaceHolder) = stop()
    }

    class Builder {
        internal var previewDisplayView: View? = null
        internal var isMirror = false
        internal var specificCameraId: Int? = null
        internal var cameraListener: CameraListener? = null
        internal var previewViewSize: Point? = null
        internal var previewSize: Point? = null
        internal var rotation = 0
        internal var additionalRotation = 0

        fun previewOn(view: View?): Builder = apply { previewDisplayView = view }
        fun isMirror(mirror: Boolean): Builder = apply { isMirror = mirror }
        fun specificCameraId(id: Int?): Builder = apply { specificCameraId = id }
        fun cameraListener(listener: CameraListener?): Builder = apply { cameraListener = listener }
        fun previewViewSize(size: Point?): Builder = apply { previewViewSize = size }
        fun previewSize(size: Point?): Builder = apply { previewSize = size }
        fun rotation(r: Int): Builder = apply { rotation = r }
        fun additionalRotation(r: Int): Builder = apply { additionalRotation = r }

        fun build(): CameraHelper {
            // previewViewSize is the one required value; any other unset value keeps its default,
            // such as no mirroring and rotation 0.
            if (previewViewSize == null) {
                throw IllegalStateException("previewViewSize is needed")
            }
            return CameraHelper(this)
        }
    }
}
