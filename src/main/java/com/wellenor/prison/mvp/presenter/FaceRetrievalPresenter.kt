/*
 * Verifies meeting members one at a time by matching faces from the front camera against
 * downloaded reference pictures. registerPic clears the face library, registers the pictures on
 * mExecutor, then calls initEngine, initCamera and initTimer in that order. Each preview frame
 * goes through FaceHelper, which tracks faces and requests one feature per new track id. Feature
 * callbacks go to searchFace, which writes a status into mFeatureStatusMap. The next frame turns
 * that status into mCheckOrRecognizeHint, and the interval timer reads the hint to offer retries
 * or end in failure. release must run at the end to free the engines, the camera and the executor.
 */
package com.wellenor.prison.mvp.presenter

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.graphics.Point
import android.hardware.Camera
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView
import com.arcsoft.face.ErrorInfo
import com.arcsoft.face.FaceEngine
import com.arcsoft.face.FaceFeature
import com.arcsoft.face.LivenessInfo
import com.arcsoft.face.enums.DetectFaceOrientPriority
import com.arcsoft.face.enums.DetectMode
import com.blankj.utilcode.util.LogUtils
import com.gk.lib.face.utils.face.CompareResult
import com.gk.lib.face.utils.face.FaceDataHelper
import com.gk.lib.face.utils.face.FaceHelper
import com.gk.lib.face.utils.face.FaceListener
import com.gk.lib.face.utils.face.FacePreviewInfo
import com.gk.lib.face.utils.face.FaceServer
import com.gk.lib.face.utils.face.FaceTimer
import com.wellenor.prison.R
import com.wellenor.prison.base.BaseActivity
import com.wellenor.prison.base.BasePresenter
import com.wellenor.prison.base.RcMessageCode
import com.wellenor.prison.bean.MeetingMember
import com.wellenor.prison.bean.info.SystemMessage
import com.wellenor.prison.extension.logE
import com.wellenor.prison.extension.toast
import com.wellenor.prison.mvp.contract.IFaceView
import com.wellenor.prison.ui.activity.FaceRetrievalActivity
import com.wellenor.prison.ui.wedgit.BottomConfirmPopup
import com.wellenor.prison.utils.camera.CameraHelper
import com.wellenor.prison.utils.camera.CameraListener
import com.wellenor.prison.utils.rxbus.RxBus
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.lxj.xpopup.XPopup
import com.dorvarex.lib.apm.umeng.UMEventConstant
import com.dorvarex.lib.apm.umeng.UmEventUtils
import com.dorvarex.lib.config.platform.utils.MmkvUtil
import com.trello.rxlifecycle4.kotlin.bindToLifecycle

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableOnSubscribe
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import io.rong.imlib.model.Conversation
import io.rong.message.CommandMessage

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executors

import javax.inject.Inject

/**
 * Created by injection with no arguments; all work goes through mView, context, rongManager,
 * userModel and appModel from BasePresenter, so calls must come after a view is attached.
 */
class FaceRetrievalPresenter @Inject constructor() : BasePresenter() {

    /**
     * Set to true only when meetingMembers falls back to the server request or to the user's own
     * data. While true, judgeBorder never shows the final failure dialog, so retries have no
     * limit.
     */
    private var mIsMeeting: Boolean = false
    /**
     * Ordered list of people to verify, indexed by mRecognizeIndex; onPreview compares the
     * familyId of the entry at that index, as text, with the name FaceHelper holds for a track.
     */
    var mMeetingMembers: MutableList<MeetingMember>? = null
    /**
     * Holds the latest success or failure dialog so that release and the next-person button can
     * dismiss it.
     */
    var mRecognizedDialog: Dialog? = null
    /**
     * True while the first-tick prompt to show the face is on screen; during that time onPreview
     * does not overwrite the status text when no face is found.
     */
    var mCheckFaceShow: Boolean = false
    private var mCurrentMemeber: MeetingMember? = null
    /**
     * Detection engine in video mode; it and the two image-mode engines below (feature extraction
     * and liveness) are handed to FaceHelper in onCameraOpened and un-initialised in release.
     */
    private var mFtEngine: FaceEngine? = null
    private var mFlEngine: FaceEngine? = null
    private var mFrEngine: FaceEngine? = null
    private var mCameraHelper: CameraHelper? = null
    /**
     * Rebuilt by onCameraOpened when the preview size changes, and released in release.
     */
    private var mFaceHelper: FaceHelper? = null
    /**
     * Track id to recognition status: 0 means a feature was requested, 1 means matched above
     * afrAndroidSetValue, 2 means failed or below threshold. onPreview sends a new request only
     * when the status is missing or 3, so tracks at 1 or 2 are not requested again until their
     * entry is removed.
     */
    private val mFeatureStatusMap = ConcurrentHashMap<Int, Int>()
    private val mErrorRetryMap = ConcurrentHashMap<Int, Int>()
    /**
     * Liveness value per request id; onFaceLivenessInfoGet writes -1 when a liveness result is
     * missing and retries remain.
     */
    private val mLivenessMap = ConcurrentHashMap<Int, Int>()
    /**
     * Counts missing liveness results per request id; it is reset to 0 once the count passes
     * MAX_RETRY_TIME.
     */
    private val mLivenessErrorRetryMap = ConcurrentHashMap<Int, Int>()
    /**
     * Size of the last camera preview; onCameraOpened compares it with the new size and sends it
     * with every feature request.
     */
    private var mPreviewSize: Camera.Size? = null
    private val mRGBCameraID = 1//摄像头id
    /**
     * Position in mMeetingMembers of the person being verified; only recognizeNext changes it.
     */
    private var mRecognizeIndex: Int = 0
    /**
     * Timer-reported failures for the current person; initCurrentData resets it, and judgeBorder
     * shows the final failure on the third.
     */
    private var mEachCount: Int = 0
    /**
     * Recognition state string: onPreview sets the detecting, failed and success values,
     * initCurrentData resets it to detecting, and initTimer acts only on the detecting and failed
     * values.
     */
    var mCheckOrRecognizeHint = "人脸识别中"
    /**
     * Single worker thread for picture registration; release shuts it down with shutdownNow, so
     * registration cannot run again on this presenter after release.
     */
    val mExecutor = Executors.newSingleThreadExecutor()        //线程

    /**
     * Makes the first timer tick only show a prompt instead of judging the state.
     */
    var mNotCatchFaceForFirst = true
    val mFaceTimer = FaceTimer()
    /**
     * False pauses both the camera and the timer's failure handling; switchRecognize keeps the two
     * in step.
     */
    var mStartFaceRecognize = true
    /**
     * Lets resume skip its first call, which comes right after setup has already started
     * everything.
     */
    var mIsRecognizedFirst = true//是否是识别完成后的第一次回到此页面
    /**
     * Similarity must be strictly greater than this for a match; initEngine replaces the default
     * with a stored setting.
     */
    private var afrAndroidSetValue = 0.4f

    companion object {
        private const val LIVENESS_DETECT = false   //是否检测活体
        private const val MAX_DETECT_NUM = 1        //设置每次能检测到的最大人脸数
        private const val MAX_RETRY_TIME = 3        //最大重试次数
        private const val WAIT_LIVENESS_INTERVAL = 100L  //每次等待活体检测的时间间隔
        private const val SECOND_INTERVAL = 2000L //2秒
        private const val SIMILAR_THRESHOLD = .4f  //识别阈值
    }

    /**
     * Activates the face engine, then registers the given keys and picture urls through
     * FaceDataHelper on mExecutor; the callback code decides between closing with a message and
     * starting recognition.
     */
    fun registerPic(keys: List<String>, urls: List<String>) {
        FaceDataHelper.activeEngine(mView as BaseActivity) {
            // The loading indicator is shown only when the activity window has focus.
            if ((mView as BaseActivity).hasWindowFocus()) {
                mView.showLoading("加载中")
            }
            // Empties the face library first, so only the pictures from this call can match.
            clearFaces()
            FaceDataHelper.registerPic(mExecutor, mView as BaseActivity, keys, urls) {
                // Codes 100, 101 and 102 each show a message, close the view and hide loading; 103
                // starts recognition. Any other code does nothing.
                when (it) {
                    100 -> {
                        mView.showMessage("头像资源下载失败，请检查网络环境")
                        mView.close()
                        mView.hideLoading()
                    }
                    101 -> {
                        mView.showMessage("加载失败，请检查网络环境")
                        mView.close()
                        mView.hideLoading()
                    }
                    102 -> {
                        // FaceDataHelper.mFaceFailCount decides the text: below 8 the user is
                        // asked to retry, from 8 on to have the picture uploaded again.
                        if (FaceDataHelper.mFaceFailCount < 8) {
                            mView.showMessage("检测认证头像失败，请重试")
                        } else {
                            mView.showMessage("检测不到认证头像，请联系监狱管理人员，重新上传认证头像")
                        }
                        mView.close()
                        mView.hideLoading()
                    }
                    103 -> {
                        // Order matters: the camera listener passes mFtEngine, mFrEngine and
                        // mFlEngine to FaceHelper, so the engines must exist before the camera
                        // opens; the timer then judges the state that frames produce.
                        initEngine()
                        initCamera()
                        initTimer()
                        (mView as IFaceView).radarScaning(true)
                        mView.hideLoading()
                    }
                }
            }
        }
    }

    /**
     * On each tick after the first, a detecting or failed state stops the camera, clears the
     * statuses and goes through judgeBorder to either a retry dialog or the final failure. The
     * success state and a paused recognition are left alone.
     */
    fun initTimer() {
        mFaceTimer.interval {
            // The first tick only clears the flag and, in the detecting state, shows the prompt
            // and sets mCheckFaceShow; the next tick clears mCheckFaceShow again.
            if (mNotCatchFaceForFirst) {
                mNotCatchFaceForFirst = false
                if (mCheckOrRecognizeHint == "人脸检测中") {
                    mCheckFaceShow = true
                    (mView as IFaceView).provideRecognizeStatus("请露出正脸")
                }
                return@interval
            } else {
                mCheckFaceShow = false
            }
            if (!mStartFaceRecognize) return@interval
            when (mCheckOrRecognizeHint) {
                "人脸检测中" -> {
                    (mView as IFaceView).provideRecognizeStatus("未识别到人脸")
                    // Stopping the camera here means no new frames or feature results change the
                    // state while the retry dialog is open.
                    switchRecognize(false)
                    // With the statuses cleared, every face tracked after a retry gets a fresh
                    // feature request.
                    mFeatureStatusMap.clear()
                    // Pressing retry restarts the camera, puts back the detecting text, and
                    // restarts the timer and radar.
                    judgeBorder {
                        showDialog {
                            switchRecognize(true)
                            (mView as IFaceView).provideRecognizeStatus("人脸检测中")
                            mFaceTimer.timerSwitch(true)
                            radarAnim(true)
                        }
                    }
                }
                "人脸识别失败" -> {
                    (mView as IFaceView).provideRecognizeStatus("人脸识别失败")
                    switchRecognize(false)
                    mFeatureStatusMap.clear()
                    judgeBorder {
                        // Same flow as the detecting case, but the dialog uses the text for a face
                        // that did not match.
                        showDialog(context.getString(R.string.verify_face_failed_not_match_hint)) {
                            switchRecognize(true)
                            mFaceTimer.timerSwitch(true)
                            radarAnim(true)
                        }
                    }
                }
            }
        }
    }

    fun radarAnim(start: Boolean) {
        (mView as IFaceView).radarScaning(start)
    }

    /**
     * The count is increased before the test. Example outside a meeting: calls one and two stop
     * the timer and run the action, and call three shows the failure dialog instead. Inside a
     * meeting the action always runs. The radar is stopped in both cases.
     */
    fun judgeBorder(action: () -> Unit) {
        if (++mEachCount >= 3 && !mIsMeeting) {
            showFailureDialog()
        } else {
            mFaceTimer.timerSwitch(false)
            action.invoke()
        }
        radarAnim(false)
    }

    fun initEngine() {
        // The threshold is kept as text in the stored settings; a blank value leaves 0.4, and text
        // that is not a number makes toFloat throw.
        val afrValue = MmkvUtil.getString("gkfwtc_prison", "afrAndroidSetValue", "0.4")
        if (!TextUtils.isEmpty(afrValue)) {
            afrAndroidSetValue = afrValue!!.toFloat()
        }
        mFtEngine = FaceEngine()
        var ftInitCode: Int = -1
        mFtEngine?.also {
            // Detection runs in video mode and only for the 270-degree orientation, tracking at
            // most MAX_DETECT_NUM faces.
            ftInitCode = it.init(mView as Context, DetectMode.ASF_DETECT_MODE_VIDEO, DetectFaceOrientPriority.ASF_OP_270_ONLY,
                    16, MAX_DETECT_NUM, FaceEngine.ASF_FACE_DETECT)
        }

        var frInitCode: Int = -1
        mFrEngine = FaceEngine()
        mFrEngine?.also {
            frInitCode = it.init(mView as Context, DetectMode.ASF_DETECT_MODE_IMAGE, DetectFaceOrientPriority.ASF_OP_0_ONLY,
                    16, MAX_DETECT_NUM, FaceEngine.ASF_FACE_RECOGNITION)
        }

        var flInitCode: Int = -1
        mFlEngine = FaceEngine()
        mFlEngine?.also {
            flInitCode = it.init(mView as Context, DetectMode.ASF_DETECT_MODE_IMAGE, DetectFaceOrientPriority.ASF_OP_0_ONLY,
                    16, MAX_DETECT_NUM, FaceEngine.ASF_LIVENESS)
        }

        // Failures are only collected into one toast; nothing stops setup, and the camera is still
        // started with engines that may not be initialised.
        val errorSb = StringBuilder()
        if (ftInitCode != ErrorInfo.MOK) {
            errorSb.append("人脸检测引擎初始化失败，错误码为：" + ftInitCode)
        }
        if (frInitCode != ErrorInfo.MOK) {
            errorSb.append("\n" + "特征提取引擎初始化失败，错误码为：" + frInitCode)
        }
        if (flInitCode != ErrorInfo.MOK) {
            errorSb.append("\n" + "活体检测引擎初始化失败，错误码为：" + flInitCode)
        }
        if (!errorSb.isEmpty()) {
            (mView as Context).toast(errorSb.toString())
        }
    }

    /**
     * Un-initialises the three engines, interrupts registration, releases the camera and
     * FaceHelper, and cancels the timer. Passing false keeps the registered faces in the library.
     */
    fun release(clearFace: Boolean = true) {
        mFtEngine?.unInit()
        mFrEngine?.unInit()
        mFlEngine?.unInit()
        if (!mExecutor.isShutdown)
            mExecutor.shutdownNow()
        mCameraHelper?.release()
        mCameraHelper = null
        mFaceHelper?.release()
        mFaceHelper = null
        if (clearFace) clearFaces()
        FaceServer.getInstance().unInit()

        mRecognizedDialog?.dismiss()
        mFaceTimer.cancel()
    }

    fun resume() {//第一次进入页面开始初始化后执行resume
        // Later calls restart the camera, timer and radar only if recognition was on when paused;
        // pause leaves mStartFaceRecognize unchanged, so that flag still holds the state from
        // before the pause.
        if (!mIsRecognizedFirst && mStartFaceRecognize) {
            switchRecognize(true)
            mFaceTimer.timerSwitch(true)
            radarAnim(true)
            return
        }
        mIsRecognizedFirst = false//但是mIsRecognizedFirst==true，则此page为进入人脸识别页。只走一次
    }

    fun pause() {
        // Only the camera stops; mStartFaceRecognize keeps its value so that resume knows whether
        // to restart.
        controlCamera(false)
        mFaceTimer.timerSwitch(false)
        radarAnim(false)
    }

    private fun controlCamera(start: Boolean) {
        if (start) mCameraHelper?.start()
        else if (!start) mCameraHelper?.stop()
    }

    fun clearFaces() {
        // clearAllFaces returns the number of faces removed, which is only logged.
        LogUtils.d("FaceNumbers", "clearFaces count = "
                + FaceServer.getInstance().clearAllFaces(context))
    }

    /**
     * Builds the face and camera listeners and then a CameraHelper sized from the texture view's
     * measured size, so the view must already be laid out; init is called before start.
     */
    fun initCamera() {

        val faceListener: FaceListener = object : FaceListener {

            override fun onFail(e: Exception?) {
            }

            override fun onFaceLivenessInfoGet(livenessInfo: LivenessInfo?, requestId: Int?, errorCode: Int?) {
                // A present result stores its liveness value. A missing one raises the retry
                // count: for example the fourth miss (count 4 > 3) resets the count to 0 instead
                // of writing -1. A null requestId makes the !! throw.
                if (livenessInfo != null) {
                    val liveness = livenessInfo.liveness
                    mLivenessMap[requestId!!] = liveness
                } else {
                    if (FaceDataHelper.increaseAndGetValue(mLivenessErrorRetryMap, requestId!!) > MAX_RETRY_TIME) {
                        mLivenessErrorRetryMap[requestId] = 0
                    } else {
                        mLivenessMap[requestId] = -1
                    }
                }
            }

            override fun onFaceFeatureInfoGet(faceFeature: FaceFeature?, requestId: Int?, errorCode: Int?) {
                logE("testxxxxxxx", "FaceDebug")
                // A feature goes to searchFace for matching. A missing feature marks the request
                // failed (2), and the next frame turns that into the failed state.
                if (faceFeature != null) {
                    @Suppress("UNCHECKED_CAST")
                    val liveness: Int? = (mLivenessMap as Map<Int?, Int>)[requestId]
                    (mView as IFaceView).provideRecognizeStatus("人脸识别中")
                    if (requestId != null) {
                        searchFace(faceFeature, requestId)
                    }
                } else if (requestId != null) {
                    mFeatureStatusMap[requestId] = 2
                }
            }

        }

        val cameraListener: CameraListener = object : CameraListener {
            override fun onCameraOpened(camera: Camera, cameraId: Int, displayOrientation: Int, isMirror: Boolean) {
                val lastPreviewSize = mPreviewSize
                // Keeps the previous size so that a camera switch can be told apart from the same
                // preview reopening.
                mPreviewSize = camera.parameters.previewSize
                //切换相机的时候可能会导致预览尺寸发生变化
                if (mFaceHelper == null && lastPreviewSize != null
                        && lastPreviewSize.width == mPreviewSize!!.width && lastPreviewSize.height == mPreviewSize!!.height) {
                    return
                }
                // Any old helper is released before the new one replaces it; the new one uses
                // one-face queues and the current preview size.
                mFaceHelper?.release()
                mFaceHelper = FaceHelper.Builder()
                        .ftEngine(mFtEngine)
                        .frEngine(mFrEngine)
                        .flEngine(mFlEngine)
                        .frQueueSize(MAX_DETECT_NUM)
                        .flQueueSize(MAX_DETECT_NUM)
                        .previewSize(mPreviewSize)
                        .faceListener(faceListener)
                        .trackedFaceCount(MAX_DETECT_NUM)
                        .build()
            }

            // For each frame, FaceHelper returns the tracked faces. Each face's status and name,
            // set by searchFace, decide the state. The list then prunes stale ids, and new tracks
            // get feature requests.
            override fun onPreview(nv21: ByteArray?, camera: Camera?) {
                val facePreviewInfoList = mFaceHelper?.onPreviewFrame(nv21)
                if (facePreviewInfoList != null && facePreviewInfoList.isNotEmpty()) {
                    (mView as IFaceView).provideRecognizeStatus("人脸识别中")

                    for (i in facePreviewInfoList.indices) {
                        // The name is the userName that searchFace stored for this track id; it is
                        // null until a match above threshold is made.
                        val name = mFaceHelper?.getName(facePreviewInfoList[i].trackId)
                        val liveness: Int? = mLivenessMap[facePreviewInfoList[i].trackId]
                        val recognizedStatus = mFeatureStatusMap[facePreviewInfoList[i].trackId]
                        logE("${mFaceHelper?.trackedFaceCount}----->${name} : $recognizedStatus", "FaceDebug")
                        if (recognizedStatus != null) {
                            if (2 == recognizedStatus) {
                                mCheckOrRecognizeHint = "人脸识别失败"
                                (mView as IFaceView).provideRecognizeStatus("人脸识别中")
                            } else if (1 == recognizedStatus) {
                                // The matched name must equal the current person's familyId as
                                // text, e.g. familyId 42 needs the name "42". A missing list entry
                                // or familyId gives -1, which matches only a name "-1".
                                val familyId = mMeetingMembers?.get(mRecognizeIndex)?.familyId?:-1L
                                if (familyId.toString() == name) {
                                    (mView as IFaceView).setIgnoreEnable(false)
                                    mCheckOrRecognizeHint = "人脸识别成功"
                                    (mView as IFaceView).provideRecognizeStatus("人脸识别成功")
                                    (mView as IFaceView).renderSuccess(mRecognizeIndex)
                                    showSuccessDialog()
                                    (mView as IFaceView).setIgnoreEnable(true)
                                } else {
                                    mCheckOrRecognizeHint = "人脸识别失败"
                                }
                            }
                        }
                        // A liveness value of 0 puts back the detecting text, even after a success
                        // or failure text from earlier in this frame.
                        if (liveness != null && liveness == 0) {
                            (mView as IFaceView).provideRecognizeStatus("人脸检测中")
                        }
                    }
                } else {
                    // With no face in the frame the state goes back to detecting; the text is
                    // updated only when the first-tick prompt is not showing.
                    mCheckOrRecognizeHint = "人脸检测中"
                    if (!mCheckFaceShow) {
                        (mView as IFaceView).provideRecognizeStatus(mCheckOrRecognizeHint)
                    }
                }

                // Runs before the requests, so ids that left the frame lose their status first,
                // and an empty frame clears everything.
                clearLeaveFace(facePreviewInfoList)
                if (facePreviewInfoList != null && facePreviewInfoList.isNotEmpty() && mPreviewSize != null) {
                    for (i in facePreviewInfoList.indices) {
                        val status = mFeatureStatusMap[facePreviewInfoList[i].trackId]
                        if (status == null || 3 == status) {
                            // Status 0 is set before the request so that later frames do not
                            // request the same track again while the result is pending.
                            mFeatureStatusMap[facePreviewInfoList[i].trackId] = 0
                            mFaceHelper?.requestFaceFeature(nv21, facePreviewInfoList[i].faceInfo, mPreviewSize!!.width, mPreviewSize!!.height, FaceEngine.CP_PAF_NV21, facePreviewInfoList[i].trackId)
                        }
                    }
                }
            }


            override fun onCameraConfigurationChanged(cameraID: Int, displayOrientation: Int) {}

            override fun onCameraClosed() {}

            // Any camera error shows its message, or a default one, and closes the activity.
            override fun onCameraError(e: java.lang.Exception?) {
                val message = e?.localizedMessage?.toString() ?: "相机初始化失败，请重试"
                (mView as Context).toast(message)
                (mView as BaseActivity).close()
            }

        }
        cameraListener.let {
            mCameraHelper = CameraHelper.Builder()
                    .previewViewSize(Point((mView as IFaceView).textureView().measuredWidth,
                            (mView as IFaceView).textureView().measuredHeight))
                    .specificCameraId(mRGBCameraID)
                    .isMirror(false)
                    .previewOn((mView as IFaceView).textureView() as View)
                    .cameraListener(it)
                    .build()
        }

        mCameraHelper?.init()
        mCameraHelper?.start()
    }

    /**
     * The title adds the content to a fixed failure prefix. Confirm runs the given retry action.
     * Cancel posts the face error, sets DONT_SHOW_DIALOG_RESULT_CODE and closes. The popup cannot
     * be dismissed by touching outside it, so one of the two must be chosen.
     */
    fun showDialog(content: String = context.getString(R.string.verify_face_failed_hint), function: () -> Unit) {
        val bottomConfirmPopup = BottomConfirmPopup.Builder(mView as Context)
                .title("人脸识别失败，$content")
                .confirmStr(context.getString(R.string.try_agin))
                .cancelStr(context.getString(R.string.quit))
                .popupCallback(object : BottomConfirmPopup.NormalPopupCallback() {
                    override fun confirm() {
                        function.invoke()
                    }

                    override fun cancel() {
                        super.cancel()
                        sendFaceError()
                        (mView as BaseActivity).setResult(FaceRetrievalActivity.DONT_SHOW_DIALOG_RESULT_CODE)
                        mView.close()
                    }
                })
                .build()
        XPopup.Builder(mView as Context)
                .dismissOnTouchOutside(false)
                .asCustom(bottomConfirmPopup)
                .show()
    }

    /**
     * 当出现标记人脸的框框消失时，将人脸对应的trackId从mFeatureStatusMap、mLivenessMap、mLivenessErrorRetryMap、mErrorRetryMap对应删除
     *
     * @param facePreviewInfoList 人脸和trackId列表
     */
    private fun clearLeaveFace(facePreviewInfoList: List<FacePreviewInfo>?) {
        // Removing entries while looping over the keys is allowed because ConcurrentHashMap
        // iterators do not throw on concurrent changes. The null or empty case also clears pending
        // feature tasks in the timer.
        if (facePreviewInfoList != null && facePreviewInfoList.isNotEmpty()) {
            for (key in mFeatureStatusMap.keys) {
                var contained = false
                for (facePreviewInfo in facePreviewInfoList) {
                    if (key == facePreviewInfo.trackId) {
                        contained = true
                        break
                    }
                }
                if (!contained) {
                    mFeatureStatusMap.remove(key)
                    mLivenessMap.remove(key)
                    mLivenessErrorRetryMap.remove(key)
                    mErrorRetryMap.remove(key)
                }
            }
        } else {
            mFeatureStatusMap.clear()
            mLivenessMap.clear()
            mErrorRetryMap.clear()
            mLivenessErrorRetryMap.clear()
            mFaceTimer.clearFeatureTask()
        }
    }

    /**
     * Matches the feature against the face library on a computation thread and writes the status
     * on the main thread, where onPreview reads it.
     */
    fun searchFace(frFace: FaceFeature, requestId: Int) {
        Observable
                .create(ObservableOnSubscribe<CompareResult> {
                    val compareResult = FaceServer.getInstance().getTopOfFaceLib(frFace, false)
                    // A missing result becomes an empty name with similarity 1.0, which onNext
                    // marks as failed because the name is empty.
                    if (compareResult == null) {
                        it.onNext(CompareResult("", 1.0f))
                    } else {
                        it.onNext(compareResult)
                    }
                })
                .subscribeOn(Schedulers.computation())//后台线程，computation是计算
                .observeOn(AndroidSchedulers.mainThread())//ui线程
                .subscribe(object : Observer<CompareResult> {
                    override fun onNext(compareResult: CompareResult) {
                        if (!TextUtils.isEmpty(compareResult.userName)) {
                            // The comparison is strict: with the default 0.4, a similarity of
                            // exactly 0.4 is a failure (2) and 0.41 a success (1).
                            if (compareResult.similar > afrAndroidSetValue) {
                                compareResult.trackId = requestId
                                mFeatureStatusMap[requestId] = 1//识别成功
                                // Storing the name lets onPreview's getName return it for the
                                // familyId comparison.
                                mFaceHelper?.setName(requestId, (compareResult.userName))
                            } else {
                                mFeatureStatusMap[requestId] = 2
                            }
                        } else {
                            mFeatureStatusMap[requestId] = 2
                        }
                    }

                    override fun onError(e: Throwable) {
                        // Errors also mark the request failed, so the state can move on, and are
                        // reported to the analytics error log.
                        mFeatureStatusMap[requestId] = 2
                        UmEventUtils.remitUMError("FaceRetrievalPresenter searchFace onError -- ${e.localizedMessage}", "FaceRetrievalPresenterError")
                    }

                    override fun onComplete() {}

                    override fun onSubscribe(d: Disposable) {}
                })
    }

    fun switchRecognize(start: Boolean) {
        // Starts or stops the camera together with the flag that the timer and resume check.
        controlCamera(start)
        mStartFaceRecognize = start
    }

    fun meetingMembers(avatar: String) {
        // Non-empty JSON with at least one member is used as given, and mIsMeeting stays false.
        // Blank text, an empty list or a parse error (swallowed) falls through to the meeting
        // data.
        if (!TextUtils.isEmpty(avatar)) {
            try {
                val list: List<MeetingMember>? = Gson().fromJson(avatar, object : TypeToken<List<MeetingMember>>() {}.type)
                if (!list.isNullOrEmpty()) {
                    mMeetingMembers = list.toMutableList()
                    mCurrentMemeber = mMeetingMembers?.get(0)
                    (mView as IFaceView).loadMeetingAvatar()
                    return
                }
            } catch (e: Exception) {
            }
        }
        mIsMeeting = true
        val meetingId = rongManager.meetingId
        if (TextUtils.isEmpty(meetingId)) { //无会见数据
            emptyMeetingData()
            (mView as IFaceView).loadMeetingAvatar()
        } else {
            // A null meetingId would become 0 here, but a blank id has already been routed to
            // emptyMeetingData.
            userModel.getMeetingMembers(meetingId?.toLong() ?: 0)
                    .bindToLifecycle(mView as BaseActivity)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        if (it.code == 200L) {
                            if (it.data != null) {
                                if (!it.data?.meetingMembers.isNullOrEmpty()) {
                                    val userInfo = appModel.getUserInfoFromSp()
                                    // Reorders the members so that those whose familyId equals the
                                    // logged-in user's family id come first, keeping the original
                                    // order within each group; a null id counts as 0. Example:
                                    // families 7, 5, 7 with user family 7 gives 7, 7, 5.
                                    val list = mutableListOf<MeetingMember>()
                                    list.apply {
                                        it.data?.meetingMembers?.forEach { meetingerson->
                                            if (meetingerson?.familyId?: 0L == userInfo?.families?.id?.toLong()?:0L) {
                                                this.add(meetingerson)
                                            }
                                        }
                                        it.data?.meetingMembers?.forEach { meetingerson->
                                            if (meetingerson?.familyId?: 0L != userInfo?.families?.id?.toLong()?:0L) {
                                                this.add(meetingerson)
                                            }
                                        }
                                    }
                                    mMeetingMembers = list
                                    mCurrentMemeber = mMeetingMembers?.get(0)
                                } else {
                                    // A successful reply with an empty member list falls back to
                                    // the user's own data.
                                    emptyMeetingData()
                                }
                            }
                            (mView as IFaceView).loadMeetingAvatar()
                        } else {
                            mView.showMessage(it.msg ?: context.getString(R.string.get_data_failure))
                        }
                    }, {
                        showNetError(it)
                    })
        }
    }

    private fun emptyMeetingData() {
        // Builds one member from the stored user info and the avatar url in the stored settings,
        // so verification always has at least one entry.
        val userInfo = appModel.getUserInfoFromSp()
        val familyId = userInfo?.families?.id?.toLong()
        val familyName = userInfo?.families?.name
        val familyUuid = userInfo?.families?.uuid
        val avatarUrl = MmkvUtil.getString("gkfwtc_prison", "avatar_url", "")
        mCurrentMemeber = MeetingMember(familyId = familyId, familyName = familyName, familyUuid = familyUuid, familyAvatarUrl = avatarUrl)
        mMeetingMembers = mutableListOf(mCurrentMemeber!!)
    }

    fun initCurrentData(){
        // Resets the failure count and state for the person at mRecognizeIndex, updates that row,
        // and restarts the camera.
        mEachCount = 0
        mCheckOrRecognizeHint = "人脸检测中"
        (mView as IFaceView).notifyAdapter(mRecognizeIndex, mCheckOrRecognizeHint)
        switchRecognize(true)
    }

    /**
     * 友盟埋点
     */
    private fun trackUMFaceEvent(success: Boolean, errorStr: String? = null) {
        // Records a face recognition event with success or failure, the optional error text and
        // the jail name.
        appModel.remitUMEvent(
                UMEventConstant.FACE_RECOGNITION,
                if (success) UMEventConstant.UMStatus.SUCCESS else UMEventConstant.UMStatus.FAILURE,
                errorStr,
                rongManager.jailName
        )
    }

    /**
     * 人脸错误
     */
    private fun sendFaceError() {
        // Wraps a SystemMessage with code -116 in a command message for a private conversation and
        // posts it on RxBus, so subscribers learn that face verification ended without success.
        val systemMessage = SystemMessage()
        systemMessage.code = -116
        val json = Gson().toJson(systemMessage)
        val message = io.rong.imlib.model.Message.obtain(null, Conversation.ConversationType.PRIVATE, CommandMessage.obtain(RcMessageCode.VIDEO_CALL_NAME, json))
        RxBus.instance.post(message)
    }

    /**
     * 识别成功
     */
    @SuppressLint("InflateParams")
    private fun showSuccessDialog() {
        // Camera and radar stop first, so no later frame can change the state while the dialog is
        // open.
        switchRecognize(false)
        radarAnim(false)

        val view = LayoutInflater.from(mView as BaseActivity).inflate(R.layout.face_success_dialog, null)
        view.findViewById<TextView>(R.id.tv_content).text = context.getString(R.string.verify_face_success)
        view.findViewById<TextView>(R.id.tv_confirm).text = context.getString(R.string.verify_face_next)
        view.findViewById<ImageView>(R.id.iv_confirm_img).setImageResource(R.mipmap.ic_recognize_success)

        mRecognizedDialog = MaterialDialog(mView as Context)
                .customView(null, view, false, true)
                .cancelable(false)

        (mRecognizedDialog as MaterialDialog).show()

        val list = (mView as IFaceView).getDataList()
        //全部人识别成功
        var isAllDone = true
        // Everyone is done when every entry that is not ignored has faceSuc; for example success,
        // ignored, pending is not done.
        list.forEach {
            if (!it.ignore && !it.faceSuc) {
                isAllDone = false
            }
        }
        // When all are done, the next button and progress bar are hidden, and after the timer the
        // success is recorded and the view is told that verification finished.
        if (isAllDone) {
            view.findViewById<TextView>(R.id.tv_confirm).visibility = View.GONE
            view.findViewById<View>(R.id.mpb_download).visibility = View.GONE
            mFaceTimer.timer {
                trackUMFaceEvent(true)
                (mView as IFaceView).recognizedTimerFinish(true)
            }
        } else {
            //下一个人脸识别
            mFaceTimer.timerSwitch(false)
            // When others remain the timer is stopped, and the next button re-reads the list at
            // click time.
            view.findViewById<TextView>(R.id.tv_confirm).setOnClickListener {
                val list = (mView as IFaceView).getDataList()
                //下一个位置
                var nextIndex: Int = 0
                //全部人识别成功
                var isAllDone = true
                // Chooses the first entry that is not ignored and not yet successful: with
                // success, ignored, pending, nextIndex is 2.
                list.forEachIndexed { index, faceBean ->
                    if (!faceBean.ignore && !faceBean.faceSuc && isAllDone) {
                        isAllDone = false
                        nextIndex = index
                    }
                }
                // If everything got done before the click, it finishes as in the branch above,
                // except that the success is recorded before the timer rather than inside it.
                if (isAllDone) {
                    view.findViewById<TextView>(R.id.tv_confirm).visibility = View.GONE
                    view.findViewById<View>(R.id.mpb_download).visibility = View.GONE
                    trackUMFaceEvent(true)
                    mFaceTimer.timer {
                        (mView as IFaceView).recognizedTimerFinish(true)
                    }
                } else {
                    recognizeNext(nextIndex)
                    mRecognizedDialog?.dismiss()
                }
            }
        }
    }

    fun recognizeNext(nextIndex: Int) {
        // Restarts the timer and radar, then moves the index before initCurrentData resets the
        // count and state and starts the camera for that person.
        mFaceTimer.timerSwitch(true)
        radarAnim(true)
        mRecognizeIndex = nextIndex
        initCurrentData()
    }

    fun provideCurrentIndex() = mRecognizeIndex

    /**
     * 识别失败
     */
    @SuppressLint("InflateParams")
    private fun showFailureDialog() {
        // Posts the face error and stops the camera, then shows a dialog that cannot be cancelled;
        // after the timer it records the failure and tells the view that verification ended
        // unsuccessfully.
        sendFaceError()
        switchRecognize(false)
        val view = LayoutInflater.from(mView as BaseActivity).inflate(R.layout.face_failure_dialog, null)
        mRecognizedDialog = MaterialDialog(mView as Context)
                .customView(null, view, false)
                .cancelable(false)
        (mRecognizedDialog as MaterialDialog).show()
        mFaceTimer.timer {
            trackUMFaceEvent(false)
            (mView as IFaceView).recognizedTimerFinish(false)
        }
    }
}
