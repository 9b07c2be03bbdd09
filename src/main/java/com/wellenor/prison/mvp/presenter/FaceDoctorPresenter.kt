/*
 * Runs a camera-based face check. registerPic loads the reference faces, and only its success code
 * opens the camera preview, whose callback keeps replacing tempArray with the newest frame. Each
 * capture in verityFace takes that frame and sends it first to a liveness request and then,
 * through verifyFace, to a comparison with the reference photo at mRecognizeIndex. A match at or
 * above afrAndroidSetValue marks the entry and opens a success dialog. That dialog either moves
 * mRecognizeIndex to the next pending entry or, when none is left, starts mFaceTimer to finish.
 * Failures turn capture and the radar animation back on, and release shuts down the executor,
 * camera, dialog and timer.
 */
package com.wellenor.prison.mvp.presenter

import android.app.Dialog
import android.content.Context
import android.graphics.Point
import android.hardware.Camera
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import cn.rongcloud.rce.lib.OkhttpCallback
import cn.rongcloud.rce.lib.OkhttpResultCallback
import cn.rongcloud.rce.lib.ThemeTask
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.gk.lib.face.ui.camera.CameraUtils
import com.gk.lib.face.utils.FaceErrorHandler
import com.gk.lib.face.utils.face.FaceCheckHelper
import com.gk.lib.face.utils.face.FaceTimer
import com.wellenor.prison.R
import com.wellenor.prison.api.PublicObserver
import com.wellenor.prison.base.BaseActivity
import com.wellenor.prison.base.BasePresenter
import com.wellenor.prison.base.RcMessageCode
import com.wellenor.prison.bean.info.EmptyResponse
import com.wellenor.prison.bean.info.SystemMessage
import com.wellenor.prison.extension.toast
import com.wellenor.prison.mvp.contract.IFaceOnlineView
import com.wellenor.prison.ui.wedgit.BottomConfirmPopup
import com.wellenor.prison.utils.ImageUtils
import com.wellenor.prison.utils.camera.CameraHelper
import com.wellenor.prison.utils.camera.CameraListener
import com.wellenor.prison.utils.rxbus.RxBus
import com.google.gson.Gson
import com.lxj.xpopup.XPopup
import com.dorvarex.lib.apm.core.Apm
import com.dorvarex.lib.config.gkfwtc.core.FaceService
import com.dorvarex.lib.config.gkfwtc.mvp.bean.DoctorInfo
import com.dorvarex.lib.config.gkfwtc.ui.entity.FaceVerityBean
import com.dorvarex.lib.config.gkfwtc.utils.CameraFileUtil
import com.dorvarex.lib.config.platform.utils.MmkvUtil
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.net.retrofit.response.BaseGkfwtcResponse
import com.dorvarex.lib.sdk.base.app.BaseApplication
import com.trello.rxlifecycle4.kotlin.bindToLifecycle
import com.zhouyou.http.exception.ApiException
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.rong.imlib.model.Conversation
import io.rong.imlib.model.Message
import io.rong.message.CommandMessage
import java.io.File
import java.io.IOException
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import javax.inject.Inject
import okhttp3.Call
import okhttp3.Response

class FaceDoctorPresenter @Inject constructor(): BasePresenter() {
    // 相机ID
    private val mRGBCameraID = 1

    // 照片数据在全局的index
    private var mRecognizeIndex = 0

    // 当前计数，切换目标时清零
    private var mEachCount = 0

    ///摄像头宽度 高度
    private var mPreviewSize: Camera.Size? = null
    // 是否已请求多方通话人员
    private var mIsMeeting = false

    // 识别成功弹窗
    var mRecognizedDialog: Dialog? = null

    // 人脸识别视图状态提示
    internal var mCheckOrRecognizeHint: String = "请拍照识别"


    /** 执行检测识别操作线程 */
    private val mExecutor: ExecutorService = Executors.newSingleThreadExecutor()
    // 人脸识别定时器工具
    private val mFaceTimer = FaceTimer()
    // 多方通话人员列表
    var mMeetingMembers = mutableListOf<DoctorInfo.DoctorInfoBean>()

    // 是否开启人脸识别
    var mStartFaceRecognize = true

    /**
     * Makes the first resume call only clear this flag. Later calls may restart recognition.
     */
    var mIsRecognizedFirst = true


    /**
     * Similarity threshold used in verifyFace: a match passes when similarity >= this value.
     * registerPic overwrites the initial 0.8 with the stored setting, which defaults to "0.4".
     * With 0.4 stored, a similarity of 0.55 passes and 0.39 fails.
     */
    private var afrAndroidSetValue = 0.8f

    /**
     * Holds the latest NV21 preview frame; onPreview replaces the reference on every frame.
     */
    private var tempArray = byteArrayOf()
    /**
     * Takes the tempArray reference at the moment of capture, so frames arriving later do not
     * change which array verityFace decodes.
     */
    private var photoArray = byteArrayOf()
    /**
     * Built on the first verifyFace call, not when the presenter is created.
     */
    private val mFaceService by lazy {
        FaceService.build(1) }

    /**
     * Collects reference-photo URLs for error reports. verityFace clears it at each capture, and
     * each failure branch of verifyFace appends every URL once before reporting.
     */
    private val mIdStringBuilder by lazy { StringBuilder() }

    /**
     * Must run before any capture. It loads the threshold, asks for permissions, and then has
     * FaceCheckHelper prepare the given keys and URLs on mExecutor. The result code decides
     * whether the screen closes or the camera starts.
     */
    fun registerPic(keys: List<String>, urls: List<String>) {
        //读取配置里的比对值
        val afrAndroidString = MmkvUtil.getString(
            "gkfwtc_prison",
            "afrAndroidSetValue", "0.4")
        // An empty setting keeps the current threshold. A non-numeric one would throw
        // NumberFormatException from toFloat.
        if(!TextUtils.isEmpty(afrAndroidString)){
            afrAndroidSetValue = afrAndroidString!!.toFloat()
        }
        FaceCheckHelper.requestPermission(mView as FragmentActivity, {
            // The if guards only showLoading. The registerPic call below runs whether or not the
            // window has focus.
            if ((mView as BaseActivity).hasWindowFocus())
            mView.showLoading("加载中")
            FaceCheckHelper.registerPic(
                mExecutor, mView as FragmentActivity, keys, urls
            ) { code: Int ->
                when (code) {
                    // Codes 100, 101 and 102 each show a message and close the screen. Any code
                    // other than 100 to 103 is ignored, and the loading indicator stays as it is.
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
                        // The message depends on the failure count: for example, a count of 3
                        // gives the retry text, and 8 or more gives the text telling the user to
                        // contact staff.
                        if (FaceCheckHelper.mFaceFailCount < 8) {
                            mView.showMessage("检测认证头像失败，请重试")
                        } else {
                            mView.showMessage("检测不到认证头像，请联系监狱管理人员，重新上传认证头像")
                        }
                        mView.close()
                        mView.hideLoading()

                    }
                    103 -> {
                        // Code 103 is the only result that opens the camera and starts the radar,
                        // so verityFace can work only after this branch.
                        initCamera()
                        (mView as IFaceOnlineView).radarScaning(true)
                        mView.hideLoading()
                    }
                    else -> {
                    }
                }
            }
        })
    }

    /**
     * Forwards to the view. Every change to the radar in this class goes through here.
     */
    internal fun radarAnim(isStart: Boolean) {
        (mView as IFaceOnlineView).radarScaning(isStart)

    }


    /**
     * Loads the doctor list, tied to the activity lifecycle and delivered on the main thread. On
     * success it keeps only the entry matching rongManager.regId and asks the view to draw the
     * meeting avatar.
     */
    fun meetingMembers() {
        mView.showLoading()
        mIsMeeting = true
        userModel.getDoctorInfo()
            .bindToLifecycle(mView as BaseActivity)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : PublicObserver<BaseGkfwtcResponse<DoctorInfo>>(
                context,
                appModel,
                loginModel,
                mView
            ) {
                override fun success(t: BaseGkfwtcResponse<DoctorInfo>?) {
                    mView.hideLoading()
                    if (t?.isSuccess == true) {
                        val datas = t.model.datas
                        datas.forEach {
                            // When no entry matches, the list keeps its previous contents, and
                            // loadMeetingAvatar still runs.
                            if (it.id == rongManager.regId) {
                                mMeetingMembers.clear()
                                mMeetingMembers.add(it)
                            }
                        }
                        (mView as IFaceOnlineView).loadMeetingAvatar()
                    } else {
                        // A non-success body leaves mMeetingMembers untouched.
                        MyToastUtil.show("未获取到人脸信息")
                    }
                }

                override fun onError(e: Throwable) {
                    // Runs the base observer's error handling first, then hides the loading
                    // indicator shown at the start.
                    super.onError(e)
                    mView.hideLoading()
                }

            })

    }

    // 释放资源
    fun release() {
        if (!mExecutor.isShutdown) {
            // shutdownNow interrupts running work instead of waiting for it; the isShutdown check
            // lets release run more than once.
            mExecutor.shutdownNow()
        }
        if (mCameraHelper != null) {
            mCameraHelper?.release()
            // Clearing the field turns later start and stop calls in controlCamera into no-ops.
            mCameraHelper = null
        }
        mRecognizedDialog?.dismiss()

        mFaceTimer.cancel()
    }

    // 恢复人脸识别
    fun resume() {
        // Once the first call has passed, a later call restarts the camera and radar, but only if
        // recognition is still switched on.
        if (!mIsRecognizedFirst) {
            if (mStartFaceRecognize) {
                switchRecognize(true)
                radarAnim(true)
            }
        } else {
            mIsRecognizedFirst = false
        }
    }

    // 暂停人脸识别
    fun pause() {
        // Stops the preview without touching mStartFaceRecognize, so the next resume starts it
        // again.
        controlCamera(false)
        radarAnim(false)

    }

    // 处理相关开关
    private fun controlCamera(isStart: Boolean) {
        // The two branches cover true and false, so exactly one of start and stop runs.
        when {
            isStart -> {
                mCameraHelper?.start()
            }
            !isStart -> {
                mCameraHelper?.stop()
            }
        }
    }

    // 开启人脸采集器
    private var mCameraHelper: CameraHelper? = null
    /**
     * Builds the camera helper over the view's TextureView, using its measured size. Before layout
     * those sizes are 0, so this depends on being called after the view has been measured, as it
     * is from registerPic's callback.
     */
    internal fun initCamera() {
        val cameraListener = object : CameraListener {

            override fun onCameraOpened(
                camera: Camera, cameraId: Int,
                displayOrientation: Int, isMirror: Boolean
            ) {
                // Stored for verityFace, which decodes frames with these dimensions; the frame
                // size and this size must agree.
                mPreviewSize = camera.parameters.previewSize
            }

            override fun onPreview(nv21: ByteArray?, camera: Camera?) {
                // Each frame replaces the previous reference. Nothing is copied, and only the last
                // frame is kept.
                tempArray = nv21!!
            }


            override fun onCameraClosed() {
            }

            override fun onCameraError(e: Exception?) {
                // Reports the error, shows its message (or a fallback text), and closes the
                // screen; no retry is attempted here.
                Apm.remitError( "FaceRetrievalOnlinePresenter onCameraError error bodyString + "+e?.localizedMessage, "faceOnlineEvent",1)
                (mView as Context).toast(e?.localizedMessage?:"相机初始化失败，请重试")
                (mView as BaseActivity).close()

            }

            /**
             * 当相机配置变化时调用
             *
             * @param cameraID           相机ID
             * @param displayOrientation 相机预览方向与屏幕方向的夹角
             */
            override fun onCameraConfigurationChanged(cameraID: Int, displayOrientation: Int) {
            }

        }
        mCameraHelper = CameraHelper.Builder()
            .previewViewSize(
                Point(
                    (mView as IFaceOnlineView).textureView().measuredWidth,
                    (mView as IFaceOnlineView).textureView().measuredHeight
                )
            )
            .specificCameraId(mRGBCameraID)
            .isMirror(false)
            .previewOn((mView as IFaceOnlineView).textureView())
            .cameraListener(cameraListener)
            .build()
        // init must come before start. After this, frames begin to fill tempArray.
        mCameraHelper?.init()
        mCameraHelper?.start()
    }

    // 人脸识别失败提示弹窗
    private fun showDialog(
        content: String =
            context.getString(R.string.verify_face_failed_hint), function: () -> Unit

    ) {
        // The popup cannot be dismissed by touching outside it, so the user must choose. Confirm
        // runs the caller's retry function. Cancel posts the face-error message, sets result 1010
        // and closes the screen.
        XPopup.Builder(mView as Context)
            .dismissOnTouchOutside(false)
            .asCustom(
                BottomConfirmPopup.Builder(mView as Context)
                    .title("人脸识别失败，$content")
                    .confirmStr(context.getString(R.string.try_agin))
                    .cancelStr(context.getString(R.string.quit))
                    .popupCallback(object : BottomConfirmPopup.NormalPopupCallback() {
                        override fun confirm() {
                            function()
                        }

                        override fun cancel() {
                            super.cancel()
                            sendFaceError()
                            (mView as BaseActivity).setResult(1010)
                            mView.close()
                        }

                    })
                    .build()
            )
            .show()
    }


    // 切换视频人脸识别
    private fun switchRecognize(mIsRecognize: Boolean) {
        // Starts or stops the preview and records the choice for resume.
        this.controlCamera(mIsRecognize)
        this.mStartFaceRecognize = mIsRecognize

    }

    internal fun sendFaceError() {
        // 通过RxBus发送人脸识别失败消息
        val systemMessage = SystemMessage()
        // Sent as JSON inside a CommandMessage named RcMessageCode.VIDEO_CALL_NAME, in a
        // PRIVATE-type Message with a null target id, and posted on RxBus for its subscribers.
        systemMessage.code = -116
        val faceFailed = Gson().toJson(systemMessage)
        val faceFailedMessage = Message.obtain(
            null,
            Conversation.ConversationType.PRIVATE,
            CommandMessage.obtain(RcMessageCode.VIDEO_CALL_NAME, faceFailed)

        )
        RxBus.instance.post(faceFailedMessage)
    }


    /**
     * Stops the radar and shows a non-cancelable success dialog. It then checks the view's list:
     * an entry counts as done when it is ignored or already has faceSuc.
     */
    private fun showSuccessDialog() {
        radarAnim(false)
        val inflate =
            LayoutInflater.from(mView as Context).inflate(
                R.layout.face_success_dialog,
                null
            )
        //验证成功
        inflate.findViewById<TextView>(R.id.tv_content)
            .text = context.getString(R.string.verify_face_success)
        inflate.findViewById<TextView>(R.id.tv_confirm)
            .text = context.getString(R.string.verify_face_next)
        inflate.findViewById<ImageView>(R.id.iv_confirm_img)
            .setImageResource(R.mipmap.ic_recognize_success)

        mRecognizedDialog = MaterialDialog(mView as Context)
            .customView(null, inflate, false, true)
            .cancelable(false)
        mRecognizedDialog?.show()

        var allRecognizeSuccess = true
        var nextIndex = 0

        (mView as IFaceOnlineView).getDataList().forEachIndexed { index, bean ->
            if (!bean.ignore && !bean.faceSuc) {
                allRecognizeSuccess = false
            }
        }
        // When nothing is pending, the button and progress bar are hidden, and the timer ends the
        // flow through recognizedTimerFinish(true).
        if (allRecognizeSuccess) {
            inflate.findViewById<TextView>(R.id.tv_confirm).visibility = View.GONE
            inflate.findViewById<View>(R.id.mpb_download).visibility = View.GONE


            mFaceTimer.timer {
                (mView as IFaceOnlineView).recognizedTimerFinish(true)
            }

        } else {
            // The scan runs again when the button is clicked, using the list as it is at that
            // moment. allRecognizeSuccess doubles as a "not found yet" flag, so only the first
            // pending index is kept. For [done, ignored, pending, pending], nextIndex becomes 2.
            inflate.findViewById<TextView>(R.id.tv_confirm).setOnClickListener {
                allRecognizeSuccess = true
                nextIndex = 0
                (mView as IFaceOnlineView).getDataList().forEachIndexed { index, bean ->
                    if (!bean.ignore && !bean.faceSuc && allRecognizeSuccess) {
                        nextIndex = index
                        allRecognizeSuccess = false
                    }
                }

                if (allRecognizeSuccess) {
                    inflate.findViewById<TextView>(R.id.tv_confirm).visibility = View.GONE
                    inflate.findViewById<View>(R.id.mpb_download).visibility = View.GONE

                    mFaceTimer.timer {
                        (mView as IFaceOnlineView).recognizedTimerFinish(true)
                    }
                } else {

                    // Switches the target before dismissing the dialog, so the view is already
                    // showing the next entry when the dialog closes.
                    recognizeNext(nextIndex)
                    mRecognizedDialog?.dismiss()
                }
            }
        }
    }


    // 开始识别下一个目标
    fun recognizeNext(nextIndex: Int) {
        // Restarts the radar, moves to the given index, and resets the per-target state. The index
        // must be valid for both the view's list and FaceCheckHelper.mFaceDataList.
        radarAnim(true)
        mRecognizeIndex = nextIndex
        this.initCurrentData()
    }

    fun initCurrentData() {
        // Resets the per-target count and hint, then makes the view redraw the row at
        // mRecognizeIndex with the reset hint.
        mEachCount = 0
        mCheckOrRecognizeHint = "请拍照识别"
        (mView as IFaceOnlineView).notifyAdapter(mRecognizeIndex, mCheckOrRecognizeHint)
    }

    fun provideCurrentIndex(): Int {
        return mRecognizeIndex
    }

    /**
     * 人脸比对
     */
    fun verityFace(faceCheck: Int) {
        // Capture flow: take the current frame, decode it with the preview size, rotate it by 270
        // and save it. After that comes the liveness request and then verifyFace. Without a
        // preview size there is nothing to decode, so the capture is refused.
        if (mPreviewSize == null) {
            MyToastUtil.show("相机初始化失败，请重试")
            return
        }

        // Captures whatever frame arrived last; if no frame has arrived yet, this is the empty
        // array from initialisation.
        photoArray = tempArray
        val priviewPic = CameraUtils.getPriviewPic(
            photoArray, mPreviewSize!!.width,
            mPreviewSize!!.height
        )
        // Each capture overwrites photo/head.jpg in the external cache directory.
        val rotaingImageView = ImageUtils.rotaingImageView(270, priviewPic)


        //人脸头像保存文件
        val saveAvatarFile = CameraUtils
            .saveBitmapFile(
                rotaingImageView,
                "" + BaseApplication.getContext().getExternalCacheDir() + File.separator + "photo",
                "head.jpg"
            )
        // Takes the reference photo for the current target; mRecognizeIndex must be within
        // mFaceDataList.
        val sourceFile = File(FaceCheckHelper.mFaceDataList[mRecognizeIndex].filePath)
        LogUtils.d("filepath","saveAvatarFile = ${saveAvatarFile?.absolutePath}")
        LogUtils.d("filepath","sourceFile = ${sourceFile.absolutePath}")
        // A failed save lets the user try again. A missing reference file instead finishes the
        // activity.
        if (saveAvatarFile == null || !saveAvatarFile.exists()) {
            MyToastUtil.show("照片获取失败，请重试")
            return
        }
        if (!sourceFile.exists()) {
            MyToastUtil.show("活体照片不存在")
            (mView as BaseActivity).finish()
            return
        }

        // Locks the UI while requests are in flight. Every response path below that does not stop
        // on isFinishing re-enables capture, either here or inside verifyFace.
        radarAnim(false)
        (mView as IFaceOnlineView).showCameraProgress(true)
        (mView as IFaceOnlineView).provideRecognizeStatus("人脸识别中")
        (mView as IFaceOnlineView).setCaptureEnable(false)
        // Starts a fresh URL list for this capture's error reports.
        mIdStringBuilder.clear()
        // 校验图片文件
        CameraFileUtil.checkImageFile(saveAvatarFile) { avaterFile ->
            // 人脸活体检测
            ThemeTask.getInstance().registerFaceLivingFile(avaterFile, "https://face-live.example/face/liveness", faceCheck,
                object : OkhttpResultCallback() {
                    override fun onSuccessOnUiThread(call: Call, response: Response) {
                        // Two levels must both pass: HTTP status 200, then a body code of 200. For
                        // example, HTTP 200 with a body code of 500 shows "error code 500" and
                        // enters the failure state.
                        val code = response.code()
                        if (code == 200) {
                            //成功
                            var emptyResponse = EmptyResponse()
                            // If parsing fails, the fallback EmptyResponse is kept with msg set to
                            // the exception text, and its code decides the branch below.
                            try {
                                emptyResponse =
                                    GsonUtils.fromJson(
                                        response.body()?.string(),
                                        EmptyResponse::class.java
                                    )
                            } catch (e: Exception) {
                                e.printStackTrace()
                                emptyResponse.msg = e.localizedMessage
                                Apm.remitError( "FaceRetrievalOnline registerFaceLivingFile GsonFormat error  + "+e.message, "faceOnlineEvent",3)

                            }
                            if (emptyResponse.code == 200L) {
                                //人脸对比
                                verifyFace(
                                    sourceFile,
                                    avaterFile
                                )
                            } else {
                                MyToastUtil.show("活体检测失败，错误码:" + emptyResponse.code + " " + (emptyResponse.msg
                                    ?: ""))
                                // The toast is still shown, but views of a finishing activity are
                                // not touched.
                                if ((mView as BaseActivity).isFinishing) {
                                    return
                                }
                                (mView as IFaceOnlineView).setCaptureEnable(true)
                                (mView as IFaceOnlineView).showCameraProgress(false)
                                radarAnim(true)
                                mCheckOrRecognizeHint = "人脸识别失败"
                                (mView as IFaceOnlineView).provideRecognizeStatus("人脸识别失败")
                            }
                        } else {
                            MyToastUtil.show("活体检测失败，错误码:$code")
                            if ((mView as BaseActivity).isFinishing) {
                                return
                            }
                            (mView as IFaceOnlineView).setCaptureEnable(true)
                            (mView as IFaceOnlineView).showCameraProgress(false)
                            radarAnim(true)
                            mCheckOrRecognizeHint = "人脸识别失败"
                            (mView as IFaceOnlineView).provideRecognizeStatus("人脸识别失败")
                        }
                    }

                    override fun onFailOnUiThread(call: Call, e: IOException) {
                        MyToastUtil.show("活体检测失败，错误:" + e.localizedMessage)
                        if ((mView as BaseActivity).isFinishing) {
                            return
                        }
                        (mView as IFaceOnlineView).setCaptureEnable(true)
                        (mView as IFaceOnlineView).showCameraProgress(false)
                        radarAnim(true)
                        mCheckOrRecognizeHint = "人脸识别失败"
                        (mView as IFaceOnlineView).provideRecognizeStatus("人脸识别失败")
                    }

                })
        }



    }

    /**
     * Sends both images to mFaceService. On a response it first restores capture, progress and
     * radar, then parses the body and branches on the HTTP status. Only 200 or 201 with exactly
     * one face match can succeed.
     */
    fun verifyFace(sourceFile: File, targetFile: File) {
        mFaceService.verifyFace(
            sourceFile,
            targetFile,
            object : OkhttpCallback() {
                override fun onSuccessOnUiThread(call: Call, response:

                Response) {
                    if ((mView as BaseActivity).isFinishing) {
                        return
                    }
                    (mView as IFaceOnlineView).setCaptureEnable(true)
                    (mView as IFaceOnlineView).showCameraProgress(false)
                    radarAnim(true)
                    // The body is read once and kept in bodyString for both parsing and the error
                    // reports.
                    val bodyString = response.body()?.string()
                    var res: FaceVerityBean? = null
                    try {
                        res = GsonUtils.fromJson(bodyString, FaceVerityBean::class.java)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        Apm.remitError( "FaceRetrievalOnline verityFace GsonFormat error  + "+e.message, "faceOnlineEvent",3)

                    }
                    val code = response.code()
                    when (code) {
                        // A body that cannot be parsed under 200 or 201 only shows a toast and is
                        // reported; the status text is left unchanged.
                        200, 201 -> if (res == null) {
                            MyToastUtil.show("解析失败，请重试")
                            Apm.remitError( "FaceRetrievalOnline verityFace GsonFormat error bodyString + "+bodyString, "faceOnlineEvent",3)

                        } else {
                            val resultList = res.result
                            // The order of these checks matters. The empty check on resultList
                            // comes first so that resultList[0] cannot throw, and face_matches is
                            // checked for null or empty before the !! below.
                            when {
                                resultList.isNullOrEmpty() -> {
                                    MyToastUtil.show("未检测到人脸，请重试")
                                    (mView as IFaceOnlineView).provideRecognizeStatus("未识别到人脸")

                                    FaceCheckHelper.mFaceDataList.forEach {
                                        mIdStringBuilder.append(
                                            "${it.url}--"
                                        )
                                    }
                                    Apm.remitError( "FaceRetrievalOnline verityFace resultList.isNullOrEmpty, url = $mIdStringBuilder --- $bodyString", "faceOnlineEvent",3)

                                }
                                resultList[0].face_matches.isNullOrEmpty() -> {
                                    MyToastUtil.show("未检测到人脸，请重试")
                                    (mView as IFaceOnlineView).provideRecognizeStatus("未识别到人脸")

                                    FaceCheckHelper.mFaceDataList.forEach {
                                        mIdStringBuilder.append(
                                            "${it.url}--"
                                        )
                                    }
                                    Apm.remitError( "FaceRetrievalOnline verityFace faceMatches.isNullOrEmpty, url = $mIdStringBuilder --- $bodyString", "faceOnlineEvent",3)

                                }
                                // More than one entry in face_matches counts as a failure, so
                                // success needs exactly one.
                                resultList[0].face_matches!!.size > 1 -> {
                                    MyToastUtil.show(BaseApplication.getContext().getString(com.dorvarex.lib.config.gkfwtc.R.string.gkfwtc_face_more_faces))
                                    (mView as IFaceOnlineView).provideRecognizeStatus("人脸识别失败")

                                    FaceCheckHelper.mFaceDataList.forEach {
                                        mIdStringBuilder.append(
                                            "${it.url}--"
                                        )
                                    }
                                    Apm.remitError( "FaceRetrievalOnline verityFace faceMatches.size > 1, url = $mIdStringBuilder --- $bodyString", "faceOnlineEvent",3)

                                }
                                else -> {
                                    val faceMatches = resultList[0].face_matches!!;
                                    // Uses the threshold loaded in registerPic. With 0.4 stored, a
                                    // similarity of 0.4 passes because the test is >=.
                                    if (faceMatches[0].similarity >= afrAndroidSetValue) {
                                        //比对验证成功
                                        //判断是否全部验证成功
                                        (mView as IFaceOnlineView).setIgnoreEnable(false)
                                        mCheckOrRecognizeHint = "人脸识别成功"
                                        (mView as IFaceOnlineView).provideRecognizeStatus("人脸识别成功")

                                        (mView as IFaceOnlineView).renderSuccess(mRecognizeIndex)

                                        // showSuccessDialog stops the radar that was restarted at
                                        // the top of this callback.
                                        showSuccessDialog()

                                        (mView as IFaceOnlineView).setIgnoreEnable(true)

                                    } else {
                                        mCheckOrRecognizeHint = "人脸识别失败"
                                        (mView as IFaceOnlineView).provideRecognizeStatus("人脸识别失败")

                                        // Retry only resets the status text and the radar, because
                                        // capture was already re-enabled at the top. Cancel closes
                                        // the screen.
                                        showDialog(context.getString(R.string.verify_face_failed_not_match_hint)) {
                                            (mView as IFaceOnlineView).provideRecognizeStatus("请拍照识别")
                                            radarAnim(true)
                                        }
                                        // Logs the similarity together with the threshold, so a
                                        // rejection can be compared against the stored setting.
                                        Apm.remitError( "FaceRetrievalOnline verifyFace face not matches , similarity = ${faceMatches[0].similarity} afrAndroidSetValue = $afrAndroidSetValue", "faceOnlineEvent",5)

                                    }
                                }
                            }
                        }
                        // The toast text comes from FaceErrorHandler, using the code in the parsed
                        // body, which may be null if parsing failed.
                        400 -> {
                            MyToastUtil.show(FaceErrorHandler.getMessage(res?.code))
                            mCheckOrRecognizeHint = "人脸识别失败"
                            (mView as IFaceOnlineView).provideRecognizeStatus("未识别到人脸")

                            FaceCheckHelper.mFaceDataList.forEach {
                                mIdStringBuilder.append(
                                    "${it.url}--"
                                )
                            }
                            Apm.remitError( "FaceRetrievalOnline verityFace code == 400, url = $mIdStringBuilder --- $bodyString", "faceOnlineEvent",3)

                        }
                        else -> {
                            // Any other status shows its number and logs the raw body.
                            mCheckOrRecognizeHint = "人脸识别失败"
                            (mView as IFaceOnlineView).provideRecognizeStatus("人脸识别失败")

                            MyToastUtil.show("识别失败，错误码:$code")
                            Apm.remitError( "FaceRetrievalOnline verifyFace error, bodyString $bodyString", "faceOnlineEvent",3)

                        }
                    }
                }

                override fun onFailOnUiThread(call: Call?, e: IOException) {
                    // Same restore steps as the success path. The IOException is passed through
                    // ApiException.handleException, and the resulting message and code are shown
                    // and reported.
                    if ((mView as BaseActivity).isFinishing) {
                        return
                    }
                    (mView as IFaceOnlineView).setCaptureEnable(true)
                    (mView as IFaceOnlineView).showCameraProgress(false)
                    radarAnim(true)
                    mCheckOrRecognizeHint = "人脸识别失败"
                    (mView as IFaceOnlineView).provideRecognizeStatus("人脸识别失败")
                    val handleException = ApiException.handleException(e)
                    MyToastUtil.show(handleException.message+"--错误码:"+handleException.code)
                    Apm.remitError( "FaceRetrievalOnline verityFace onFailOnUiThread error, message: ${e.message}", "faceOnlineEvent",3)

                }
            })
    }


}
