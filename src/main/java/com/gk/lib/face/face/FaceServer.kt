/*
 * Wraps two ArcSoft FaceEngine instances held in the companion object, so every FaceServer shares
 * them: a video-mode engine for NV21 camera frames (detection, feature extraction, liveness) and
 * an image-mode engine for BGR24 still images. init must succeed before the detect and compare
 * methods, which dereference the engines with !! and throw if they are absent. For camera frames,
 * the first detected face is used: its feature is extracted, its box is clamped by getBestRect,
 * and that region is JPEG-encoded, decoded to a Bitmap and rotated to the face orientation. Still
 * images go from a file path to an aligned bitmap, then to BGR24 bytes, then to a feature
 * delivered through a callback. Two pieces of per-instance state steer the camera paths: the
 * detectIng flag gates detectFacesNV21, and livenessAliveNum counts live frames for
 * provideRegisterAvatar.
 */
package com.gk.lib.face.face

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.ImageFormat
import android.graphics.Rect
import android.graphics.YuvImage
import android.os.Environment
import android.util.Log
import com.arcsoft.face.ErrorInfo
import com.arcsoft.face.FaceEngine
import com.arcsoft.face.FaceFeature
import com.arcsoft.face.FaceInfo
import com.arcsoft.face.FaceSimilar
import com.arcsoft.face.LivenessInfo
import com.arcsoft.face.enums.CompareModel
import com.arcsoft.face.enums.DetectFaceOrientPriority
import com.arcsoft.face.enums.DetectMode
import com.arcsoft.imageutil.ArcSoftImageFormat
import com.arcsoft.imageutil.ArcSoftImageUtil
import com.gk.lib.face.utils.ImageHelper
import com.wellenor.prison.ui.wedgit.face.ImageUtil
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import kotlin.math.min

/**
 * Normally reached through getInstance, which lazily creates one shared instance.
 */
class FaceServer {
    private val TAG = "FaceServer"
    /**
     * Once detectFacesNV21 finds a face, it sets this flag, and every later call returns null at
     * once until setDetectIng(false), unInit, or a failed extraction or IO clears it.
     */
    private var detectIng = false

    /**
     * 初始化引擎
     *
     * @param context 上下文对象
     * @return 是否初始化成功
     */
    fun init(context: Context?): Boolean {
        // Locks the same monitor as unInit, getFaceFeature, provideRegisterAvatar, saveBitmapFile
        // and the @Synchronized compare methods, so engine creation and teardown never interleave
        // with their use.
        synchronized(this) {
            if (videoFaceEngine == null && context != null) {
                videoFaceEngine = FaceEngine()
                //视频模式初始化
                val videoCode = videoFaceEngine!!.init(
                    context,
                    DetectMode.ASF_DETECT_MODE_VIDEO,
                    DetectFaceOrientPriority.ASF_OP_ALL_OUT,
                    16,
                    MAX_DETECT_NUM,
                    FaceEngine.ASF_FACE_RECOGNITION or FaceEngine.ASF_FACE_DETECT or FaceEngine.ASF_LIVENESS
                )
                // Clearing the reference lets a later init call retry creating the video engine;
                // the image engine is not attempted in this call.
                if (videoCode != ErrorInfo.MOK) {
                    videoFaceEngine = null
                    Log.e(TAG, "video init: failed! code = $videoCode")
                    return false
                }
            }
            // Returns true only when this call newly created and initialised the image engine; if
            // both engines already exist, the result is false even though they are usable.
            if (imageFaceEngine == null && context != null) {
                imageFaceEngine = FaceEngine()
                //图片模式初始化
                val imageCode = imageFaceEngine!!.init(
                    context,
                    DetectMode.ASF_DETECT_MODE_IMAGE,
                    DetectFaceOrientPriority.ASF_OP_ALL_OUT,
                    32,
                    MAX_DETECT_NUM,
                    FaceEngine.ASF_FACE_RECOGNITION or FaceEngine.ASF_FACE_DETECT
                )
                if (imageCode != ErrorInfo.MOK) {
                    Log.e(TAG, "image init: failed! code = $imageCode")
                    imageFaceEngine = null
                } else {
                    return true
                }
            }
            return false
        }
    }

    /**
     * Callers clear the flag with false after handling a result from detectFacesNV21, which
     * reopens that method to new frames.
     */
    fun setDetectIng(detectIng:Boolean){
        this.detectIng = detectIng
    }

    /**
     * 从camera原始数据提取人脸特征值
     *
     * @param nv21                 摄像头採集的图像数据
     * @param width                摄像头採集的图像宽度（注意因为手机的适配，尺寸可能会不是想要的尺寸）
     * @param height               摄像头採集的图像高度（注意因为手机的适配，尺寸可能会不是想要的尺寸）
     * @return                人脸头像及特征，未检测到人脸或提取失败返回null
     */
    fun detectFacesNV21(nv21:ByteArray, width:Int, height:Int):FaceData?{
        // Frames arriving while a detected face is still being handled are dropped with a null
        // result.
        if (detectIng) return null
        val faceInfoList = ArrayList<FaceInfo>()
        // Throws NullPointerException if init has not created the video engine.
        var code = videoFaceEngine!!.detectFaces(nv21, width, height, FaceEngine.CP_PAF_NV21, faceInfoList)
        if (code == ErrorInfo.MOK && faceInfoList.isNotEmpty()) {
            // The flag stays set on the success path and on the FaceData(null, null) path, so only
            // the caller can reopen detection in those cases.
            detectIng = true
            val faceFeature = FaceFeature()
            // Only the first entry of the face list is used for extraction and cropping.
            code = videoFaceEngine!!.extractFaceFeature(
                nv21,
                width,
                height,
                FaceEngine.CP_PAF_NV21, faceInfoList[0],
                faceFeature
            )
            if (code == ErrorInfo.MOK) {
                Log.i(TAG, "extract face feature success")
                // RGB数据转换成bitmap
                var bitmap: Bitmap? = null
                var needRotate: Boolean
                try {
                    // The NV21 frame is wrapped so compressToJpeg can encode just the face region;
                    // decoding that JPEG yields a Bitmap of the crop alone.
                    val yuvImage = YuvImage(
                        nv21, ImageFormat.NV21, width,
                        height, null
                    )
                    // getBestRect returns null only when the face rect itself is null.
                    val bestRect: Rect? = getBestRect(width, height, faceInfoList[0].rect)
                    if (bestRect != null) {
                        val ops = ByteArrayOutputStream()
                        yuvImage.compressToJpeg(bestRect, 100, ops)
                        bitmap = BitmapFactory.decodeByteArray(ops.toByteArray(), 0, ops.size())
                        ops.close()
                        if (bitmap != null) {
                            needRotate = true
                            // Orientations other than 90, 180 and 270 leave the cropped bitmap
                            // unrotated.
                            when (faceInfoList[0].getOrient()) {
                                FaceEngine.ASF_OC_90 -> bitmap =
                                    ImageUtil.getRotateBitmap(
                                        bitmap,
                                        90f
                                    )
                                FaceEngine.ASF_OC_270 -> bitmap =
                                    ImageUtil.getRotateBitmap(
                                        bitmap,
                                        270f
                                    )
                                FaceEngine.ASF_OC_180 -> bitmap =
                                    ImageUtil.getRotateBitmap(
                                        bitmap,
                                        180f
                                    )
                                FaceEngine.ASF_OC_0 -> needRotate = false
                                else -> needRotate = false
                            }
                            if (needRotate) {
                                val stream = ByteArrayOutputStream()
                                bitmap!!.compress(Bitmap.CompressFormat.JPEG, 100, stream)
                                stream.close()
                            }
                        }
                    } else {
                        // An empty FaceData here, as opposed to null, means a face and feature
                        // were found but no crop box was available.
                        return FaceData(null,null)
                    }
                } catch (e: IOException) {
                    e.printStackTrace()
                    detectIng = false
                    return null
                }
                // The feature is set here, but bitmap can still be null if JPEG decoding failed.
                return FaceData(bitmap, faceFeature)
            } else {
                Log.i(TAG, "extract face feature failed, code is : $code")
                detectIng = false
                Log.i(TAG, "detectFaces, face num is : ${faceInfoList.size}")
                return null
            }
        } else {
            Log.i(TAG, "no face detected, code is : $code")
            return null
        }
    }

    /**
     * 从bitmap数据提取人脸特征值
     * @return  人脸特征
     */
    fun detectFacesBGR24(bgr:ByteArray, width:Int, height:Int):FaceFeature?{
        // Runs detection and extraction on the image engine for the first face in a BGR24 buffer,
        // returning null when no face is found or extraction fails. Unlike the four-argument
        // getFaceFeature, it does no size check and takes no lock.
        val faceFeature: FaceFeature?
        val faceInfoList = java.util.ArrayList<FaceInfo>()
        var code = imageFaceEngine!!.detectFaces(bgr, width, height, FaceEngine.CP_PAF_BGR24, faceInfoList)
        if (code == ErrorInfo.MOK && faceInfoList.size > 0) {
            Log.i(TAG, "detectFaces, face num is : ${faceInfoList.size}")
            val feature = FaceFeature()
            code = imageFaceEngine!!.extractFaceFeature(bgr, width, height, FaceEngine.CP_PAF_BGR24, faceInfoList[0], feature)
            faceFeature = if (code == ErrorInfo.MOK) {
                Log.i(TAG, "extract face feature success")
                feature
            } else {
                Log.i(TAG, "extract face feature failed, code is : $code")
                null
            }
        } else {
            faceFeature = null
            Log.i(TAG, "no face detected, code is : $code")
        }
        return faceFeature
    }

    /**
     * Compares with the video engine's default model and returns 0 on failure, so a 0 score can
     * mean either an error or no similarity.
     */
    @Synchronized
    fun compareFaceFeature(detectFaces1: FaceFeature, detectFaces2: FaceFeature):Float{
        // 对比分析
        val faceSimilar = FaceSimilar()
        val code = videoFaceEngine!!.compareFaceFeature(detectFaces1, detectFaces2, faceSimilar)
        return if (code == ErrorInfo.MOK) {
            val score = faceSimilar.score
            Log.i(TAG, "====================== : $score")
            score
        } else {
            Log.i(TAG, "compare failed, code is : $code")
            0f
        }
    }
    /**
     * 销毁引擎
     */
    fun unInit() {
        // Each engine is released and cleared under the lock, so a later init can create it
        // afresh.
        synchronized(this) {
            if (videoFaceEngine != null) {
                videoFaceEngine!!.unInit()
                videoFaceEngine = null
            }
            if (imageFaceEngine != null) {
                imageFaceEngine!!.unInit()
                imageFaceEngine = null
            }
        }
        // The detection gate is reset so that, after re-init, detectFacesNV21 accepts frames
        // again.
        detectIng = false
    }

    /**
     * Decodes the image written by ImageHelper.compressImage and aligns it with ArcSoftImageUtil
     * so its width can pass getFaceFeature's multiple-of-4 check. The callback runs synchronously
     * and only when a bitmap and BGR24 data were produced; otherwise it is never called.
     */
    fun getFaceFeature(ctx: Context, path:String, resultFun:((FaceFeature?)->Unit)? = null) {
        val decodeFile = BitmapFactory.decodeFile(ImageHelper().compressImage(path,path))
        val bitmap: Bitmap? = ArcSoftImageUtil.getAlignedBitmap(decodeFile, true)
        if (bitmap != null) {
            val bgr24: ByteArray = ArcSoftImageUtil.createImageData(
                    bitmap.width,
                    bitmap.height,
                    ArcSoftImageFormat.BGR24
                )
            // BGR24 uses three bytes per pixel, matching the size rule enforced in getFaceFeature.
            val transformCode: Int = ArcSoftImageUtil.bitmapToImageData(bitmap,bgr24,ArcSoftImageFormat.BGR24)
            // Returning here skips resultFun entirely, so callers get no callback at all when
            // conversion fails.
            if (transformCode != ArcSoftImageUtil.CODE_SUCCESS) {
                return
            }

            // 从bitmap数据提取人脸特征值--start
            val feature: FaceFeature? = getFaceFeature(ctx,bgr24, bitmap.width, bitmap.height)
                if (resultFun != null) {
                    resultFun(feature)
                }
            // 从bitmap数据提取人脸特征值--end
        }
    }

    /**
     * Uses the image engine with the ID_CARD compare model, passing nullable features straight to
     * the engine, and returns 0 when the comparison fails.
     */
    @Synchronized
    fun compareFaceFeature2(
        previewFaceFeature: FaceFeature?,
        idCardFaceFeature: FaceFeature?
    ):Float{
        // 对比分析
        var score = 0f
        val faceSimilar = FaceSimilar()
        val code: Int  = imageFaceEngine!!.compareFaceFeature(previewFaceFeature, idCardFaceFeature, CompareModel.ID_CARD,faceSimilar)
        score = if (code == ErrorInfo.MOK) {
            val score = faceSimilar.score
            Log.i(TAG, "compare success, score is : $score")
            score
        } else {
            Log.i(TAG, "compare failed, code is : $code")
            0F
        }
        return score
    }

    /**
     * 从bitmap数据提取人脸特征值
     *
     * @param context
     * @param bgr24 图片的bgr数据
     * @param width 图片宽度
     * @param height 图片高度
     * @return 人脸特征值
     */
    fun getFaceFeature(context: Context?, bgr24: ByteArray?, width: Int, height: Int): FaceFeature? {
        synchronized(this) {
            // The buffer must be exactly width*height*3 bytes with width a multiple of 4; for
            // example, 640x480 needs 921600 bytes, while a width of 642 is rejected.
            if (width % 4 != 0 || imageFaceEngine == null || context == null || bgr24 == null || width % 4 != 0 || bgr24.size != width * height * 3) {
                Log.e(TAG, "registerBgr24:  invalid params")
                return null
            }
            var faceFeature: FaceFeature? = null
            val faceInfoList: MutableList<FaceInfo>? = java.util.ArrayList<FaceInfo>()
            var code: Int = imageFaceEngine!!.detectFaces(
                bgr24,
                width,
                height,
                FaceEngine.CP_PAF_BGR24,
                faceInfoList
            )
            // As in the other paths, only the first detected face contributes a feature.
            if (code == ErrorInfo.MOK && faceInfoList!!.size > 0) {
                val feature = FaceFeature()
                code = imageFaceEngine!!.extractFaceFeature(
                    bgr24, width, height, FaceEngine.CP_PAF_BGR24,
                    faceInfoList!![0], feature
                )
                // Extraction failure is only logged, so the method returns null.
                if (code != ErrorInfo.MOK) {
                    try {
                        Log.e(TAG, "registerBgr24: extract face feature failed, code is " + code)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                } else {
                    faceFeature = feature
                }
            } else {
                Log.e(TAG, "registerBgr24: no face detected, code is " + code)
            }
            return faceFeature
        }
    }

    /**
     * 提供给注册的人脸信息数量
     */
    @Volatile
    private var livenessAliveNum = 0

    /**
     * Starts a new registration count; provideRegisterAvatar yields an avatar only on the frame
     * where the counter reaches exactly 50.
     */
    fun resetLivenessAliveNum() {
        livenessAliveNum = 0
    }

    /**
     * 提供注册的人脸头像信息
     * @param nv21                 摄像头採集的图像数据
     * @param width                摄像头採集的图像宽度（注意因为手机的适配，尺寸可能会不是想要的尺寸）
     * @param height               摄像头採集的图像高度（注意因为手机的适配，尺寸可能会不是想要的尺寸）
     * @return                 人脸头像信息，未得到头像时头像为null
     */
    fun provideRegisterAvatar(nv21: ByteArray?, width: Int, height: Int):FaceData {
        var face: FaceData? = null
        synchronized(this) {
            // An NV21 frame holds width*height*3/2 bytes; for example, 640x480 must be exactly
            // 460800 bytes, or the result is an empty FaceData.
            if (videoFaceEngine == null || nv21 == null || width % 4 != 0 || nv21.size != width * height * 3 / 2) {
                face = FaceData(null,null)
            } else {
                //人脸检测得到人脸列表
                val faceInfoList: MutableList<FaceInfo>? = ArrayList<FaceInfo>()
                //提取人脸信息
                var code: Int = videoFaceEngine!!.detectFaces(
                    nv21, width, height,
                    FaceEngine.CP_PAF_NV21, faceInfoList
                )
                // Liveness is evaluated for the detected face list, and only the first
                // LivenessInfo decides the outcome.
                face = if (code == ErrorInfo.MOK && faceInfoList!!.size > 0) {
                    //活体检测（目前活体检测仅支持单张人脸的检测，如需要多张人脸的活体，需要开启多线程并发处理，可能会非常耗资源）
                    code = videoFaceEngine!!.process(
                        nv21, width, height, FaceEngine.CP_PAF_NV21, faceInfoList,
                        FaceEngine.ASF_LIVENESS
                    )
                    // Failures at process, getLiveness or an empty liveness list reset the counter
                    // to 0, but a non-ALIVE result leaves it unchanged.
                    if (code == ErrorInfo.MOK) {
                        //活体检测结果
                        val livenessInfoList: MutableList<LivenessInfo>? = ArrayList<LivenessInfo>()
                        code = videoFaceEngine!!.getLiveness(livenessInfoList)
                        if (code == ErrorInfo.MOK) {
                            //人脸信息list不为空
                            if (livenessInfoList!!.isNotEmpty()) {
                                //判断活体检测结果值
                                if (livenessInfoList[0].liveness == LivenessInfo.ALIVE) {
                                    //活体数量计数
                                    livenessAliveNum++
                                    //活体数量达到50张开始注册
                                    if (livenessAliveNum == 50) {
                                        // RGB数据转换成bitmap
                                        var bitmap: Bitmap? = null
                                        // Runs only on the 50th counted live frame; the counter is
                                        // not reset here, so frames 51 and later return empty
                                        // until resetLivenessAliveNum is called.
                                        try {
                                            val yuvImage =
                                                YuvImage(
                                                    nv21,
                                                    ImageFormat.NV21,
                                                    width,
                                                    height,
                                                    null
                                                )
                                            // The crop box is clamped or padded by getBestRect
                                            // before encoding, so compressToJpeg receives a region
                                            // kept within the frame.
                                            val bestRect =
                                                getBestRect(width, height, faceInfoList[0].rect)
                                            if (bestRect == null) {
                                                FaceData(null,null)
                                            } else {
                                                val ops = ByteArrayOutputStream()
                                                yuvImage.compressToJpeg(bestRect, 100, ops)
                                                bitmap =
                                                    BitmapFactory.decodeByteArray(
                                                        ops.toByteArray(),
                                                        0,
                                                        ops.size()
                                                    )
                                                ops.close()
                                                if(bitmap != null){
                                                    // Orientations other than 90, 180 and 270 leave the
                                                    // bitmap as decoded.
                                                    when (faceInfoList[0].getOrient()) {
                                                        FaceEngine.ASF_OC_90 -> bitmap =
                                                            ImageUtil.getRotateBitmap(
                                                                bitmap,
                                                                90f
                                                            )
                                                        FaceEngine.ASF_OC_270 -> bitmap =
                                                            ImageUtil.getRotateBitmap(
                                                                bitmap,
                                                                270f
                                                            )
                                                        FaceEngine.ASF_OC_180 -> bitmap =
                                                            ImageUtil.getRotateBitmap(
                                                                bitmap,
                                                                180f
                                                            )
                                                    }
                                                }
                                                // The registration result carries only the avatar;
                                                // no feature is extracted on this path.
                                                FaceData(bitmap,null)
                                            }
                                        } catch (e: IOException) {
                                            e.printStackTrace()
                                            FaceData(null,null)
                                        }
                                    } else {
                                        // Live frames before or after the 50th counted one produce
                                        // an empty result.
                                        FaceData(null,null)
                                    }
                                } else {
                                    // A non-live frame yields nothing but keeps the count
                                    // accumulated so far.
                                    FaceData(null,null)
                                }
                            } else {
                                livenessAliveNum = 0
                                Log.i(TAG, "no face processed")
                                FaceData(null,null)
                            }
                        } else {
                            livenessAliveNum = 0
                            Log.i(TAG, "get liveness failed, code is : $code")
                            FaceData(null,null)
                        }
                    } else {
                        livenessAliveNum = 0
                        Log.i(TAG, "process failed, code is : $code")
                        FaceData(null,null)
                    }
                } else {
                    //未检测到人脸
                    FaceData(null,null)
                }
            }
        }
        // Never returns null; every branch above that leaves face unset falls back to an empty
        // FaceData.
        return face ?: FaceData(null, null)
    }

    /**
     * @param bitmap               需要保存的人脸图片
     * @param context              App上下文
     * @return                 保存成功返回图片路径, 失败返回空字符串
     */
    /*******************检测者人脸注册照保存********************** */
    fun saveBitmapFile(bitmap: Bitmap, context: Context): String? {
        // Locks the same monitor as the engine methods, so the first-time choice of ROOT_PATH is
        // made by one thread.
        synchronized(this) {
            if (ROOT_PATH == null) {
                // Chosen once per process and shared through the companion: the external cache
                // directory when storage is mounted and that directory exists, otherwise the
                // internal cache directory.
                ROOT_PATH = if (Environment.MEDIA_MOUNTED == Environment.getExternalStorageState() && context.externalCacheDir != null) {
                    (context.externalCacheDir)!!.absolutePath + File.separator
                } else {
                    context.cacheDir.absolutePath + File.separator
                }
            }
            val imgDir = File(ROOT_PATH + File.separator + SAVE_IMG_DIR)
            if(imgDir.exists() ||imgDir.mkdirs()) {
                // The file is named by the current epoch milliseconds plus IMG_SUFFIX.
                val currentTimeMillis = System.currentTimeMillis().toString()
                try {
                    val imageFile =
                        File(imgDir.toString() + File.separator + currentTimeMillis + IMG_SUFFIX)
                    val fos = FileOutputStream(imageFile)
                    // The image is stored as JPEG at quality 100.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos)
                    fos.flush()
                    fos.close()
                    return imageFile.absolutePath
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
        }
        // Failure yields an empty string; the method never returns null despite its nullable type.
        return ""
    }

    companion object {
        /**
         * Set lazily by saveBitmapFile, and public, so other code can preset the storage root
         * before the first save.
         */
        var ROOT_PATH: String? = null
        /**
         * Passed to both engine inits as the face-count limit argument.
         */
        private const val MAX_DETECT_NUM = 1

        /**
         * 人脸识别引擎，用于预览帧人脸追踪以及视频中人脸识别
         */
        private var videoFaceEngine: FaceEngine? = null

        /**
         * 人脸识别引擎，用于注册及识别
         */
        private var imageFaceEngine: FaceEngine? = null

        /**
         * 注册成功的图片保存目录
         */
        val SAVE_IMG_DIR = "register" + File.separator + "imgs"

        /**
         * 注册成功的特征保存目录
         */
        private val SAVE_FEATURE_DIR = "register" + File.separator + "features"
        const val IMG_SUFFIX = ".jpg"
        private var faceServer: FaceServer? = null
        /**
         * Double-checked locking on the class object creates the shared FaceServer on first use.
         */
        @JvmStatic
        fun getInstance(): FaceServer {
                if (faceServer == null) {
                    synchronized(FaceServer::class.java) {
                        if (faceServer == null) {
                            faceServer = FaceServer()
                        }
                    }
                }
                return faceServer!!
            }

        /**
         * 调整人脸框区域，防止溢出图片
         *
         * @param width   rgb 宽
         * @param height  rgb高
         * @param srcRect 人脸框
         * @return 调整之后的人脸框
         */
        private fun getBestRect(width: Int, height: Int, srcRect: Rect?): Rect? {
            // Returns a copy of the face box that either shrinks evenly to stay inside the image
            // or grows evenly by a margin that still fits. For example, in a 640x480 image,
            // (-20,10,200,230) overflows left by 20 and shrinks to (0,30,180,210).
            if (srcRect == null) {
                return null
            }
            // Working on a copy keeps the detector's FaceInfo rect unchanged.
            val src = Rect(srcRect)
            // 原本人脸框各边与图像边缘的距离
            val l = src.left
            val r = src.right
            val t = src.top
            val b = src.bottom
            // Becomes the largest overflow past any edge; shrinking every side by it brings all
            // sides back inside, since no other overflow exceeds it.
            var specialPadding = 0
            if (l < 0) {
                specialPadding = -l
            }
            if (t < 0 && -t > specialPadding) {
                specialPadding = -t
            }
            if (r > width && r - width > specialPadding) {
                specialPadding = r - width
            }
            if (b > height && b - height > specialPadding) {
                specialPadding = b - height
            }
            if (specialPadding != 0) {
                src.left += specialPadding
                src.top += specialPadding
                src.right -= specialPadding
                src.bottom -= specialPadding
                return src
            }

            // 如果能走到这一步，则表明人脸框任意一边都没有和图片边框重合
            //   left  top  right   bottom  中，最小裁剪空间
            var padding = src.height() / 2 // 优先尝试最小裁剪空间为高度的一半
            if (l - padding > 0 && r + padding < width && t - padding > 0 && b + padding < height) {
                // 裁剪空间符合规则 i.e 裁剪人脸图片的四条边都在图片中可以进行
                // 进行扩充。
            } else {
                // Otherwise the margin is the smallest gap to any edge: (20,150,120,250) gets
                // min(20,520,230,150)=20 and becomes (0,130,140,270); a box touching an edge gets
                // 0 and is returned unchanged.
                padding = min(l, width - r)
                padding = min(padding, height - b)
                padding = min(padding, t)
            }
            src.left -= padding
            src.top -= padding
            src.right += padding
            src.bottom += padding
            return src
        }
    }
}
