/*
 * Drives the family-registration screen. It sets up Baidu OCR and its native camera, and checks an
 * ID-card photo for a single face through FaceService. It then uploads the avatar, the ID images
 * and any optional files in parallel, and submits the registration request. The flow runs one way:
 * registerClick stores the request, zipUpload fills its URL fields from the upload responses, and
 * register posts it and reports back through the view. The view is reached through mView, cast to
 * BaseActivity, RegisterView or RegisterFamilyAuthActivity as each step needs. A single-thread
 * executor runs image downloads off the main thread and is shut down in onDestroy, together with
 * the OCR and camera helpers.
 */
package com.wellenor.prison.mvp.presenter

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.util.Log

import cn.rongcloud.rce.lib.OkhttpResultCallback

import com.baidu.ocr.sdk.OCR
import com.baidu.ocr.sdk.OnResultListener
import com.baidu.ocr.sdk.exception.OCRError
import com.baidu.ocr.sdk.model.AccessToken
import com.blankj.utilcode.util.GsonUtils
import com.bumptech.glide.Glide
import com.gk.lib.bdocr.utils.baiduutil.CameraNativeHelper
import com.gk.lib.face.utils.FaceErrorHandler
import com.gk.lib.face.utils.face.FaceCheckHelper
import com.gk.lib.face.utils.faceutil.FaceUtil
import com.wellenor.prison.R
import com.wellenor.prison.api.PublicObserver
import com.wellenor.prison.base.BaseActivity
import com.wellenor.prison.base.BasePresenter
import com.wellenor.prison.bean.info.BaseResponse
import com.wellenor.prison.bean.info.JailConfiguration
import com.wellenor.prison.bean.info.PublicUpImgResponse
import com.wellenor.prison.bean.info.RegisterFamilyAuthRequest
import com.wellenor.prison.bean.info.RegisterFileBean
import com.wellenor.prison.extension.compressImage
import com.wellenor.prison.extension.logD
import com.wellenor.prison.extension.logE
import com.wellenor.prison.extension.unescapeJava
import com.wellenor.prison.mvp.contract.RegisterView
import com.wellenor.prison.mvp.model.NewsModel
import com.wellenor.prison.ui.activity.RegisterFamilyAuthActivity
import com.wellenor.prison.utils.FileUtils
import com.wellenor.prison.utils.ImageUtils
import com.wellenor.prison.utils.MeetingReminderUtil
import com.wellenor.prison.utils.TokenUtil
import com.dorvarex.lib.apm.core.Apm
import com.dorvarex.lib.config.event.CommonEvent
import com.dorvarex.lib.config.gkfwtc.core.FaceService
import com.dorvarex.lib.config.gkfwtc.ui.entity.FaceRecognizeBean
import com.dorvarex.lib.config.gkfwtc.utils.updateFaceKey
import com.dorvarex.lib.config.gkfwtc.utils.updateJailConfig
import com.dorvarex.lib.config.platform.utils.MyEventUtils
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.sdk.base.app.BaseApplication
import com.tbruyelle.rxpermissions3.RxPermissions
import com.trello.rxlifecycle4.kotlin.bindToLifecycle
import com.zhouyou.http.exception.ApiException

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers

import java.io.File
import java.io.IOException
import java.util.concurrent.Executors

import javax.inject.Inject

import okhttp3.Call

import org.json.JSONObject

import retrofit2.Response

/**
 *家属注册
 */
class RegisterFamilyAuthPresenter @Inject constructor(
        val newsModel: NewsModel) : BasePresenter() {

    /**
     * Camera output location. getRequestFile dereferences it with !!, so setMTakePhotoUri must be
     * given a non-null Uri before that call.
     */
    private var mTakePhotoUri: Uri? = null
    /**
     * Assigned on every getRequestFile call as the photo folder under the external cache. Reading
     * it before the first call throws UninitializedPropertyAccessException.
     */
    lateinit var photoDir: File
    /**
     * Set by registerClick and changed in place by zipUpload. zipUpload uses !! on it, so
     * registerClick has to run first.
     */
    private var registerRequest: RegisterFamilyAuthRequest? = null
    /**
     * Holds the subscription of the combined upload started in zipUpload.
     */
    private var uploadDispose : Disposable? = null

    /**
     * Built on first use, which in this class is initIDCardRegister.
     */
    private val mFaceService: FaceService by lazy { FaceService.build(1) }

    /**
     * One worker thread, so downloadPic requests run one after another instead of racing on the
     * same idFront.jpg target. onDestroy shuts it down.
     */
    private val mExecutor = Executors.newSingleThreadExecutor()

    private var meetingNoticeFileIndex = -1

    /**
     * Position of the meeting-notification upload in zipUpload's observable list, or -1 when that
     * file is absent. zipUpload resets it on every call.
     */
    private var meetingNotificationFileIndex = -1

    /**
     * OCR setup failures are only logged, so the face-permission request below still runs.
     */
    fun init() {
        try {
            initAccessTokenWithAkSk()
        }catch (e:Exception){
            e.message.toString().logE(this)
        }
        FaceCheckHelper.requestPermission(mView as BaseActivity) {}
    }

    /**
     * 下载图片
     */
    fun downloadPic(context: Context, url: String) {
        // After onDestroy the executor would reject new work, so the call is reported to APM and
        // dropped instead of throwing RejectedExecutionException.
        if (mExecutor.isShutdown) {
            Apm.remitError("RegisterUpdatePresenter_downloadPic_isShutdown", "CommonError", 2)
            return
        }


        mExecutor.execute {
            var idFrontFile: File? = null
            val appCachePath = BaseApplication.getContext().externalCacheDir?.absolutePath
            // Each download overwrites the same idFront.jpg in the external cache directory.
            val newFile = File("$appCachePath${File.separator}idFront.jpg")

            Log.v("newFile", "newFile = ${newFile.absolutePath}")

            try {
                // submit().get() blocks this worker thread until Glide has the file, which is why
                // the download runs on the executor and not on the main thread.
                idFrontFile = Glide.with(context)
                    .downloadOnly()
                    .load(url)
                    .submit()
                    .get()
                // The downloaded file is copied to a fixed path. The view is notified only when
                // the copy succeeded and the source exists; otherwise an error is reported to APM.
                val copy = FaceCheckHelper.copy(idFrontFile, newFile)
                if (idFrontFile != null && idFrontFile.exists() && copy) {
                    (mView as? RegisterFamilyAuthActivity)?.setIdFrontFile(newFile)
                } else {
                    Apm.remitError("RegisterUpdatePresenter file get null", "CommonError")
                }
            } catch (e: Exception) {
                e.printStackTrace()
                // Any network, decoding or copy exception ends here, and the view is not notified
                // in that case.
                Apm.remitError("RegisterUpdatePresenter Exception : ${e.localizedMessage}", "CommonError")
            }
        }
    }

    /**
     * 初始化百度OCR
     */
    fun initAccessTokenWithAkSk() {
        // Token setup is asynchronous. The native camera is started only from onResult, so it
        // never starts before a token arrives.
        OCR.getInstance(mView as BaseActivity).initAccessToken(object : OnResultListener<AccessToken> {
            override fun onResult(result: AccessToken) {
                // 调用成功，返回AccessToken对象
                val token = result.accessToken
                token.logD(this@RegisterFamilyAuthPresenter)
                try{
                    initBaiduCamera()
                }catch (e:Exception){
                    e.message.toString().logE(this)
                }
            }
            override fun onError(error: OCRError) {
                error.printStackTrace()
                // The failure is shown only when OCR holds no token at all. An error while a token
                // already exists is printed but not shown to the user.
                if(OCR.getInstance(mView as BaseActivity).accessToken == null)
                    (mView as? RegisterFamilyAuthActivity)?.showInitFail("error : ${error.errorCode}--" +
                            "message : ${error.message}")
            }
        }, context.applicationContext)
    }

    private fun initBaiduCamera() {
        // The license comes from the OCR instance, which is why this runs only after the token
        // request succeeded.
        val licenseID = OCR.getInstance(mView as BaseActivity).license
        licenseID.toString().logD(this)
        CameraNativeHelper.init(context, licenseID, object : CameraNativeHelper.CameraNativeInitCallback {
                    override fun onError(errorCode: Int, e: Throwable?) {
                        // Codes 10, 11 and 12 map to fixed messages, and any other code is logged
                        // as its number. Nothing is shown to the user.
                        var msg = when (errorCode) {
                            10 -> "加载so失败，请确保apk中存在ui部分的so"
                            11 -> "授权本地质量控制token获取失败"
                            12 -> "本地质量控制"
                            else -> errorCode.toString()
                        }
                        msg.logE(this)
                    }
                })
    }

    fun getJailConfigurations(jailId: Long) {

        // bindToLifecycle ties the request to the activity, so its callbacks do not reach a
        // destroyed screen.
        newsModel.getJailConfigurations(jailId).bindToLifecycle(mView as BaseActivity)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : PublicObserver<BaseResponse<JailConfiguration>>(
                        context, appModel, loginModel, mView) {
                    override fun success(t: BaseResponse<JailConfiguration>?) {
                        mView.hideLoading()

                        val configString = t?.data?.settings?.unescapeJava()
                        // Defaults to 1 and stays 1 if parsing or the lookup throws. For example,
                        // settings of {"modules":{"agreement":0}} give 0, while settings with no
                        // modules object leave 1.
                        var convertInt = 1
                        try {
                            val jsonObject = JSONObject(configString)
                            val modulesJson = jsonObject.getJSONObject("modules")
                            convertInt = modulesJson.getInt("agreement")

                            "agreement: $convertInt".logD(this)

                        } catch (e:Exception){
                            Apm.remitError("RegisterUpdatePresenter getJailConfigurations = $e.localizedMessage")
                        }
                        configString?.let { it.logD(this) }
                        (mView as? RegisterFamilyAuthActivity)?.setAgreement(convertInt)

                        // The raw settings string, not the unescaped copy, is passed to
                        // updateJailConfig.
                        val jailConfig = t?.data?.settings
                        updateJailConfig(jailConfig)

                        // The face key and call prompt are forwarded even when null, so any
                        // handling of null is left to updateFaceKey and MeetingReminderUtil.
                        val faceKey = t?.data?.xApiKey
                        updateFaceKey(faceKey)

                        val callPrompt = t?.data?.callPrompt
                        MeetingReminderUtil.updateCallPrompt(callPrompt)
                    }

                    // The base observer's onError runs first, and then the loading indicator is
                    // cleared.
                    override fun onError(e: Throwable) {
                        super.onError(e)
                        mView.hideLoading()
                    }

                })
    }

    /**
     * Only stores the request and asks the view to start its uploads. zipUpload later writes the
     * uploaded URLs into this same object.
     */
    fun registerClick(registerRequest: RegisterFamilyAuthRequest) {
        this.registerRequest = registerRequest
        (mView as RegisterView).uploadAll()
    }

    /**
     * 真实注册
     */
    private fun register(registerRequest: RegisterFamilyAuthRequest) {
        mView.showLoading(context.getString(R.string.registering))

        val bearerToken = TokenUtil.bearerToken()

        loginModel.registerFamilyAuth(bearerToken, registerRequest)
                .bindToLifecycle(mView as BaseActivity)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : PublicObserver<BaseResponse<Any>>(
                        context, appModel, loginModel, mView) {
                    override fun success(t: BaseResponse<Any>?) {
                        mView.hideLoading()
                        // A missing body, a missing code or any code other than 200 counts as
                        // failure. The server message or a default text is shown, and the button
                        // is re-enabled for another try.
                        if (t?.code == null || t.code != 200L) {
                            mView.showMessage(t?.msg ?: context.getString(R.string.register_failure))
                            (mView as RegisterView).setButtonClickable(true)
                        } else {
                            (mView as RegisterView).setClickResult(Activity.RESULT_OK)

                            // Type 0 shows a toast, posts FamilyRegisterEvent and closes at once.
                            // Any other type shows a dialog whose callback closes the screen.
                            if(registerRequest.type == 0L) {
                                mView.showMessage(context.getString(R.string.commit_success))
                                MyEventUtils.post(CommonEvent.FamilyRegisterEvent(""))
                                mView.close()
                            } else {
                                mView.showErrorMessage(context.getString(R.string.remind),
                                    context.getString(R.string.added_success),
                                    { mView.close() }, false)
                            }
                        }
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        mView.hideLoading()
                        (mView as RegisterView).setButtonClickable(true)
                    }

                    // When the base observer asks for a resend, the same request is posted again
                    // with a new loading indicator.
                    override fun reSend() {
                        super.reSend()
                        register(registerRequest)
                    }

                })
    }

    fun zipUpload(avatarFile: RegisterFileBean, idFrontFile: RegisterFileBean, idBackFile: RegisterFileBean, meetingNotificationFile: RegisterFileBean, relationEvidenceFile: ArrayList<RegisterFileBean?>) {
        mView.showLoading(context.getString(R.string.img_uploading))

        // The order here fixes the indices read in the zip below: 0 is the avatar (uploaded with
        // PUBLIC), 1 the ID front and 2 the ID back.
        var fileList: ArrayList<Observable<Response<PublicUpImgResponse>>> = arrayListOf(
            newsModel.uploadRegisterFile(avatarFile, "PUBLIC"),
            newsModel.uploadRegisterFile(idFrontFile),
            newsModel.uploadRegisterFile(idBackFile))

        meetingNotificationFileIndex = -1
        // The notification file, when present, takes index 3. Relation evidence files follow it,
        // or start at 3 when it is absent.
        if (!meetingNotificationFile.isNull()){
            meetingNotificationFileIndex = fileList.size
            fileList.add(newsModel.uploadRegisterFile(meetingNotificationFile))
        }

        // Null entries are skipped. A list holding only nulls therefore adds no upload, yet it
        // still counts as non-empty in the check after the zip.
        if(relationEvidenceFile.isNotEmpty()){
            relationEvidenceFile.forEach { fileItem ->
                if (fileItem != null) fileList.add(newsModel.uploadRegisterFile(fileItem))
            }
        }

        // zip waits for every upload and fails as a whole if any of them errors, which sends
        // control to the error handler at the end.
        uploadDispose = Observable.zip(fileList) { os ->
            var index = 0
            val urls = StringBuilder()
            for (o in os) {
                val response = o as Response<*>
                // Indices 0 to 2 and the notification index fill their own fields, and every other
                // index is treated as an evidence file. With a notification and two evidence
                // files, index 3 gives meetingNotificationUrl and indices 4 and 5 give the two
                // evidence URLs.
                when (index++) {
                    // An unsuccessful response leaves its field as it was, and the checks in
                    // subscribe then look at that field.
                    0 -> if (response.isSuccessful) registerRequest!!.avatarUrl = (response.body() as PublicUpImgResponse).url
                    1 -> if (response.isSuccessful) registerRequest!!.idCardFront = (response.body() as PublicUpImgResponse).url
                    2 -> if (response.isSuccessful) registerRequest!!.idCardBack = (response.body() as PublicUpImgResponse).url
                    meetingNoticeFileIndex -> if (response.isSuccessful) registerRequest!!.meetNoticeUrl = (response.body() as PublicUpImgResponse).url
                    meetingNotificationFileIndex -> if (response.isSuccessful) registerRequest!!.meetingNotificationUrl = (response.body() as PublicUpImgResponse).url
                    else -> if(response.isSuccessful) urls.append((response.body() as PublicUpImgResponse).url).append(",")
                }
            }
            // Evidence URLs are joined with commas and the trailing comma is removed, so "a,b,"
            // becomes "a,b".
            if(urls.isNotEmpty()) {
                urls.deleteCharAt(urls.length - 1)
                registerRequest!!.relationalProofUrl = urls.toString()
            }
            // The same changed request object is emitted, so the subscriber and the later register
            // call see these URLs.
            registerRequest
        }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ t ->
                    if (t?.avatarUrl == null) {
                        // The avatar is checked first, then both ID sides, then the evidence URL.
                        // Each failure re-enables the button and stops before register.
                        mView.hideLoading()
                        mView.showMessage(context.getString(R.string.upload_avatar_failure))
                        (mView as RegisterView).setButtonClickable(true)
                    } else if (t.idCardFront == null || t.idCardBack == null) {
                        mView.hideLoading()
                        mView.showMessage(context.getString(R.string.upload_id_card_failure))
                        (mView as RegisterView).setButtonClickable(true)
                    } else if (relationEvidenceFile.isNotEmpty() && t.relationalProofUrl == null) {
                        mView.hideLoading()
                        mView.showMessage(context.getString(R.string.upload_relationship_img_failure))
                        (mView as RegisterView).setButtonClickable(true)
                    } else {
                        t.toString().logD(this)
                        // Only a request with all the required URLs reaches register, which shows
                        // its own loading message.
                        register(t)
                    }
                }) { e ->
                    (mView as RegisterView).setButtonClickable(true)
                    mView.hideLoading()
                    // Upload errors re-enable the button and clear loading before showNetError
                    // reports them.
                    showNetError(e)
                }

    }

    fun initFaceRegister(avatarFile: RegisterFileBean, idFrontFile: RegisterFileBean, idBackFile: RegisterFileBean, meetingNotificationFile: RegisterFileBean, relationEvidenceFile: ArrayList<RegisterFileBean?>){
        // Passes the same files straight to zipUpload.
        zipUpload(avatarFile, idFrontFile, idBackFile, meetingNotificationFile, relationEvidenceFile)
    }

    @SuppressLint("CheckResult")
    fun initIDCardRegister(file: File) {
        mView.showLoading("身份证识别中...")
        // The callback runs on the UI thread. Both branches return early when the activity is
        // finishing, so the view is not touched after it closes.
        mFaceService.detectFace(file, object : OkhttpResultCallback() {
            override fun onSuccessOnUiThread(call: Call, response: okhttp3.Response) {
                if ((mView as BaseActivity).isFinishing) {
                    return
                }
                mView.hideLoading()
                val bodyString = response.body()?.string()

                var bean: FaceRecognizeBean? = null
                try {
                    // A body that does not parse leaves bean null. The failure is only reported
                    // here and is handled below according to the status code.
                    bean = GsonUtils.fromJson(bodyString,
                            FaceRecognizeBean::class.java)
                } catch (e: Exception) {
                    e.printStackTrace()
                    Apm.remitError("RegisterPresenter detectFace GsonFormat error  + " + e, "faceOnlineEvent", 3)
                }
                // A status of 200 or 201 counts as success only if the body holds exactly one
                // face. A null bean or an empty result asks for a retry, more than one face is
                // rejected, and only a single face calls idCardFaceFaceSuccess. None of these
                // rejections calls idCardFaceFaceFail.
                if (response.code() == 200 || response.code() == 201) {
                    if (bean == null) {
                        MyToastUtil.show("未检测到人脸，请重试")
                        Apm.remitError("RegisterPresenter detectFace GsonFormat error bodyString + " + bodyString, "faceOnlineEvent", 3)
                        return
                    }
                    if (bean.result.isNullOrEmpty()) {
                        MyToastUtil.show("未检测到人脸，请重试")
                        return
                    }
                    if (bean.result!!.size > 1) {
                        MyToastUtil.show("检测到多张人脸，请确保屏幕中只有一张人脸")
                        return
                    }
                    (mView as RegisterView).idCardFaceFaceSuccess()
                } else if (response.code() == 400) {
                    (mView as RegisterView).idCardFaceFaceFail()
                    // For status 400, FaceErrorHandler turns the body's code into the message. A
                    // body that failed to parse passes null.
                    MyToastUtil.show(FaceErrorHandler.getMessage(bean?.code))
                } else {
                    (mView as RegisterView).idCardFaceFaceFail()
                    // Any other status fails the check; the raw status number is shown, and the
                    // body is sent to APM.
                    MyToastUtil.show("识别失败，错误码:${response.code()}")
                    Apm.remitError("RegisterPresenter detectFace error, bodyString $bodyString", "faceOnlineEvent", 3)
                }
            }

            override fun onFailOnUiThread(call: Call, e: IOException) {
                if ((mView as BaseActivity).isFinishing) {
                    return
                }
                mView.hideLoading()
                // Transport errors are mapped through ApiException, so the toast shows its message
                // and code.
                val ex = ApiException.handleException(e)
                MyToastUtil.show("${ex.message}--错误码:${ex.code}")
                (mView as RegisterView).idCardFaceFaceFail()
                Apm.remitError("RegisterPresenter onFailOnUiThread message: ${e.message}", "faceOnlineEvent", 3)
            }
        })
    }

    @SuppressLint("CheckResult")
    fun requestPermission(activity: BaseActivity, agreeAll: () -> Unit, permissionDenied: (String) -> Unit) {
        // requestEachCombined emits one result covering storage write, storage read and camera, so
        // agreeAll runs only when all three are granted.
        RxPermissions(activity)
                .requestEachCombined(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA)
                .subscribe({ it ->
                    if (it.granted) {
                        Log.d(javaClass.simpleName, "${it.name} is granted.")
                        agreeAll()
                    } else if (it.shouldShowRequestPermissionRationale) {
                        // When a rationale could be shown, neither callback runs, so the caller
                        // gets no answer in that case.
                        Log.d(javaClass.simpleName, "${it.name} is denied. More info should be provided.")
                    } else {
                        Log.d(javaClass.simpleName, "${it.name} is denied.")
                        // A denial with no rationale passes the permission name to the caller.
                        permissionDenied(it.name)
                    }
                }, {
                    it.message.toString().logE(this)
                })
    }

    private fun rotateImage(relationEvidenceFile: File): Bitmap {
        var bitmap: Bitmap
        // Decodes the bitmap sampled toward 720 by 720, then rotates it by the degree FaceUtil
        // reads from the file. A degree of 0 keeps the decoded bitmap unchanged.
        bitmap = ImageUtils.decodeSampledBitmapFromFilePath(relationEvidenceFile.absolutePath, 720, 720)
        val degree = FaceUtil.readPictureDegree(relationEvidenceFile.absolutePath)
        if (degree != 0) bitmap = FaceUtil.rotateImage(degree, bitmap)
        return bitmap
    }

    fun getRequestFile(compressFile: (File) -> Unit = {}, fileBitmap: (Bitmap) -> Unit = {}) {
        // photoDir is reset on each call, and the captured Uri is resolved to a file inside it.
        photoDir = File(context.externalCacheDir, "photo")
        val file = FileUtils.uri2File(photoDir, mTakePhotoUri!!)
        // If the file is missing, neither callback runs.
        if (file.exists()) {
            val bitmap = rotateImage(file)
            // compressImage is given the same file and a limit of 1000. compressFile runs only
            // when it returns a file, while fileBitmap always receives the rotated bitmap.
            bitmap.compressImage(file, 1000)?.let { compressFile(it) }
            fileBitmap(bitmap)
        }
    }

    fun onDestroy() {
        // Release errors are ignored so that the executor below is still shut down.
        try {
            CameraNativeHelper.release()
            OCR.getInstance(mView as BaseActivity).release()
        } catch (e: Exception) {
        }
        if (!mExecutor.isShutdown){
            // shutdownNow interrupts a running download, and later downloadPic calls stop at the
            // isShutdown guard.
            mExecutor.shutdownNow()
        }
    }

    /**
     * Accessors for mTakePhotoUri, which must be set before getRequestFile is called.
     */
    fun getMTakePhotoUri(): Uri? = mTakePhotoUri
    fun setMTakePhotoUri(mTakePhotoUri: Uri?) {
        this.mTakePhotoUri = mTakePhotoUri
    }

}
