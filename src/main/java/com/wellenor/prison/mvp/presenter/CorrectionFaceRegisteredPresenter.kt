/*
 * Captures faces from the front camera and compares each one with a face feature taken from an
 * identity card, reporting progress to the registration activity. initEngine activates the face
 * SDK, initializes the shared FaceServer and loads the match threshold. initCamera then builds a
 * CameraHelper. Its listener records the preview size when the camera opens, and for each frame it
 * extracts an avatar, saves it, extracts its feature and scores it. isBackPressed gates frame
 * handling. onDestroy releases the camera and uninitializes FaceServer.
 */
package com.wellenor.prison.mvp.presenter

import android.graphics.Point
import android.hardware.Camera
import android.text.TextUtils
import android.view.View
import com.arcsoft.face.FaceEngine
import com.arcsoft.face.FaceFeature
import com.gk.lib.face.face.CameraHelper
import com.gk.lib.face.face.FaceServer
import com.wellenor.prison.base.BasePresenter
import com.wellenor.prison.constant.Constants
import com.wellenor.prison.ui.activity.CorrectionFaceRegisteredActivity
import com.wellenor.prison.ui.wedgit.face.i.CameraListener
import com.dorvarex.lib.config.platform.utils.MmkvUtil
import javax.inject.Inject

class CorrectionFaceRegisteredPresenter @Inject constructor() : BasePresenter() {

    /**
     * Set from the camera parameters once it opens, and used as the frame width and height for
     * avatar extraction.
     */
    private var mPreviewSize: Camera.Size? = null
    private var mCameraHelper: CameraHelper? = null
    private val mCameraID = Camera.CameraInfo.CAMERA_FACING_FRONT
    /**
     * Path of the most recently saved face image: cleared when a frame has no face, and passed to
     * the success dialog on a match.
     */
    private var saveBitmapFile: String? = null
    /**
     * While true, preview frames are ignored. The activity sets it through setBackPressed, and a
     * failed comparison also sets it, so processing pauses until it is cleared.
     */
    private var isBackPressed = false
    /**
     * Minimum similarity score for a match. It stays 0.4 unless initEngine reads another stored
     * value.
     */
    private var afrAndroidSetValue: Float = 0.4f

    fun initEngine() {
        // Activates the SDK with the app credentials, then initializes the FaceServer that the
        // camera listener and onDestroy rely on.
        FaceEngine.activeOnline(context, Constants.ARC_APP_ID, Constants.ARC_SDK_KEY)
        FaceServer.getInstance().init(context)
        //阈值
        val afrAndroid = MmkvUtil.getString("gkfwtc_prison", "afrAndroidSetValue", "0.4")

        // A stored "0.6" raises the bar to 0.6, while an empty string leaves the current threshold
        // in place.
        if (!TextUtils.isEmpty(afrAndroid)) {
            afrAndroidSetValue = afrAndroid!!.toFloat()
        }

    }

    fun setBackPressed(backPressed: Boolean) {
        isBackPressed = backPressed
    }

    /**
     * Also invoked when a saved image yields no feature and during teardown.
     */
    fun resetLivenessAliveNum() {
        FaceServer.getInstance().resetLivenessAliveNum()
    }

    /**
     * idCardFaceFeature is the reference every captured face is scored against, and activity
     * receives status text and the success dialog.
     */
    fun initCamera(idCardFaceFeature: FaceFeature,activity: CorrectionFaceRegisteredActivity) {
        val cameraListener: CameraListener = object : CameraListener {
            override fun onCameraOpened(camera: Camera, cameraId: Int, displayOrientation: Int, isMirror: Boolean) {
                    val parameters = camera.parameters
                    // Captured here so onPreview knows the dimensions of the raw frame bytes.
                    mPreviewSize = parameters.previewSize
            }

            override fun onPreview(data: ByteArray, camera: Camera) {
                if (!isBackPressed) {
                    //获取当前缓存中人脸图片
                    val faceData = FaceServer.getInstance().provideRegisterAvatar(data,mPreviewSize!!.width, mPreviewSize!!.height)
                    // Null either when no face data was returned or when it carries no avatar.
                    val bitmap = faceData?.avatar

                    if (bitmap == null) {
                        saveBitmapFile = null
                        // No face in this frame, so the stale image path is dropped and the "no
                        // face" status text is shown.
                        activity.setData("\u672a\u68c0\u6d4b\u5230\u4eba\u8138")
                    } else {
                        activity.setData("\u5df2\u68c0\u6d4b\u5230\u4eba\u8138")
                        //保存人脸图片
                        saveBitmapFile = FaceServer.getInstance().saveBitmapFile(bitmap, activity)

                        // Extracts a feature from the saved file, and the callback receives the
                        // feature or null.
                        FaceServer.getInstance().getFaceFeature(context,saveBitmapFile!!) { faceFeature ->
                                if (faceFeature != null) {
                                    var compareFaceFeature2 = FaceServer.getInstance().compareFaceFeature2(faceFeature,idCardFaceFeature)
                                    // A score of 0.45 passes with the default 0.4, while 0.35
                                    // falls to the failure branch.
                                    if (compareFaceFeature2 >= afrAndroidSetValue) {
                                        // On a match the camera is released first, then the saved
                                        // image path goes to the success dialog.
                                        mCameraHelper!!.release()



                                        activity.showSuccessDialog(saveBitmapFile!!)


                                    } else {
                                        // On a failed match, later frames are skipped and the
                                        // activity is told through setData(1).
                                        isBackPressed = true
                                        activity.setData(1)
                                    }
                                } else {
                                    // No feature could be read from the saved image, so the
                                    // liveness count is reset and the next frame is tried.
                                    FaceServer.getInstance().resetLivenessAliveNum()
                                }
                        }
                    }
                }
            }

            override fun onCameraClosed() {
            }

            override fun onCameraError(e: Exception) {
            }

            override fun onCameraConfigurationChanged(cameraID: Int, displayOrientation: Int) {
            }

        }
        // Previews at 640x480 on the front camera, unmirrored, drawing into the activity's texture
        // view. mView must therefore be a CorrectionFaceRegisteredActivity.
        mCameraHelper = CameraHelper.Builder()
                .previewViewSize(Point(640, 480))
                .previewSize(Point(640, 480))
                .specificCameraId(mCameraID)
                .isMirror(false)
                .previewOn((mView as CorrectionFaceRegisteredActivity).provideTextureView() as View)
                .cameraListener(cameraListener)
                .build()

        mCameraHelper?.init()
    }

    /**
     * Releases the camera and drops the reference, then resets liveness and uninitializes the
     * shared FaceServer.
     */
    fun onDestroy() {

        if (mCameraHelper != null) {
            mCameraHelper!!.release()
            mCameraHelper = null
        }
        //faceEngine卸载引擎
        FaceServer.getInstance().resetLivenessAliveNum()
        FaceServer.getInstance().unInit()

    }
}
