/*
 * Runs live face verification on a camera preview: it tracks one face at a time, checks that the
 * face is live, extracts its feature and compares that feature against the registered face
 * library. Three FaceEngine instances do the work, and a FaceHelper drives them with each preview
 * frame. FaceHelper reports its results through a FaceListener, and those results update status
 * and liveness maps keyed by track id. Those maps decide what the next frame requests, and timed
 * retries reset failed tracks. Setup follows a fixed order: the content view, then a one-time
 * layout callback, then permissions, then the engines, then the camera. onDestroy tears these down
 * again. Subclasses receive every frame's face list and a signal when a live face is found, and
 * they can also register photos from a URL or pause and resume recognition.
 */
package com.wellenor.prison.ui.activity

import android.Manifest
import android.content.Context
import android.content.pm.ActivityInfo
import android.graphics.BitmapFactory
import android.graphics.Point
import android.hardware.Camera
import android.os.PowerManager
import android.util.DisplayMetrics
import android.util.Log
import android.view.View
import android.view.ViewTreeObserver
import android.view.WindowManager
import com.arcsoft.face.ErrorInfo
import com.arcsoft.face.FaceEngine
import com.arcsoft.face.FaceFeature
import com.arcsoft.face.LivenessInfo
import com.arcsoft.face.VersionInfo
import com.arcsoft.face.enums.DetectFaceOrientPriority
import com.arcsoft.face.enums.DetectMode
import com.arcsoft.imageutil.ArcSoftImageFormat
import com.arcsoft.imageutil.ArcSoftImageUtil
import com.arcsoft.imageutil.ArcSoftImageUtilError
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.Target
import com.gk.lib.face.utils.ImageHelper
import com.gk.lib.face.utils.face.CompareResult
import com.gk.lib.face.utils.face.FaceHelper
import com.gk.lib.face.utils.face.FaceListener
import com.gk.lib.face.utils.face.FacePreviewInfo
import com.gk.lib.face.utils.face.FaceServer
import com.gk.lib.face.utils.face.LivenessType
import com.wellenor.prison.R
import com.wellenor.prison.base.BaseActivity
import com.wellenor.prison.utils.camera.CameraHelper
import com.wellenor.prison.utils.camera.CameraListener
import com.tbruyelle.rxpermissions3.Permission
import com.tbruyelle.rxpermissions3.RxPermissions
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableOnSubscribe
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.schedulers.Schedulers
import kotlinx.android.synthetic.main.activity_hr_face_verify.*
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

/**
 * Subclasses must implement faceRecognizeAlive and faceRecognizeCallBack. The layout listener is
 * used once, to wait until texture_view has a measured size before the camera is built.
 */
abstract class HRFaceVerifyBaseActivity : BaseActivity(), ViewTreeObserver.OnGlobalLayoutListener {
    val TAG = "HRFaceVerify"

    /**
     * Created in initView with flags that wake the screen. This class never acquires or releases
     * it.
     */
    protected lateinit var mWakelock: PowerManager.WakeLock

    /**
     * Null until initCamera runs and null again after onDestroy, so every use goes through a
     * null-checked call.
     */
    private var cameraHelper: CameraHelper? = null
    /**
     * Replaced each time the camera opens. The previous value is compared with the new one to
     * decide whether FaceHelper must be rebuilt, and its width and height go with every liveness
     * and feature request.
     */
    private var previewSize: Camera.Size? = null
    /**
     * 最大检测人脸数
     */
    private val MAX_DETECT_NUM:Int = 1
    /**
     * 等待活体结果时重新处理人脸特征的间隔时间(ms)
     */
    val WAIT_LIVENESS_INTERVAL = 100
    /**
     * 失败重试间隔时间（ms）
     */
    private val FAIL_RETRY_INTERVAL: Long = 1000
    /**
     * 出错重试最大次数
     */
    val MAX_RETRY_TIME  = 3

    /**
     * Passed unchanged to CameraHelper.Builder.specificCameraId.
     */
    private val rgbCameraID = 1
    /**
     * VIDEO模式人脸检测引擎，用于预览帧人脸追踪
     */
    private lateinit var ftEngine: FaceEngine
    /**
     * IMAGE模式活体检测引擎，用于预览帧人脸活体检测
     */
    private  lateinit var flEngine: FaceEngine
    /**
     * Stays -1 until initEngine runs. unInitEngine only touches engines whose code equals MOK,
     * which also keeps it away from lateinit engines that were never assigned.
     */
    private var ftInitCode = -1
    /**
     * IMAGE模式人脸识别引擎，用于特征提取，比对
     */
    private  lateinit var frEngine: FaceEngine
    private var frInitCode = -1
    private var flInitCode = -1
    /**
     * Built in onCameraOpened and rebuilt when the preview size changes. Released and set to null
     * in onDestroy, after which the listener callbacks' safe calls do nothing.
     */
    protected var faceHelper: FaceHelper? = null
    /**
     * 活体检测的开关
     */
    private val livenessDetect = true
    /**
     * Maps track id to recognition status: 0 searching, 1 recognized, 2 failed or waiting out a
     * delay, 3 ready to retry. The preview callback, the listener and the Rx timer threads all
     * write to it, which is why it is a concurrent map.
     */
    protected val requestFeatureStatusMap = ConcurrentHashMap<Int, Int>()
    /**
     * Counts consecutive feature-extraction failures per track. It is reset to 0 once the limit is
     * passed, and an entry is removed when its face leaves the frame.
     */
    val extractErrorRetryMap = ConcurrentHashMap<Int, Int>()
    /**
     * Maps track id to a LivenessInfo value, or to 10 while a liveness request for that track is
     * in flight.
     */
    protected val livenessMap = ConcurrentHashMap<Int, Int>()
    /**
     * Counts consecutive liveness failures per track, following the same rules as
     * extractErrorRetryMap.
     */
    val livenessErrorRetryMap = ConcurrentHashMap<Int, Int>()
    /**
     * Holds the 100 ms wait-for-liveness timers. Clearing it when no face is visible, or in
     * onDestroy, cancels every pending re-check.
     */
    val getFeatureDelayedDisposables = CompositeDisposable()
    /**
     * Holds the 1000 ms retry timers. It is cleared only in onDestroy, and a cancelled timer never
     * reaches the reset in its onComplete.
     */
    private val delayFaceTaskCompositeDisposable = CompositeDisposable()
    /**
     * 图像人脸信息编码及获取人脸特征值线程池
     */
    private lateinit var executorService: ExecutorService
    private val ACTION_REQUEST_PERMISSIONS = 1
    /**
     * 用于搜索人脸时人脸特征的对比阈值
     */
    private  val SIMILAR_THRESHOLD:Float = 0.8F

    /**
     * 所需的所有权限信息
     */
    private val NEEDED_PERMISSIONS = arrayOf(Manifest.permission.CAMERA, Manifest.permission.READ_PHONE_STATE)

    /**
     * The camera and the engines are not started here. They wait for onGlobalLayout, because
     * CameraHelper needs the measured size of texture_view.
     */
    override fun initView() {
        // These flags let the activity show over the lock screen, turn the screen on and keep it
        // on while verification runs.
        window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                or WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                or WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                or WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD)
        val pm = getSystemService(Context.POWER_SERVICE) as PowerManager
        mWakelock = pm.newWakeLock(PowerManager.ACQUIRE_CAUSES_WAKEUP or PowerManager.SCREEN_DIM_WAKE_LOCK, "SimpleTimer")



        // Must come before the synthetic view references below, which are looked up in this
        // layout.
        setContentView(R.layout.activity_hr_face_verify)
        rl_toolbar_back.setOnClickListener {
            close()
        }
        tv_main_title.text = getString(R.string.meeting_face_verify)

        iv_toolbar_back.setImageResource(R.mipmap.icon_return_gray)



        //锁定当前屏幕方向
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LOCKED
        // A single thread, so doRegister jobs run one at a time in the order they are submitted.
        executorService = Executors.newSingleThreadExecutor()
        // Paired with FaceServer.unInit in onDestroy. searchFace, doRegister and clearFaces all
        // rely on this having run first.
        FaceServer.getInstance().init(this)

        // onGlobalLayout removes this listener on its first call, so setup runs only once.
        texture_view.viewTreeObserver.addOnGlobalLayoutListener(this)
    }

    /**
     * If the permissions are missing, engines and camera start only when the combined result is
     * granted. A denial leaves the screen without a preview, and nothing is retried.
     */
    override fun onGlobalLayout() {
        texture_view.viewTreeObserver.removeOnGlobalLayoutListener(this)
        if (!checkPermissions()) {
            // requestEachCombined emits a single Permission, which is granted only when both
            // camera and phone-state permission are granted.
            RxPermissions(this).requestEachCombined(NEEDED_PERMISSIONS[0], NEEDED_PERMISSIONS[1])
                    .subscribe(object : Consumer<Permission> {
                        override fun accept(permission: Permission) {
                            if (permission.granted) {
                                initEngine()
                                initCamera()
                            } else {
                                val shouldShowRequestPermissionRationale = permission.shouldShowRequestPermissionRationale
                            }
                        }

                    })
        } else {
            initEngine()
            initCamera()
        }
    }

    /**
     * 检查权限。
     *
     * @return true: 已被赋予权限 false: 权限被拒绝。
     */
    private fun checkPermissions(): Boolean {
        // The return inside the forEach lambda exits checkPermissions as a whole, so the first
        // missing permission gives false.
        NEEDED_PERMISSIONS.iterator().forEach {
            if (!RxPermissions(this).isGranted(it)) {
                return false
            }
        }
        return true
    }

    /**
     * 初始化引擎
     */
    private fun initEngine() {
        // The VIDEO tracking engine uses this orientation on raw preview frames. The two IMAGE
        // engines use ASF_OP_0_ONLY.
        val faceOrientPriority = DetectFaceOrientPriority.ASF_OP_270_ONLY

        ftEngine = FaceEngine()
        // The tracking engine runs in VIDEO mode with face detection only, and FaceHelper uses it
        // to assign stable track ids across frames.
        ftInitCode = ftEngine.init(this, DetectMode.ASF_DETECT_MODE_VIDEO, faceOrientPriority, 16, MAX_DETECT_NUM, FaceEngine.ASF_FACE_DETECT)

        frEngine = FaceEngine()
        // The IMAGE-mode recognition engine extracts features for the requests queued by
        // requestFaceFeature.
        frInitCode = frEngine.init(this, DetectMode.ASF_DETECT_MODE_IMAGE, DetectFaceOrientPriority.ASF_OP_0_ONLY, 16, MAX_DETECT_NUM, FaceEngine.ASF_FACE_RECOGNITION)

        flEngine = FaceEngine()
        // The IMAGE-mode liveness engine serves the requests queued by requestFaceLiveness.
        flInitCode = flEngine.init(this, DetectMode.ASF_DETECT_MODE_IMAGE, DetectFaceOrientPriority.ASF_OP_0_ONLY, 16, MAX_DETECT_NUM, FaceEngine.ASF_LIVENESS)

        val versionInfo = VersionInfo()
        FaceEngine.getVersion(versionInfo)

        Log.i(TAG, "initEngine:  init: $ftInitCode  version:$versionInfo")

        // An init failure is only logged, and setup carries on. The failed engine is later skipped
        // by unInitEngine.
        if (ftInitCode != ErrorInfo.MOK) {
            val error = "ftEngine 初始化失败，错误码为:$ftInitCode"
            Log.i(TAG, "initEngine: $error")
        }
        if (frInitCode != ErrorInfo.MOK) {
            val error = "frEngine 初始化失败，错误码为:$frInitCode"
            Log.i(TAG, "initEngine: $error")
        }
        if (flInitCode != ErrorInfo.MOK) {
            val error = "flEngine 初始化失败，错误码为:$flInitCode"
            Log.i(TAG, "initEngine: $error")
        }
    }


    /**
     * 销毁引擎，faceHelper中可能会有特征提取耗时操作仍在执行，加锁防止crash
     */
    private fun unInitEngine() {
        if (ftInitCode == ErrorInfo.MOK) {
            synchronized(ftEngine) {
                val ftUnInitCode = ftEngine.unInit()
                Log.i(TAG, "unInitEngine: $ftUnInitCode")
            }
        }
        if (frInitCode == ErrorInfo.MOK) {
            synchronized(frEngine) {
                val frUnInitCode = frEngine.unInit()
                Log.i(TAG, "unInitEngine: $frUnInitCode")
            }
        }
        if (flInitCode == ErrorInfo.MOK) {
            synchronized(flEngine) {
                val flUnInitCode = flEngine.unInit()
                Log.i(TAG, "unInitEngine: $flUnInitCode")
            }
        }
    }

    /**
     * 初始化相机
     */
    private fun initCamera() {
        val metrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(metrics)

        // FaceHelper calls this listener with the results of requestFaceFeature and
        // requestFaceLiveness. The requestId it passes is the face's track id.
        val faceListener = object : FaceListener {
            override fun onFail(e: Exception) {
                Log.e(TAG, "onFail: " + e.message)
            }

            //请求FR的回调
            override fun onFaceFeatureInfoGet(faceFeature: FaceFeature?, requestId: Int?, errorCode: Int?) {
                //FR成功
                if (faceFeature != null) {
                    // With liveness detection on, a feature is searched only once the track's
                    // liveness is ALIVE. For example, if a feature arrives while liveness is 10,
                    // it is checked again every 100 ms, and the search runs on the first check
                    // that finds ALIVE.
                    val livenessValue = livenessMap[requestId!!]
                    if (!livenessDetect) {
                        searchFace(faceFeature, requestId)
                    } else if (livenessValue != null && livenessValue == LivenessInfo.ALIVE) {
                        // Called each time a feature meets an ALIVE track, before the library
                        // search starts.
                        faceRecognizeAlive()
                        searchFace(faceFeature, requestId)
                    } else {
                        // Polling continues only while the track still has a status entry. Once
                        // clearLeftFace removes a face that has left the frame, the chain of
                        // re-checks stops.
                        if (requestFeatureStatusMap.containsKey(requestId)) {
                            var timerDisposable: Disposable? = null
                            // The timer is added to the composite on subscribe and removed on
                            // complete, so clearing the composite cancels any re-check that is
                            // still waiting.
                            Observable.timer(WAIT_LIVENESS_INTERVAL.toLong(), TimeUnit.MILLISECONDS)
                                    .subscribe(object : io.reactivex.rxjava3.core.Observer<Long> {
                                        override fun onNext(aLong: Long) {
                                            onFaceFeatureInfoGet(faceFeature, requestId, errorCode)
                                        }

                                        override fun onSubscribe(d: Disposable) {
                                            timerDisposable = d
                                            getFeatureDelayedDisposables.add(timerDisposable!!)
                                        }

                                        override fun onError(e: Throwable) {}
                                        override fun onComplete() {
                                            getFeatureDelayedDisposables.remove(timerDisposable!!)
                                        }
                                    })

                        }
                    }
                } else {

                    //特征提取连续多次失败后，延迟重新识别
                    if (increaseAndGetValue(extractErrorRetryMap, requestId!!) > MAX_RETRY_TIME) {
                        // Trace: failures 1 to 3 set status 3, so the next frame asks for the
                        // feature again. The fourth failure exceeds 3, resets the count, shows the
                        // error and sets status 2. After 1000 ms, retryRecognizeDelayed sets
                        // status 3.
                        extractErrorRetryMap[requestId] = 0
                        // The low-confidence code gets a readable message, and any other code is
                        // shown as a number.
                        val error: String = if (errorCode != null && errorCode == ErrorInfo.MERR_FSDK_FACEFEATURE_LOW_CONFIDENCE_LEVEL) {
                            "face low confidence level"
                        } else {
                            "ExtractCode:" + errorCode!!
                        }
                        faceHelper?.setName(requestId, RECOGNIZE_FAILED_NOTICE + error)
                        // 2: 识别失败
                        requestFeatureStatusMap[requestId] = 2
                        // retryRecognizeDelayed sets status 2 again itself and schedules the
                        // change to 3.
                        retryRecognizeDelayed(requestId)
                    } else {
                        // 3: 待重试
                        requestFeatureStatusMap[requestId] = 3
                    }
                }
            }

            // Stores each liveness result. NOT_ALIVE shows a failure label and resets to UNKNOWN
            // after 1000 ms, so the face is tested again. A null result counts as a failure and
            // follows the same four-strike rule as feature extraction.
            override fun onFaceLivenessInfoGet(livenessInfo: LivenessInfo?, requestId: Int?, errorCode: Int?) {
                if (livenessInfo != null) {
                    val liveness = livenessInfo.liveness
                    livenessMap[requestId!!] = liveness
                    if (liveness == LivenessInfo.NOT_ALIVE) {
                        faceHelper?.setName(requestId, RECOGNIZE_FAILED_NOTICE + "NOT_ALIVE")
                        // 延迟后重新进行活体检测
                        retryLivenessDetectDelayed(requestId)
                    }
                } else {
                    // 活体检测失败
                    if (increaseAndGetValue(livenessErrorRetryMap, requestId!!) > MAX_RETRY_TIME) {
                        livenessErrorRetryMap[requestId] = 0
                        val error: String = if (errorCode != null && errorCode == ErrorInfo.MERR_FSDK_FACEFEATURE_LOW_CONFIDENCE_LEVEL) {
                            "face low confidence level"
                        } else {
                            "ProcessCode:" + errorCode!!
                        }
                        faceHelper?.setName(requestId, RECOGNIZE_FAILED_NOTICE + error)
                        // 延迟后重新进行活体检测
                        retryLivenessDetectDelayed(requestId)
                    } else {
                        // UNKNOWN is neither ALIVE, NOT_ALIVE nor 10, so the next preview frame
                        // sends a fresh liveness request right away.
                        livenessMap[requestId] = LivenessInfo.UNKNOWN
                    }
                }
            }
        }

        val cameraListener = object  : CameraListener {
            override fun onCameraOpened(camera: Camera, cameraId: Int, displayOrientation: Int, isMirror: Boolean) {
                // The old size is captured before previewSize is overwritten, so the two can be
                // compared.
                val lastPreviewSize = previewSize
                val parameters = camera.parameters
                previewSize = parameters.previewSize
                //如果预览尺寸发生变化，则需要重新创建FaceHelper
                //创建FaceHelper
                if (faceHelper == null || lastPreviewSize == null
                        || lastPreviewSize.width != previewSize!!.width || lastPreviewSize.height != previewSize!!.height) {
                    // The old helper is released before its replacement is built, so two helpers
                    // never feed the same engines.
                    val oldFaceHelper = faceHelper
                    if (oldFaceHelper != null) {
                        val trackedFaceCount = oldFaceHelper.trackedFaceCount
                        oldFaceHelper.release()
                    }
                    // The helper shares the three engines and this listener. It is built with the
                    // new previewSize, which must match the NV21 frames it receives.
                    faceHelper = FaceHelper.Builder()
                            .ftEngine(ftEngine)
                            .frEngine(frEngine)
                            .flEngine(flEngine)
                            .frQueueSize(MAX_DETECT_NUM)
                            .flQueueSize(MAX_DETECT_NUM)
                            .previewSize(previewSize)
                            .faceListener(faceListener)
                            .trackedFaceCount(MAX_DETECT_NUM)
                            .build()
                }
            }

            // For each frame: get the tracked faces, hand them to the subclass, drop state for
            // faces that left, then request liveness or features for each face that still needs
            // them.
            override fun onPreview(nv21: ByteArray, camera: Camera) {
                val facePreviewInfoList: List<FacePreviewInfo>? = faceHelper?.onPreviewFrame(nv21)
                Log.e("raleigh_test", "facePreviewInfoList size=${facePreviewInfoList?.size}")
                faceRecognizeCallBack(facePreviewInfoList)
                //清理已离开画面的人脸的状态
                clearLeftFace(facePreviewInfoList)
                if (facePreviewInfoList != null && facePreviewInfoList.size > 0 && previewSize != null) {
                    for (i in facePreviewInfoList.indices) {
                        val status = requestFeatureStatusMap[facePreviewInfoList[i].trackId]
                        /**
                         * 在活体检测开启，在人脸识别状态不为成功(1)或人脸活体状态不为处理中(10)且不为处理完成（ALIVE、NOT_ALIVE）时重新进行活体检测
                         */
                        if (livenessDetect && (status == null || status != 1)) {
                            val liveness = livenessMap[facePreviewInfoList[i].trackId]

                            if (liveness == null
                                    || liveness != LivenessInfo.ALIVE && liveness != LivenessInfo.NOT_ALIVE && liveness != 10) {
                                // Marking 10 before the request stops later frames from sending a
                                // second liveness request while one is still in flight.
                                livenessMap[facePreviewInfoList[i].trackId] = 10
                                faceHelper?.requestFaceLiveness(nv21, facePreviewInfoList[i].faceInfo, previewSize!!.width, previewSize!!.height, FaceEngine.CP_PAF_NV21, facePreviewInfoList[i].trackId, LivenessType.RGB)
                            }
                        }
                        //对于每个人脸，若状态为空或者为待重试(3)，则置为搜索中(0)并请求特征提取
                        if (status == null
                                || status == 3) {
                            // Setting 0 first keeps later frames from requesting again until the
                            // listener sets 3. For example, a new track with status null becomes 0
                            // and one extraction is queued.
                            requestFeatureStatusMap[facePreviewInfoList[i].trackId] = 0
                            faceHelper?.requestFaceFeature(nv21, facePreviewInfoList[i].faceInfo, previewSize!!.width, previewSize!!.height,
                                    FaceEngine.CP_PAF_NV21, facePreviewInfoList[i].trackId)
                        }
                    }
                }
            }

            override fun onCameraClosed() {
                Log.i(TAG, "onCameraClosed: ")
            }

            override fun onCameraError(e: Exception) {
                Log.i(TAG, "onCameraError: " + e.message)
            }

            override fun onCameraConfigurationChanged(cameraID: Int, displayOrientation: Int) {
                Log.i(TAG, "onCameraConfigurationChanged: $cameraID  $displayOrientation")
            }


        }

        // The measured texture_view size set here is why initCamera has to run after layout.
        cameraHelper = CameraHelper.Builder()
                .previewViewSize(Point(texture_view.measuredWidth, texture_view.measuredHeight))
                .rotation(windowManager.defaultDisplay.rotation)
                .specificCameraId(rgbCameraID)
                .isMirror(false)
                .previewOn(texture_view)
                .cameraListener(cameraListener)
                .build()
        // init has to come before start. start is called again by startFaceRecognize after the
        // camera has been stopped.
        cameraHelper?.init()
        cameraHelper?.start()
    }


    /**
     * The camera stops on every pause. It is restarted in onResume only through
     * startFaceRecognize.
     */
    override fun onPause() {
        cameraHelper?.stop()
        super.onPause()
    }

    /**
     * Set to false by stopFaceRecognize, so coming back to the foreground does not restart the
     * preview after recognition was stopped on purpose.
     */
    private var isStartFaceRecognize: Boolean = true

    /**
     * 首次onResume时不重新启动人脸识别
     */
    private var isFirst: Boolean = true

    /**
     * The first resume is skipped because initCamera starts the camera once layout is done. Each
     * later resume restarts it unless recognition was stopped.
     */
    override fun onResume() {
        super.onResume()
        if (!isFirst && isStartFaceRecognize) {
            startFaceRecognize()
        }
        isFirst = false
    }

    /**
     * A null or empty face list wipes every map and cancels the wait-for-liveness timers.
     * Otherwise, only tracks missing from the list are removed. The keys scanned are the keys of
     * requestFeatureStatusMap.
     */
    private fun clearLeftFace(facePreviewInfoList: List<FacePreviewInfo>?) {
        if (facePreviewInfoList == null || facePreviewInfoList.size == 0) {
            requestFeatureStatusMap.clear()
            livenessMap.clear()
            livenessErrorRetryMap.clear()
            extractErrorRetryMap.clear()
            getFeatureDelayedDisposables.clear()
            return
        }
        // The ConcurrentHashMap key enumeration allows removal while iterating, so entries can be
        // removed inside this loop.
        val keys = requestFeatureStatusMap.keys()
        while (keys.hasMoreElements()) {
            var contained = false
            val key = keys.nextElement()
            facePreviewInfoList.forEach {
                if (it.trackId == key) {
                    contained = true
                    // return@forEach only ends this lambda call, so the scan goes on through the
                    // remaining faces, and contained stays true.
                    return@forEach
                }
            }
            if (!contained) {
                requestFeatureStatusMap.remove(key)
                livenessMap.remove(key)
                livenessErrorRetryMap.remove(key)
                extractErrorRetryMap.remove(key)
            }
        }

    }

    /**
     * The library lookup runs on the computation scheduler, and the result is handled on the main
     * thread. A null userName marks the face as a visitor with status 2 and schedules no retry, so
     * that track stays at 2 until it leaves the frame.
     */
    fun searchFace(frFace: FaceFeature?, requestId: Int) {
        Observable.create(ObservableOnSubscribe<CompareResult> { emitter -> emitter.onNext(FaceServer.getInstance().getTopOfFaceLib(frFace, false)) })
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<CompareResult> {
                    override fun onSubscribe(d: Disposable) {}
                    override fun onNext(compareResult: CompareResult) {
                        if (compareResult.userName == null) {
                            requestFeatureStatusMap[requestId] = 2
                            faceHelper?.setName(requestId, "VISITOR " + requestId)
                            return
                        }
                        // The comparison is strict: a similarity of 0.85 is recognized, while
                        // exactly 0.8 counts as not registered and is retried after 1000 ms.
                        if (compareResult.similar > SIMILAR_THRESHOLD) {
                            compareResult.trackId = requestId
                            // 1: 识别成功
                            requestFeatureStatusMap[requestId] = 1
                            faceHelper?.setName(requestId, compareResult.userName)
                        } else {
                            faceHelper?.setName(requestId, "${RECOGNIZE_FAILED_NOTICE}NOT_REGISTERED")
                            retryRecognizeDelayed(requestId)
                        }
                    }

                    override fun onError(e: Throwable) {
                        faceHelper?.setName(requestId, "${RECOGNIZE_FAILED_NOTICE}NOT_REGISTERED")
                        retryRecognizeDelayed(requestId)
                    }

                    override fun onComplete() {}
                })
    }

    /**
     * Pre-increments the count and returns the new value, so the first call for a key returns 1. A
     * null map gives 0 and stores nothing.
     */
    fun increaseAndGetValue(countMap: MutableMap<Int, Int>?, key: Int): Int {
        if (countMap == null) {
            return 0
        }
        var value = countMap[key] ?: 0
        countMap[key] = ++value
        return value
    }

    /**
     * Timer emits once and then completes, so the reset lives in onComplete. After 1000 ms the
     * label goes back to the track id, and liveness becomes UNKNOWN so the preview requests it
     * again.
     */
    fun retryLivenessDetectDelayed(requestId: Int) {
        var timerDisposable: Disposable? = null
        Observable.timer(FAIL_RETRY_INTERVAL, TimeUnit.MILLISECONDS)
                .subscribe(object : Observer<Long> {
                    override fun onNext(aLong: Long) {}
                    override fun onSubscribe(d: Disposable) {
                        timerDisposable = d
                        delayFaceTaskCompositeDisposable.add(timerDisposable!!)
                    }

                    override fun onError(e: Throwable) {
                        e.printStackTrace()
                    }

                    override fun onComplete() {
                        if (livenessDetect) {
                            faceHelper?.setName(requestId, Integer.toString(requestId))
                        }
                        livenessMap[requestId] = LivenessInfo.UNKNOWN
                        delayFaceTaskCompositeDisposable.remove(timerDisposable!!)
                    }

                })
    }

    /**
     * Status 2 is set at once, so the preview does not re-request during the wait. After 1000 ms
     * the status becomes 3, which lets the next frame ask for the feature again.
     */
    fun retryRecognizeDelayed(requestId: Int?) {
        requestFeatureStatusMap[requestId!!] = 2
        var timerDisposable: Disposable? = null
        Observable.timer(FAIL_RETRY_INTERVAL, TimeUnit.MILLISECONDS)
                .subscribe(object : Observer<Long> {
                    override fun onNext(aLong: Long) {}
                    override fun onSubscribe(d: Disposable) {
                        timerDisposable = d
                        delayFaceTaskCompositeDisposable.add(timerDisposable!!)
                    }

                    override fun onError(e: Throwable) {
                        e.printStackTrace()
                    }

                    override fun onComplete() {
                        faceHelper?.setName(requestId, Integer.toString(requestId))
                        requestFeatureStatusMap[requestId] = 3
                        delayFaceTaskCompositeDisposable.remove(timerDisposable!!)
                    }
                })
    }

    /**
     * 注册
     * @param registerKey
     * @param url:人脸照片url
     */
    fun doRegister(registerKey: String, url:String) {
        // Runs on the single background thread, because Glide's get() blocks until the download
        // finishes. Any failure ends the job silently, and the caller learns nothing.
        executorService.execute {
          try {
            Glide.with(this)
                    .load(url).downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                    .get().apply {
                        // The source and destination paths are the same, so compressImage works on
                        // the downloaded file's path.
                        val compressImage = ImageHelper().compressImage(this.absolutePath, this.absolutePath)
                        val bitmap = BitmapFactory.decodeFile(compressImage)
                        val bitmap_align = ArcSoftImageUtil.getAlignedBitmap(bitmap, true)
                        if (bitmap_align == null) {
                            return@execute
                        }
                        // The aligned bitmap is converted to BGR24, because that is the format
                        // registerBgr24 accepts.
                        val bgr24 = ArcSoftImageUtil.createImageData(bitmap_align.width, bitmap_align.height, ArcSoftImageFormat.BGR24)
                        val transformCode = ArcSoftImageUtil.bitmapToImageData(bitmap_align, bgr24, ArcSoftImageFormat.BGR24)
                        if (transformCode != ArcSoftImageUtilError.CODE_SUCCESS) {
                            return@execute
                        }
                        // The face is stored under registerKey. Success is only logged, and
                        // failure leaves no trace.
                        val success = FaceServer.getInstance().registerBgr24(this@HRFaceVerifyBaseActivity, bgr24, bitmap_align.width, bitmap_align.height, registerKey)
                        if (success) {
                            Log.e(TAG, "$registerKey register Success")
                        }
                    }
          } catch (e: Exception) {
            return@execute
          }
        }
    }

    /**
     * 删除人脸
     */
    fun clearFaces() {
        // The library is cleared only when it holds at least one face. onDestroy calls this, so
        // registered faces are removed when the activity is destroyed.
        if (FaceServer.getInstance().getFaceNumber(this@HRFaceVerifyBaseActivity) > 0) {
            FaceServer.getInstance().clearAllFaces(this@HRFaceVerifyBaseActivity)
        }
    }

    /**
     * The camera is released first, so no new frames arrive while the engines are shut down. After
     * that come the engines, the helper, the pending timers, the executor (shutdownNow interrupts
     * a running registration), the face library and finally FaceServer.
     */
    override fun onDestroy() {
        if (cameraHelper != null) {
            cameraHelper?.release()
            cameraHelper = null
        }
        unInitEngine()
        if (faceHelper != null) {
            faceHelper?.release()
            faceHelper = null
        }
        getFeatureDelayedDisposables.clear()
        delayFaceTaskCompositeDisposable.clear()
        if (!executorService.isShutdown) {
            executorService.shutdownNow()
        }
        clearFaces()
        FaceServer.getInstance().unInit()
        super.onDestroy()
    }

    /**
     * 人脸识别存活
     */
    abstract fun faceRecognizeAlive()

    /**
     * 人脸识别回调
     * @param facePreviewInfoList
     */
    abstract fun faceRecognizeCallBack(facePreviewInfoList: List<FacePreviewInfo>?)
    override fun setData(data: Any) {

    }


    /**
     * Exposes the private failure prefix, so code outside this class can recognize labels built
     * with it.
     */
    fun getRECOGNIZE_FAILED_NOTICE(): String {
        return RECOGNIZE_FAILED_NOTICE
    }


    /**
     * Freezes the current preview frame in verify_iv and stops the camera. It also clears the flag
     * so onResume will not restart recognition.
     */
    protected fun stopFaceRecognize() {
        verify_iv.visibility = View.VISIBLE
        verify_iv.setImageBitmap(texture_view.bitmap)
        isStartFaceRecognize = false
        cameraHelper?.stop()
    }

    /**
     * 识别失败提示的前缀
     */
    private val RECOGNIZE_FAILED_NOTICE = "recognize failed notice :"

    /**
     * Restarts the camera and hides the frozen frame. It sets the flag again so later resumes
     * restart the preview.
     */
    protected fun startFaceRecognize() {
        cameraHelper?.start()
        isStartFaceRecognize = true
        verify_iv.visibility = View.GONE
    }
}
