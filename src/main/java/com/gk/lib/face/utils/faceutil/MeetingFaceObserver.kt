/*
 * Activates the ArcSoft face SDK and sets up an image-mode FaceEngine, then checks still images
 * against the face library kept by FaceServer. init must have reported true before processImage is
 * called, because detection and feature extraction both use the shared mFaceEngine. processImage
 * turns the bitmap into BGR24 data, detects faces, extracts a feature for each face and compares
 * it with the best library match. unInit releases the engine and FaceServer and clears the stored
 * faces, so init is needed again afterwards.
 */
package com.gk.lib.face.utils.faceutil

import android.Manifest
import android.content.Context
import android.graphics.Bitmap
import android.util.Log
import androidx.fragment.app.FragmentActivity
import com.arcsoft.face.ErrorInfo
import com.arcsoft.face.FaceEngine
import com.arcsoft.face.FaceFeature
import com.arcsoft.face.FaceInfo
import com.arcsoft.face.enums.DetectFaceOrientPriority
import com.arcsoft.face.enums.DetectMode
import com.arcsoft.imageutil.ArcSoftImageFormat
import com.arcsoft.imageutil.ArcSoftImageUtil
import com.gk.lib.face.constant.FaceIdConstants
import com.gk.lib.face.extension.toast
import com.gk.lib.face.utils.face.FaceServer
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers

class MeetingFaceObserver  {

    companion object {
        const val SIMILAR_THRESHOLD = 0.6f
        private val NEED_PERMISSIONS = arrayOf(
                Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE
        )
        /**
         * 识别间隔时长
         */
        const val INTERVAL_DURATION = 1500L
        /**
         * 举手提问默认时长
         */
        const val HANDUP_DELAY = 3000L
    }

    /**
     * Shared by init, processImage and unInit; it can only detect faces after init has initialised
     * it successfully.
     */
    val mFaceEngine = FaceEngine()

    fun init(ctx : FragmentActivity,result : (Boolean) -> Unit) {
        // Activation and FaceServer image setup run on an io thread, and the result callback is
        // delivered on the main thread, so the toast and caller code are safe to touch views.
        Observable.create<Int> { emitter ->
            val code: Int = FaceEngine.activeOnline(ctx, FaceIdConstants.ARC_APP_ID, FaceIdConstants.ARC_SDK_KEY)
            FaceServer.getInstance().initForImage(ctx)
            emitter.onNext(code)
        }.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<Int> {
                    override fun onSubscribe(d: Disposable) {}
                    override fun onNext(activeCode: Int) {
                        // An already-activated device counts as success, so calling init again
                        // still goes on to initialise the engine.
                        if (activeCode == ErrorInfo.MOK || activeCode == ErrorInfo.MERR_ASF_ALREADY_ACTIVATED) {
                            // Image detect mode with 0-degree orientation only; the mask enables
                            // detection, recognition, age, gender and 3D angle.
                            val errorCode : Int = mFaceEngine.init(ctx, DetectMode.ASF_DETECT_MODE_IMAGE,
                                            DetectFaceOrientPriority.ASF_OP_0_ONLY,
                                            16, 6,
                                            FaceEngine.ASF_FACE_RECOGNITION or FaceEngine.ASF_FACE_DETECT or FaceEngine.ASF_AGE
                                                or FaceEngine.ASF_GENDER or FaceEngine.ASF_FACE3DANGLE)
                            if (errorCode != ErrorInfo.MOK) {
                                ctx.toast("人脸识别引擎初始化失败，错误码：" + errorCode)
                                result(false)
                            } else {
                                result(true)
                            }
                        } else {
                            ctx.toast("人脸识别引擎初始化失败，错误码：" + activeCode)
                            result(false)
                        }
                    }
                    // Errors from activation or FaceServer setup are swallowed here, so result is
                    // not called in that case.
                    override fun onError(e: Throwable) {}
                    override fun onComplete() {}
                })
    }


    fun processImage(bitmap : Bitmap, ctx : Context): Boolean {
        // A null aligned bitmap falls through to the final else and counts as a pass (true).
        val alignedBitmap : Bitmap? = ArcSoftImageUtil.getAlignedBitmap(bitmap, true)
        if (alignedBitmap != null) {
            val width: Int = alignedBitmap.width
            val height: Int = alignedBitmap.height
            val imageData: ByteArray? = ArcSoftImageUtil.createImageData(alignedBitmap.width, alignedBitmap.height, ArcSoftImageFormat.BGR24)
            val convertResult: Int = ArcSoftImageUtil.bitmapToImageData(alignedBitmap, imageData, ArcSoftImageFormat.BGR24)
            // A failed conversion is also treated as a pass rather than a rejection.
            if (convertResult != ErrorInfo.MOK) {
                return true
            } else if (imageData != null) {
                val faceInfoList = ArrayList<FaceInfo>()
                val detectFaceResult: Int = mFaceEngine.detectFaces(imageData, width, height, FaceEngine.CP_PAF_BGR24, faceInfoList)
                // Detection errors or zero faces are only logged, then the method reaches return
                // true.
                if (detectFaceResult != ErrorInfo.MOK || faceInfoList.size == 0) {
                    Log.e("Hannibal", "face detection finished, code is $detectFaceResult, face num is ${faceInfoList.size}")
                } else {
                    // More faces than registered entries rejects at once, e.g. 3 faces against a
                    // library of 2 returns false.
                    if (faceInfoList.size > FaceServer.getInstance().getFaceNumber(ctx)) {
                        return false
                    }
                    for (faceInfo in faceInfoList) {
                        val faceFeature = FaceFeature()
                        val frResult: Int = mFaceEngine.extractFaceFeature(imageData, width, height,
                                FaceEngine.CP_PAF_BGR24, faceInfo, faceFeature)
                        // Faces whose feature extraction fails are skipped and cannot cause a
                        // rejection.
                        if (frResult == ErrorInfo.MOK) {
                            //在人脸库进行比对
                            val compareResult = FaceServer.getInstance().getTopOfFaceLib(faceFeature, true)
                            // The first face whose best match scores below 0.6 rejects the image;
                            // for example 0.55 returns false, while exactly 0.6 passes, and a null
                            // match does not reject.
                            if (compareResult != null && compareResult.similar < 0.6f) {
                                return false
                            }
                        }
                    }
                }
            }
            return true
        } else {
            return true
        }
    }

    /**
     * Releases the engine first, then FaceServer, then deletes the registered faces held for ctx.
     */
    fun unInit(ctx : Context) {
        mFaceEngine.unInit()
        FaceServer.getInstance().unInit()
        FaceServer.getInstance().clearAllFaces(ctx)
    }
}
