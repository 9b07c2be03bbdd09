/*
 * Runs an on-screen face check for each member of a meeting, one member at a time. registerPic
 * prepares the reference photos through FaceCheckHelper, and only its success code opens the front
 * camera. Each preview frame is then kept in tempArray. meetingMembers builds the member list in
 * one of three ways: from a JSON string, from the server, or as a single fallback entry built from
 * stored user info. verityFace turns the latest frame into a JPEG and sends it for a liveness
 * check, and only a pass leads to verifyFace. verifyFace compares the capture with the reference
 * file at mRecognizeIndex against the stored similarity threshold. On success, showSuccessDialog
 * either moves to the next pending item or ends the flow through recognizedTimerFinish.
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
import com.wellenor.prison.base.BaseActivity
import com.wellenor.prison.base.BasePresenter
import com.wellenor.prison.base.RcMessageCode
import com.wellenor.prison.bean.MeetingMember
import com.wellenor.prison.bean.info.EmptyResponse
import com.wellenor.prison.bean.info.SystemMessage
import com.wellenor.prison.extension.toast
import com.wellenor.prison.mvp.contract.IFaceOnlineView
import com.wellenor.prison.ui.activity.FaceRetrievalOnlineActivity
import com.wellenor.prison.ui.wedgit.BottomConfirmPopup
import com.wellenor.prison.utils.ImageUtils
import com.wellenor.prison.utils.camera.CameraHelper
import com.wellenor.prison.utils.camera.CameraListener
import com.wellenor.prison.utils.rxbus.RxBus
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.lxj.xpopup.XPopup
import com.dorvarex.lib.apm.core.Apm
import com.dorvarex.lib.config.gkfwtc.core.FaceService
import com.dorvarex.lib.config.gkfwtc.ui.entity.FaceVerityBean
import com.dorvarex.lib.config.gkfwtc.utils.CameraFileUtil
import com.dorvarex.lib.config.platform.utils.MmkvUtil
import com.dorvarex.lib.config.platform.utils.MyToastUtil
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

/**
 * All callbacks cast mView to BaseActivity, IFaceOnlineView, FragmentActivity and Context, so the
 * attached view must be all of these at once, or a cast throws at runtime.
 */
class FaceRetrievalOnlinePresenter @Inject constructor() : BasePresenter() {
    private var mCameraHelper: CameraHelper? = null //RGB摄像头
    /**
     * Filled by meetingMembers or emptyMeetingData; a list built from the server puts the current
     * user's family entry first.
     */
    var mMeetingMembers: MutableList<MeetingMember>? = null
    /**
     * Always set to the first entry of mMeetingMembers whenever that list is rebuilt.
     */
    private var mCurrentMemeber: MeetingMember? = null
    /**
     * Holds the latest success dialog so that release() and the dialog's own next button can
     * dismiss it.
     */
    var mRecognizedDialog: Dialog? = null
    private val mRGBCameraID = Camera.CameraInfo.CAMERA_FACING_FRONT // RGB摄像头
    /**
     * Reset to zero by initCurrentData each time a new item becomes current.
     */
    private var mEachCount :Int = 0
    /**
     * Set to true when the member list does not come from the avatar JSON, that is, on the server
     * or fallback path.
     */
    private var mIsMeeting = false

    /**
     * Hint for the current item; initCurrentData resets it to the initial prompt, and each
     * finished attempt overwrites it with a success or failure text.
     */
    internal var mCheckOrRecognizeHint = "请拍照识别"
    /**
     * Index shared by the view's data list and FaceCheckHelper.mFaceDataList; verityFace reads the
     * reference file at this position, so it must stay within that list.
     */
    private var mRecognizeIndex = 0


    /**
     * Set only in onCameraOpened; until then verityFace shows a toast and returns without
     * capturing.
     */
    private var mPreviewSize: Camera.Size? = null



    /**
     * Single background thread handed to FaceCheckHelper.registerPic; release() shuts it down at
     * once.
     */
    private val mExecutor: ExecutorService = Executors.newSingleThreadExecutor() //人脸检测

    /**
     * Used with a zero delay to hand the finish step to recognizedTimerFinish; release() cancels
     * it.
     */
    private val mFaceTimer = FaceTimer()
    /**
     * Changed only through switchRecognize; resume restarts the camera only while this is true.
     */
    var mStartFaceRecognize = true  //是否可以进行人脸识别
    /**
     * initCamera already starts the preview, so the first resume only clears this flag, and only
     * later resumes restart the camera.
     */
    var mIsRecognizedFirst = true  //是否第一次识别


    /**
     * Minimum similarity for a match; registerPic replaces this starting value with the stored
     * setting.
     */
    private var afrAndroidSetValue = 0.8F

    /**
     * Latest NV21 preview frame, replaced on every preview callback; it stays an empty array until
     * the first frame arrives.
     */
    private var tempArray = byteArrayOf()
    private var photoArray = byteArrayOf()

    /**
     * Built on first use inside verifyFace.
     */
    private val mFaceService by lazy { FaceService.build(1) }

    /**
     * Collects reference photo urls for error reports; verityFace clears it at the start of each
     * attempt.
     */
    private val mIdStringBuilder by lazy { StringBuilder() }

    /**
     * Reads the threshold, requests permission and registers the reference pictures on mExecutor.
     * The callback's result code decides what happens next: 100, 101 and 102 show a message and
     * close the screen, while 103 opens the camera and starts the radar.
     */
    fun registerPic(keys:List<String>, urls:List<String>) {
        // If no value is stored the default string "0.4" is used, so the starting 0.8 survives
        // only when the stored string is empty.
        val string = MmkvUtil.getString(
            "gkfwtc_prison", "afrAndroidSetValue", "0.4"
        )
        if (!TextUtils.isEmpty(string)) {
            afrAndroidSetValue = string!!.toFloat()
        }
        // Everything below runs inside the requestPermission callback.
        FaceCheckHelper.requestPermission( mView as BaseActivity as FragmentActivity ){
            // The loading indicator is shown only when the activity currently has window focus.
            if((mView as BaseActivity).hasWindowFocus()) mView.showLoading("加载中")
            FaceCheckHelper.registerPic(mExecutor, mView as BaseActivity as FragmentActivity, keys, urls ){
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
                        // The message depends on FaceCheckHelper.mFaceFailCount. Below 8 failures
                        // the user is asked to retry; at 8 or more they are told to contact staff
                        // to re-upload the photo. Either way the screen closes.
                        if(FaceCheckHelper.mFaceFailCount < 8 ) mView.showMessage("检测认证头像失败，请重试")
                        else mView.showMessage("检测不到认证头像，请联系监狱管理人员，重新上传认证头像")
                        mView.close()
                        mView.hideLoading()
                    }
                    103 -> {
                        // The camera opens only here, after the reference pictures are ready, so
                        // mPreviewSize cannot be set before that.
                        initCamera()
                        radarAnim(true)
                        mView.hideLoading()
                    }
                }
            }
        }
    }


    internal fun radarAnim(start: Boolean) {
        (mView as IFaceOnlineView).radarScaning(start)
    }

    /**
     * First tries to read avatar as a JSON list of MeetingMember; a non-empty list is used as-is
     * and the method returns early. Parse errors are ignored, and both "[]" and a parse error fall
     * through to the server or fallback path.
     */
    fun meetingMembers(avatar: String) {
        if (!avatar.isNullOrEmpty()) {
            try {
                val from = object : TypeToken<List<MeetingMember>>() {}.type
                val list = Gson().fromJson<List<MeetingMember>>(avatar, from)
                if (list?.isNotEmpty() == true) {
                    mMeetingMembers = list.toMutableList()
                    mCurrentMemeber = mMeetingMembers!![0]
                    (mView as IFaceOnlineView).loadMeetingAvatar()
                    return
                }
            } catch (e: Exception) {
            }
        }
        // The server path is skipped when there is no meeting id; a single fallback entry is used
        // instead.
        mIsMeeting = true
        val meetingId = rongManager.meetingId
        if(meetingId.isNullOrEmpty()){
            emptyMeetingData()
            (mView as IFaceOnlineView).loadMeetingAvatar()
        } else{
            val meetingIdLong = meetingId?.toLong()?: 0
            userModel.getMeetingMembers(meetingIdLong)
                .bindToLifecycle(mView as BaseActivity)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Only body code 200 counts as success. Any other code shows the server
                    // message, or a stock text if there is none, and loadMeetingAvatar is not
                    // called.
                    if (it.code == 200L) {
                        val applyMeetingRequest = it.data
                        applyMeetingRequest?.let {
                            if (!it.meetingMembers.isNullOrEmpty()) {
                                // Two passes sort the list. The first pass takes members whose
                                // familyId equals the stored family id, and the second takes the
                                // rest, each pass keeping server order; null ids count as 0 on
                                // both sides. Example: server [B(7), A(3), C(9)] with stored
                                // family id 3 gives [A, B, C].
                                val userInfoFromSp = appModel.getUserInfoFromSp()
                                // 本人排在最前，其余成员随后
                                val meetingMembers = mutableListOf<MeetingMember?>()
                                applyMeetingRequest.meetingMembers?.forEach { member ->
                                    if ((member?.familyId ?: 0L) == (userInfoFromSp?.families?.id ?: 0).toLong()) {
                                        meetingMembers.add(member)
                                    }
                                }
                                applyMeetingRequest.meetingMembers?.forEach { member ->
                                    if ((member?.familyId ?: 0L) != (userInfoFromSp?.families?.id ?: 0).toLong()) {
                                        meetingMembers.add(member)
                                    }
                                }
                                @Suppress("UNCHECKED_CAST")
                                mMeetingMembers = meetingMembers as MutableList<MeetingMember>
                                mCurrentMemeber = mMeetingMembers?.get(0)
                            } else {
                                // Data is present but has no members, so the fallback entry is
                                // used; if data itself is null, the list is left as it was and
                                // loadMeetingAvatar still runs.
                                emptyMeetingData()
                            }
                        }
                        (mView as IFaceOnlineView).loadMeetingAvatar()
                    } else {
                        mView.showMessage(it.msg ?: context.getString(R.string.get_data_failure))
                    }
                }, { showNetError(it) })
        }
    }

    /**
     * Stops the executor and releases the camera, then nulls the camera so later controlCamera
     * calls do nothing. It also dismisses any success dialog and cancels the pending finish timer.
     */
    fun release() {
        if (!mExecutor.isShutdown) mExecutor.shutdownNow()
        mCameraHelper?.let {
            it.release()
            mCameraHelper = null
        }
        mRecognizedDialog?.dismiss()
        mFaceTimer.cancel()
    }

    /**
     * From the second call on, restarts the camera and radar, but only if recognition was not
     * switched off.
     */
    fun resume() {
        if(!mIsRecognizedFirst && mStartFaceRecognize){
            switchRecognize(true )
            radarAnim(true)
        }else mIsRecognizedFirst = false
    }

    /**
     * Stops the preview and radar without touching mStartFaceRecognize, so the next resume
     * restarts both.
     */
    fun pause(){
        controlCamera(false )
        radarAnim(false )
    }

    /**
     * Does nothing while mCameraHelper is null, that is, before initCamera or after release.
     */
    private fun controlCamera( start: Boolean ){
        if(start) mCameraHelper?.start()
        else if(!start) mCameraHelper?.stop()
    }


    /**
     * Builds a front-camera helper sized to the texture view's measured size as read at this
     * moment, with mirroring off, then initializes and starts it.
     */
    internal fun initCamera() {

        val cameraListener = object : CameraListener {
            override fun onCameraOpened(camera: Camera, cameraId: Int, displayOrientation: Int, isMirror: Boolean) {
                // Kept so verityFace can decode NV21 frames with the right width and height.
                mPreviewSize = camera.parameters.previewSize
            }

            override fun onPreview(nv21: ByteArray?, camera: Camera?) {
                //提供拍照
                tempArray = nv21!!
            }

            override fun onCameraClosed() {
                //gk摄像头暂时不做操作
            }

            // Any camera error is reported to Apm, shown as a toast and closes the screen.
            override fun onCameraError(e: Exception?) {
                Apm.remitError("FaceRetrievalOnlinePresenter onCameraError error bodyString + ${e?.localizedMessage}", "faceOnlineEvent", 1)
                (mView as Context).toast(e?.localizedMessage ?: "相机初始化失败，请重试")
                (mView as BaseActivity).close()
            }

            override fun onCameraConfigurationChanged(cameraID: Int, displayOrientation: Int) {
                //gk摄像头暂时不做操作
            }

        }

        mCameraHelper = CameraHelper.Builder()
            .previewViewSize(Point((mView as IFaceOnlineView).textureView().measuredWidth,
                (mView as IFaceOnlineView).textureView().measuredHeight))
            .specificCameraId(mRGBCameraID)
            .isMirror(false)
            .previewOn((mView as IFaceOnlineView).textureView() as View)
            .cameraListener(cameraListener)
            .build()

        mCameraHelper?.init()
        mCameraHelper?.start()
    }

    /**
     * Failure popup that cannot be closed by tapping outside. Confirm runs the given retry block;
     * cancel posts the face error, sets DONT_SHOW_DIALOG_RESULT_CODE as the activity result and
     * closes the screen.
     */
    private fun showDialog(content: String = context.getString(R.string.verify_face_failed_hint), function: () -> Unit) {
        val dialog = BottomConfirmPopup.Builder(mView as Context)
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
                    (mView as BaseActivity).setResult(FaceRetrievalOnlineActivity.DONT_SHOW_DIALOG_RESULT_CODE)
                    mView.close()
                }
            }).build()

        XPopup.Builder(mView as Context)
            .dismissOnTouchOutside(false)
            .asCustom(dialog)
            .show()
    }

    /**
     * Keeps the camera state and the recognition flag in step.
     */
    private fun switchRecognize( start: Boolean ){
        controlCamera(start)
        mStartFaceRecognize = start
    }

    /**
     * Fallback single member built from the stored user's family id and name, with its uuid put
     * into relationship, and the stored avatar_url.
     */
    private fun emptyMeetingData() {
        val userInfoFromSp = appModel.getUserInfoFromSp()
        val meetingMember = MeetingMember(
            familyId = userInfoFromSp?.families?.id?.toLong(),
            familyName = userInfoFromSp?.families?.name,
            relationship = userInfoFromSp?.families?.uuid,
            familyAvatarUrl = MmkvUtil.getString("gkfwtc_prison", "avatar_url", "")
        )
        mCurrentMemeber = meetingMember
        mMeetingMembers = mutableListOf(meetingMember)
    }

    // 埋点上报暂未实现
    private fun trackUMFaceEvent(success: Boolean, errorStr: String? = null) {
    }

    /**
     * Wraps a SystemMessage with code -116, as JSON, in a private CommandMessage named
     * VIDEO_CALL_NAME. It only posts the message on RxBus; any subscriber handles it from there.
     */
    internal fun sendFaceError() {
        val systemMessage = SystemMessage()
        systemMessage.code = -116
        val faceErrorMessage = Gson().toJson(systemMessage)
        val message = Message.obtain(null,
            Conversation.ConversationType.PRIVATE,
            CommandMessage.obtain(RcMessageCode.VIDEO_CALL_NAME, faceErrorMessage))
        RxBus.instance.post(message)
    }

    /**
     * Stops the radar and shows a dialog that cannot be cancelled, then checks whether any item is
     * still pending. An item is pending if it is neither ignored nor faceSuc.
     */
    private fun showSuccessDialog() {
        radarAnim(false  )
        val successView =
            LayoutInflater.from(mView as Context).inflate(R.layout.face_success_dialog, null)
        successView.findViewById<TextView>(R.id.tv_content).text = context.getString(R.string.verify_face_success)
        successView.findViewById<TextView>(R.id.tv_confirm).text = context.getString(R.string.verify_face_next)
        successView.findViewById<ImageView>(R.id.iv_confirm_img).setImageResource(R.mipmap.ic_recognize_success)
        val dialog = MaterialDialog(mView as Context)
            .customView(null, successView, false, true, false)
            .cancelable(false)
        dialog.show()
        mRecognizedDialog = dialog
        // Stays true only if every item is ignored or already succeeded. Example: [succeeded,
        // ignored, pending] makes it false.
        var isLast = true
        (mView as IFaceOnlineView).getDataList().run {
            forEach {
                if (!it.ignore && !it.faceSuc) isLast = false
            }
        }
        if(isLast){
            successView.findViewById<TextView>(R.id.tv_confirm).visibility = View.GONE
            successView.findViewById<View>(R.id.mpb_download).visibility = View.GONE
            // With nothing left, the confirm button and progress bar are hidden and the timer
            // fires with zero delay to report completion.
            mFaceTimer.timer(0L){
                trackUMFaceEvent(true)
                (mView as IFaceOnlineView).recognizedTimerFinish(true)
            }
        }else{
            successView.findViewById<TextView>(R.id.tv_confirm).setOnClickListener {
                // The pending item is looked up again at click time, and the isLast guard keeps
                // the first match. Example: [succeeded, pending, pending] gives nextIndex 1.
                var nextIndex = 0
                var isLast = true
                (mView as IFaceOnlineView).getDataList().run {
                    forEachIndexed { index, bean ->
                        if (!bean.ignore && !bean.faceSuc && isLast) {
                            nextIndex = index
                            isLast = false
                        }
                    }
                }
                if(isLast){
                    successView.findViewById<TextView>(R.id.tv_confirm).visibility = View.GONE
                    successView.findViewById<View>(R.id.mpb_download).visibility = View.GONE
                    trackUMFaceEvent(true)
                    mFaceTimer.timer(0L){
                        (mView as IFaceOnlineView).recognizedTimerFinish(true)
                    }
                } else {
                    // Moves on to the next item first, then closes this dialog.
                    recognizeNext(nextIndex)
                    mRecognizedDialog?.dismiss()
                }
            }
        }
    }

    /**
     * Restarts the radar, makes nextIndex current and resets that item's state.
     */
    fun recognizeNext(nextIndex: Int) {
        radarAnim(true)
        mRecognizeIndex = nextIndex
        initCurrentData()
    }

    /**
     * Resets the counter and hint, then asks the adapter to redraw the item at mRecognizeIndex
     * with the hint.
     */
    fun initCurrentData() {
        mEachCount = 0
        mCheckOrRecognizeHint = "请拍照识别"
        (mView as IFaceOnlineView).notifyAdapter(mRecognizeIndex, mCheckOrRecognizeHint)
    }

    fun provideCurrentIndex(): Int {
        return mRecognizeIndex
    }

    /**
     * Capture path: take the latest frame, convert it at the preview size, rotate it and save it
     * as photo/head.jpg in the external cache dir. A missing saved file only shows a toast, but a
     * missing reference file finishes the activity. After that the UI is locked and the liveness
     * upload begins.
     */
    fun verityFace(faceCheck: Int) {
        if(mPreviewSize == null){
            MyToastUtil.show("相机初始化失败，请重试")
            return
        }
        // Takes the frame held at this moment, so later preview callbacks do not affect this
        // attempt.
        photoArray = tempArray
        val priviewPic = CameraUtils.getPriviewPic(photoArray, mPreviewSize!!.width, mPreviewSize!!.height )
        val rotaingImageView = ImageUtils.rotaingImageView(270, priviewPic)
        val saveAvatarFile = CameraUtils.saveBitmapFile(rotaingImageView, "${BaseApplication.getContext().externalCacheDir}" + File.separator  +"photo", "head.jpg")
        // The reference photo for the current item, from the list FaceCheckHelper prepared during
        // registerPic.
        val sourceFile = File(FaceCheckHelper.mFaceDataList[mRecognizeIndex].filePath )
        LogUtils.d("filepath",  "saveAvatarFile = ${saveAvatarFile?.absolutePath}")
        LogUtils.d("filepath",  "sourceFile = ${sourceFile.absolutePath}")
        if(saveAvatarFile == null || !saveAvatarFile.exists() ){
            MyToastUtil.show("照片获取失败，请重试")
            return
        }
        if(!sourceFile.exists()){
            MyToastUtil.show("活体照片不存在")
            (mView as BaseActivity).finish()
            return
        }
        // Stops the radar, shows progress and disables capture; every failure branch below turns
        // these back.
        radarAnim(false )
        (mView as IFaceOnlineView).showCameraProgress(true)
        (mView as IFaceOnlineView).provideRecognizeStatus("人脸识别中")
        (mView as IFaceOnlineView).setCaptureEnable(false )
        mIdStringBuilder.clear()
        // The file passed on by checkImageFile is both the one uploaded for liveness and, if that
        // passes, the target for verifyFace.
        CameraFileUtil.checkImageFile(saveAvatarFile ){ it ->
            ThemeTask.getInstance().registerFaceLivingFile(
                it,
                "https://facelive-api.example/face/liveness",
                faceCheck,
                object : OkhttpResultCallback(){
                    // To go on, the HTTP code must be 200 and the body code must also be 200. If
                    // parsing fails, entity stays a default EmptyResponse whose msg is the
                    // exception text, and it still goes through the code check.
                    override fun onSuccessOnUiThread(call: Call, response: Response) {
                        val code = response.code()
                        if(code == 200){
                            var entity = EmptyResponse()
                            try {
                                entity = GsonUtils.fromJson(response.body()?.string(), EmptyResponse::class.java)
                            }catch (e:Exception){
                                e.printStackTrace()
                                entity.msg = e.localizedMessage
                                Apm.remitError("FaceRetrievalOnline registerFaceLivingFile GsonFormat error  + ${e.message}", "faceOnlineEvent", 3)
                            }
                            if(entity.code != 200L){
                                MyToastUtil.show("活体检测失败，错误码:${entity.code} ${entity.msg ?: ""}")
                                // The toast is still shown, but the views are left alone once the
                                // activity is finishing.
                                if ((mView as BaseActivity).isFinishing) return
                                (mView as IFaceOnlineView).setCaptureEnable(true )
                                (mView as IFaceOnlineView).showCameraProgress(false)
                                radarAnim(true )
                                mCheckOrRecognizeHint = "人脸识别失败"
                                (mView as IFaceOnlineView).provideRecognizeStatus("人脸识别失败")
                            }else {
                                // Only a passed liveness check leads to comparison, with the
                                // reference photo as source and the checked capture as target.
                                verifyFace( sourceFile, it)
                            }
                        }else{
                            MyToastUtil.show("活体检测失败，错误码:$code")
                            if ((mView as BaseActivity).isFinishing) return
                            (mView as IFaceOnlineView).setCaptureEnable(true )
                            (mView as IFaceOnlineView).showCameraProgress(false)
                            radarAnim(true )
                            mCheckOrRecognizeHint = "人脸识别失败"
                            (mView as IFaceOnlineView).provideRecognizeStatus("人脸识别失败")
                        }
                    }

                    override fun onFailOnUiThread(call: Call, e: IOException) {
                        MyToastUtil.show("活体检测失败，错误:${e.localizedMessage}")
                        if ((mView as BaseActivity).isFinishing) return
                        (mView as IFaceOnlineView).setCaptureEnable(true )
                        (mView as IFaceOnlineView).showCameraProgress(false)
                        radarAnim(true )
                        mCheckOrRecognizeHint = "人脸识别失败"
                        (mView as IFaceOnlineView).provideRecognizeStatus("人脸识别失败")
                    }
                }
            )
        }
    }

    /**
     * Compares the two files through FaceService. The UI is restored before the result is parsed.
     * HTTP 200 or 201 is checked in order: an unparsed body, an empty result, a first result with
     * no matches, more than one match, and finally exactly one match, which is scored against the
     * threshold. HTTP 400 uses FaceErrorHandler, and any other code shows a generic failure.
     */
    fun verifyFace(sourceFile: File, targetFile:File) {
        mFaceService.verifyFace(sourceFile, targetFile, object : OkhttpCallback(){
            override fun onSuccessOnUiThread(call: Call, response: Response) {
                if ((mView as BaseActivity).isFinishing) return
                (mView as IFaceOnlineView).setCaptureEnable(true)
                (mView as IFaceOnlineView).showCameraProgress(false)
                radarAnim(true )
                // The body is read once, and the same string is used both for parsing and in the
                // error reports.
                val bodyString = response.body()?.string()
                var bean : FaceVerityBean? = null
                try { bean = GsonUtils.fromJson(bodyString, FaceVerityBean::class.java) } catch (e:Exception){
                    e.printStackTrace()
                    Apm.remitError("FaceRetrievalOnline verityFace GsonFormat error  + ${e.message}", "faceOnlineEvent", 3)
                }
                val code = response.code()
                if (code == 200 || code == 201 ) {
                    if(bean == null){
                        MyToastUtil.show("解析失败，请重试")
                        Apm.remitError("FaceRetrievalOnline verityFace GsonFormat error bodyString + $bodyString", "faceOnlineEvent", 3)
                    }else if(bean.result.isNullOrEmpty()){
                        MyToastUtil.show("未检测到人脸，请重试")
                        (mView as IFaceOnlineView).provideRecognizeStatus("未识别到人脸")
                        // Appends each reference url followed by "--" for the report. Example:
                        // urls a and b give "a--b--".
                        for (bean in FaceCheckHelper.mFaceDataList) {
                            mIdStringBuilder.append(bean.url + "--")
                        }
                        Apm.remitError("FaceRetrievalOnline verityFace resultList.isNullOrEmpty, url = ${mIdStringBuilder.toString()} --- $bodyString", "faceOnlineEvent", 3)
                    }else if(bean.result?.get(0)?.face_matches.isNullOrEmpty()){
                        MyToastUtil.show("未检测到人脸，请重试")
                        (mView as IFaceOnlineView).provideRecognizeStatus("未识别到人脸")
                        for (bean in FaceCheckHelper.mFaceDataList) {
                            mIdStringBuilder.append(bean.url + "--")
                        }
                        Apm.remitError("FaceRetrievalOnline verityFace faceMatches.isNullOrEmpty, url = ${mIdStringBuilder.toString()} --- $bodyString", "faceOnlineEvent", 3)
                    }else {
                        val size = bean.result!![0].face_matches!!.size
                        if (size > 1) {
                            MyToastUtil.show(BaseApplication.getContext().getString(com.dorvarex.lib.config.gkfwtc.R.string.gkfwtc_face_more_faces))
                            (mView as IFaceOnlineView).provideRecognizeStatus("人脸识别失败"  )
                            for (bean in FaceCheckHelper.mFaceDataList) {
                                mIdStringBuilder.append(bean.url + "--")
                            }
                            Apm.remitError("FaceRetrievalOnline verityFace faceMatches.size > 1, url = ${mIdStringBuilder.toString()} --- $bodyString", "faceOnlineEvent", 3)
                        } else {
                            val data = bean.result!![0].face_matches!![0]
                            // The threshold is inclusive: with a threshold of 0.4, a similarity of
                            // 0.4 passes and 0.39 fails.
                            if (data.similarity >= afrAndroidSetValue) {
                                (mView as IFaceOnlineView).setIgnoreEnable(false)
                                mCheckOrRecognizeHint = "人脸识别成功"
                                (mView as IFaceOnlineView).provideRecognizeStatus("人脸识别成功")
                                (mView as IFaceOnlineView).renderSuccess(mRecognizeIndex)
                                showSuccessDialog( )
                                (mView as IFaceOnlineView).setIgnoreEnable( true)
                            } else {
                                mCheckOrRecognizeHint = "人脸识别失败"
                                (mView as IFaceOnlineView).provideRecognizeStatus("人脸识别失败")
                                // Capture was already re-enabled above, so the retry block only
                                // resets the status text and the radar.
                                showDialog(context.getString(R.string.verify_face_failed_not_match_hint)) {
                                    (mView as IFaceOnlineView).provideRecognizeStatus("请拍照识别")
                                    radarAnim(true)
                                }
                                Apm.remitError("FaceRetrievalOnline verifyFace face not matches , similarity = ${data.similarity} afrAndroidSetValue = $afrAndroidSetValue", "faceOnlineEvent", 5)
                            }
                        }
                    }
                } else if(code == 400){
                    // bean is null if the body did not parse, and its null code is passed on to
                    // FaceErrorHandler as is.
                    MyToastUtil.show(FaceErrorHandler.getMessage(bean?.code))
                    mCheckOrRecognizeHint = "人脸识别失败"
                    (mView as IFaceOnlineView).provideRecognizeStatus("未识别到人脸")
                    for (bean in FaceCheckHelper.mFaceDataList) {
                        mIdStringBuilder.append(bean.url + "--")
                    }
                    Apm.remitError("FaceRetrievalOnline verityFace code == 400, url = ${mIdStringBuilder.toString()} --- $bodyString", "faceOnlineEvent", 3)
                }else{
                    mCheckOrRecognizeHint = "人脸识别失败"
                    (mView as IFaceOnlineView).provideRecognizeStatus("人脸识别失败")
                    MyToastUtil.show("识别失败，错误码:$code")
                    Apm.remitError("FaceRetrievalOnline verifyFace error, bodyString $bodyString", "faceOnlineEvent", 3)
                }
            }

            // On a network failure the UI is restored, and ApiException.handleException supplies
            // the message and code shown to the user.
            override fun onFailOnUiThread(call: Call?, e: IOException) {
                if ((mView as BaseActivity).isFinishing) return
                (mView as IFaceOnlineView).setCaptureEnable(true)
                (mView as IFaceOnlineView).showCameraProgress(false )
                radarAnim(true )
                mCheckOrRecognizeHint = "人脸识别失败"
                (mView as IFaceOnlineView).provideRecognizeStatus("人脸识别失败")
                val handleException = ApiException.handleException(e)
                MyToastUtil.show("${handleException.message}--错误码:${handleException.code}")
                Apm.remitError("FaceRetrievalOnline verityFace onFailOnUiThread error, message: ${e.message}", "faceOnlineEvent", 3)
            }
        })
    }
}
