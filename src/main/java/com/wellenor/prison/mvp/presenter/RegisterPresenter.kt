/*
 * Drives the registration screen and the list fragments it uses: it loads province, city, jail and
 * detention-centre lists into the view, reads a jail's configuration, checks a prisoner number
 * against a blacklist, runs face checks, takes photos and uploads every image before submitting
 * the registration. The submit path is commitCheckBlacklist, then registerClick, which stores the
 * request and asks the view to start uploading; zipUpload then writes the uploaded URLs into that
 * stored request and ends in register. State shared between calls sets the order: zipUpload needs
 * registerClick first, uploadFaceLiving needs getJailConfigurations first, and getRequestFile
 * needs takePhotoFromCamera first. Most callbacks cast mView to a concrete activity, fragment or
 * view type, so each method works only when hosted by the matching view.
 */
package com.wellenor.prison.mvp.presenter

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import android.util.Log

import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment

import cn.rongcloud.rce.lib.OkhttpResultCallback
import cn.rongcloud.rce.lib.ThemeTask

import com.baidu.ocr.sdk.OCR
import com.baidu.ocr.sdk.OnResultListener
import com.baidu.ocr.sdk.exception.OCRError
import com.baidu.ocr.sdk.model.AccessToken
import com.blankj.utilcode.util.GsonUtils
import com.gk.lib.bdocr.utils.baiduutil.CameraNativeHelper
import com.gk.lib.face.utils.FaceErrorHandler
import com.gk.lib.face.utils.face.FaceCheckHelper
import com.gk.lib.face.utils.faceutil.FaceUtil
import com.wellenor.prison.R
import com.wellenor.prison.api.PublicObserver
import com.wellenor.prison.base.BaseActivity
import com.wellenor.prison.base.BasePresenter
import com.wellenor.prison.bean.info.BaseResponse
import com.wellenor.prison.bean.info.EmptyResponse
import com.wellenor.prison.bean.info.JailConfiguration
import com.wellenor.prison.bean.info.PrisonerUserInfo
import com.wellenor.prison.bean.info.ProvincesInfo
import com.wellenor.prison.bean.info.PublicUpImgResponse
import com.wellenor.prison.bean.info.RegisterRequest
import com.wellenor.prison.bean.info.UIInfo.JailItemInfo
import com.wellenor.prison.extension.compressImage
import com.wellenor.prison.extension.logD
import com.wellenor.prison.extension.logE
import com.wellenor.prison.extension.unescapeJava
import com.wellenor.prison.mvp.contract.RegisterView
import com.wellenor.prison.mvp.model.NewsModel
import com.wellenor.prison.ui.activity.RegisterActivity
import com.wellenor.prison.ui.fragment.SimpleDetentionFragment
import com.wellenor.prison.ui.fragment.SimpleListFragment
import com.wellenor.prison.utils.FileUtils
import com.wellenor.prison.utils.ImageUtils
import com.wellenor.prison.utils.MeetingReminderUtil
import com.wellenor.prison.utils.TokenUtil
import com.wellenor.prison.utils.rxbus.entity.RxBusBean
import com.dorvarex.lib.apm.core.Apm
import com.dorvarex.lib.config.gkfwtc.core.FaceService
import com.dorvarex.lib.config.gkfwtc.ui.entity.FaceRecognizeBean
import com.dorvarex.lib.config.gkfwtc.utils.updateFaceKey
import com.dorvarex.lib.config.gkfwtc.utils.updateJailConfig
import com.dorvarex.lib.config.platform.utils.MmkvUtil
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
import java.util.Locale

import javax.inject.Inject

import okhttp3.Call

import org.json.JSONObject

import retrofit2.Response

/**
 * newsModel supplies the list, configuration, upload and liveness requests; userModel, loginModel,
 * appModel, rxBus, context and mView are not declared here and are inherited from BasePresenter.
 */
class RegisterPresenter @Inject constructor(val newsModel: NewsModel) : BasePresenter() {
    /**
     * Keeps the subscription from the latest zipUpload call.
     */
    private var uploadDispose: Disposable? = null

    /**
     * Set by registerClick; the zip in zipUpload writes URLs into it with !!, so it must be set
     * before any upload batch completes.
     */
    private var registerRequest: RegisterRequest? = null
    /**
     * Created on first use, which happens in initIDCardRegister.
     */
    private val mFaceService: FaceService by lazy { FaceService.build(1) }
    var jailName:String?=null
    /**
     * Face-check mode from the jail configuration's frs_check value. It stays null until
     * getJailConfigurations parses a settings string, and uploadFaceLiving refuses to run while it
     * is null; a configuration without frs_check gives 0, not null.
     */
    private var mFaceCheck: Int? = null

    /**
     * Both indices start at -1, so a skipped optional file never matches a real position in the
     * zip result. They are reset and set at the start of each zipUpload call, so a value from an
     * earlier call never applies to the next one.
     */
    private var meetingNoticeFileIndex: Int = -1
    private var meetingNotificationFileIndex: Int = -1

    // 拍照保存的路径
    lateinit var photoDir: File
    /**
     * Output URI handed to the camera intent; getRequestFile reads it with !!, so it is null and
     * unusable until takePhotoFromCamera has run.
     */
    var mTakePhotoUri: Uri? = null
    private var avatarFile: File? = null

    /**
     * Starts OCR token setup, then asks for face-check permissions in the form that matches the
     * view's type. A view that is neither an activity nor a fragment gets no permission request.
     * Exceptions from token setup are only logged, so the permission step still runs.
     */
    fun init() {
        try {
            initAccessTokenWithAkSk()
        }catch (e:Exception){
            e.message.toString().logE(this)
        }
        if (mView is BaseActivity) {
            FaceCheckHelper.requestPermission(mView as BaseActivity, {

            })
        } else if (mView is Fragment) {
            (mView as Fragment).activity?.let {
                FaceCheckHelper.requestPermission(mView as Fragment, it, {

                })
            }
        }
    }

    /**
     * Loads the stored prisoner's details and hands the prisoners list to the activity; when no id
     * is stored the request is sent with 0.
     */
    fun getPrisonerDetail() {
        val id = MmkvUtil.getLong("gkfwtc_prison", "prisoner_id", 0L)
        userModel.getPrisonerDetail(id).bindToLifecycle(mView as BaseActivity)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : PublicObserver<BaseResponse<PrisonerUserInfo>>(context, appModel, loginModel,mView) {
                override fun success(t: BaseResponse<PrisonerUserInfo>?) {
                    val prisoners = t?.data?.prisoners
                    prisoners?.let {
                        (mView as BaseActivity).setData(it)
                    }
                }

                // A retry issues the same request again with the id read afresh.
                override fun reSend() {
                    super.reSend()
                    getPrisonerDetail()
                }
            })
    }

    /**
     * Requests the OCR access token. The native camera is set up only inside the success callback,
     * because initBaiduCamera reads the license that the OCR instance holds.
     */
    fun initAccessTokenWithAkSk() {
        OCR.getInstance(mView as BaseActivity).initAccessToken(object :OnResultListener<AccessToken>{
            override fun onResult(result: AccessToken) {
                "OCR access token received".logD(this@RegisterPresenter)
                try {
                    initBaiduCamera()
                }catch (e:Exception){
                    e.message.toString().logE(this)
                }
            }

            // Moves to the UI thread before touching the activity, and reports the failure only if
            // the OCR instance still holds no token and the view is a RegisterActivity.
            override fun onError(error: OCRError) {
                error.printStackTrace()
                (mView as BaseActivity).runOnUiThread {
                    if (OCR.getInstance(mView as BaseActivity).accessToken==null){
                        val errorMsg = "error : ${error.errorCode}--message : ${error.message}"
                        val activity = mView as? RegisterActivity
                        activity?.showInitFail(errorMsg)
                    }
                }
            }
        }, context.applicationContext)
    }

    /**
     * Initialises the native camera helper with the OCR license. Errors are only logged: codes 10,
     * 11 and 12 map to fixed messages and any other code is logged as its number.
     */
    private fun initBaiduCamera() {
        val license = OCR.getInstance(mView as BaseActivity).license
        license.toString().logD(this)
        CameraNativeHelper.init(context, license, object : CameraNativeHelper.CameraNativeInitCallback{
            override fun onError(errorCode: Int, e: Throwable?) {
                val msg = when(errorCode){
                    10->"加载so失败，请确保apk中存在ui部分的so"
                    11->"授权本地质量控制token获取失败"
                    12->"本地质量控制"
                    else->"$errorCode"
                }
                msg.logE(this)
            }
        })
    }

    /**
     * Asks for Vietnamese names when the device locale's country is VN and Chinese otherwise. Each
     * province becomes a JailItemInfo, with id 0 for a missing id and the data-error label for a
     * missing name. A null list makes the !! throw inside the try, which is swallowed, so the view
     * gets no data.
     */
    fun getProvinces() {
        val isVn = Locale.getDefault().country=="VN"

        // Binding to SimpleListFragment means this must be called while that fragment is the view;
        // the request is disposed at its matching lifecycle event.
        newsModel.getProvinces(if (isVn)"vie" else "zh").bindToLifecycle(mView as SimpleListFragment)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    val province = it.data as ProvincesInfo
                    try {
                        mView.setData(province.provinces?.map {
                            JailItemInfo(it?.id?.toLong() ?: 0, it?.name
                                ?: context.getString(R.string.data_error))
                        }!!)
                    }catch (e:Exception){

                    }
                }, {
                    showNetError(it)
                    it.message.toString().logE(this)
                })
    }


    /**
     * Same locale choice and mapping as getProvinces, applied to the cities of provinceId.
     */
    fun getCities(provinceId: Long) {
        val isVn = Locale.getDefault().country=="VN"
        newsModel.getCities(provinceId,if (isVn)"vie" else "zh").bindToLifecycle(mView as SimpleListFragment)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    try {
                        mView.setData(it.data?.citys?.map {
                            JailItemInfo(it?.id?.toLong() ?: 0, it?.name
                                ?: context.getString(R.string.data_error))
                        }!!)
                    }catch (e:Exception){
                    }
                }, {
                    showNetError(it)
                    it.message.toString().logE(this)
                })
    }


    /**
     * Uses each jail's title, not a name, for the label. meetingAuthenticationSwitch is passed
     * through as given and defaults to an empty string; errors are only logged.
     */
    fun getJails(provinceId: Long, cityId: Long,meetingAuthenticationSwitch:String="") {
        val isVn = Locale.getDefault().country=="VN"
        newsModel.getJails(provinceId, cityId,if (isVn)"vie" else "zh",meetingAuthenticationSwitch).bindToLifecycle(mView as SimpleListFragment)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    try {
                        mView.setData(it.data?.jails?.map {
                            JailItemInfo(it?.id?.toLong() ?: 0, it?.title
                                ?: context.getString(R.string.data_error))
                        }!!)
                    }catch (e:Exception){

                    }
                }, {
                    it.message.toString().logE(this)
                })
    }


     /*
       获取拘留所省
     */
    fun getDetentionProvinces() {
        // Same request and mapping as getProvinces, but bound to SimpleDetentionFragment, so it
        // must be called while that fragment is the view.
        val isVn = Locale.getDefault().country=="VN"

        newsModel.getProvinces(if (isVn)"vie" else "zh").bindToLifecycle(mView as SimpleDetentionFragment)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                val province = it.data as ProvincesInfo
                try {
                    mView.setData(province.provinces?.map {
                        JailItemInfo(it?.id?.toLong() ?: 0, it?.name
                            ?: context.getString(R.string.data_error))
                    }!!)
                }catch (e:Exception){

                }
            }, {
                showNetError(it)
                it.message.toString().logE(this)
            })
    }


     /*
       获取拘留所市
     */
    fun getDetentionCities(provinceId: Long) {
        // Same as getCities, bound to SimpleDetentionFragment.
        val isVn = Locale.getDefault().country=="VN"
        newsModel.getCities(provinceId,if (isVn)"vie" else "zh").bindToLifecycle(mView as SimpleDetentionFragment)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                try {
                    mView.setData(it.data?.citys?.map {
                        JailItemInfo(it?.id?.toLong() ?: 0, it?.name
                            ?: context.getString(R.string.data_error))
                    }!!)
                }catch (e:Exception){
                }
            }, {
                showNetError(it)
                it.message.toString().logE(this)
            })
    }


     /*
       获取拘留所
     */
    fun getDetention(provinceId: Long, cityId: Long) {
        val isVn = Locale.getDefault().country=="VN"
        // Uses the detention endpoint but maps titles the way getJails does.
        newsModel.getDetention(provinceId, cityId,if (isVn) "vie" else "zh").bindToLifecycle(mView as SimpleDetentionFragment)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                try {
                    mView.setData(it.data?.jails?.map {
                        JailItemInfo(it?.id?.toLong() ?: 0, it?.title
                            ?: context.getString(R.string.data_error))
                    }!!)
                }catch (e:Exception){

                }
            }, {
                it.message.toString().logE(this)
            })
    }


    /**
     * Reads the escaped settings JSON for the face-check mode, the agreement flag and the
     * relationship list, then reports the flag to the view and stores the raw settings, face key
     * and call prompt for other screens.
     */
    fun getJailConfigurations(jailId: Long) {
        newsModel.getJailConfigurations(jailId).bindToLifecycle(mView as BaseActivity)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : PublicObserver<BaseResponse<JailConfiguration>>(context, appModel, loginModel,mView) {
                    override fun success(t: BaseResponse<JailConfiguration>?) {
                        val settings = t?.data?.settings
                        var agreementFlag = 1  // 没有返回值，默认为需要确认协议
                        // The settings arrive with Java escapes, so they are unescaped before
                        // parsing; a null string makes the JSONObject constructor throw and leads
                        // to the default relationship list.
                        val ustring = settings?.unescapeJava()
                        val configData: JSONObject
                        try {
                            configData = JSONObject(ustring)
                            // A missing or non-integer frs_check yields 0 without abandoning the
                            // rest of the parse.
                            mFaceCheck = try {
                                configData.getInt("frs_check")
                            } catch (e: Exception) {
                                0
                            }
                            val modules = configData.getJSONObject("modules")
                            // If modules or agreement is missing, the catch leaves agreementFlag
                            // at 1, so the user is still asked to confirm the agreement.
                            agreementFlag = modules.getInt("agreement")
                            "agreement: $agreementFlag".logD(this)

                            val string = configData.getString("relationship_template")
                            // Example: "a,b" gives two relations, while "a,,b" keeps an empty
                            // middle entry because the split does not drop blanks or trim spaces.
                            val split = string.split(",")

                            (mView as RegisterActivity).mRelationList = split.toMutableList()
                        } catch (e: Exception) {
                            // Any parse failure falls back to the relationship array bundled in
                            // resources, so the activity always receives a list.
                            Apm.remitError("RegisterPresenter getJailConfigurations = $e.localizedMessage")
                            val array = BaseApplication.getContext().resources.getStringArray(
                                R.array.relationship)
                            (mView as RegisterActivity).mRelationList = array.toMutableList()
                        }
                        ustring?.logD(this)

                        // The view receives an Int here, unlike the list calls above.
                        mView.setData(agreementFlag)

                        // The raw settings and face key are stored even when parsing failed.
                        updateJailConfig(t?.data?.settings)
                        updateFaceKey(t?.data?.xApiKey)

                        MeetingReminderUtil.updateCallPrompt(t?.data?.callPrompt ?: null)
                    }
                })
    }

    /**
     * Posts the chosen jail on the shared RxBus for whichever subscriber handles JailItemBus.
     */
    fun postJailItem(jailItemBus: RxBusBean.JailItemBus) {
        rxBus.post(jailItemBus)
    }

    /**
     * Nothing is sent to the server here: the request is kept for zipUpload to fill, and the view
     * is asked to start the uploads.
     */
    fun registerClick(registerRequest: RegisterRequest) {
        this.registerRequest = registerRequest
        val view = mView as RegisterView
        view.uploadAll()
    }

    /**
     * Submits the filled request. On code 200 it saves jailId and closes the screen, with a toast
     * when type is 0 and otherwise a dialog that closes on confirm. Any other code shows the
     * server message, or a default one, and re-enables the button.
     */
    private fun register(registerRequest: RegisterRequest, jailId: Long) {
        mView.showLoading(context.getString(R.string.registering))
        val token = TokenUtil.bearerToken()
        loginModel.consummate(token, registerRequest, jailId).bindToLifecycle(mView as BaseActivity)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : PublicObserver<BaseResponse<Any>>(context, appModel, loginModel,mView) {
                override fun success(t: BaseResponse<Any>?) {
                    mView.hideLoading()
                    if (t?.code == 200L) {
                        (mView as RegisterView).setClickResult(Activity.RESULT_OK)
                        // Both branches store jailId as a string under user_jail_id in the gkfwtc
                        // store before closing.
                        if (registerRequest.type == 0L) {
                            MmkvUtil.putString("gkfwtc", "user_jail_id", jailId.toString())

                            mView.showMessage(context.getString(R.string.commit_success))
                            mView.close()
                        } else {
                            MmkvUtil.putString("gkfwtc", "user_jail_id", jailId.toString())
                            mView.showErrorMessage(context.getString(R.string.remind), context.getString(R.string.added_success), {
                                mView.close()
                            }, false)
                        }
                    } else {
                        mView.showMessage(t?.msg?:context.getString(R.string.register_failure))
                        (mView as RegisterView).setButtonClickable(true)
                    }
                }

                // A network or parse error re-enables the button so the user can submit again.
                override fun onError(e: Throwable) {
                    super.onError(e)
                    mView.hideLoading()
                    (mView as RegisterView).setButtonClickable(true)
                }

                // A retry resends the same request for the same jail.
                override fun reSend() {
                    super.reSend()
                    register(registerRequest,jailId)
                }
            })
    }

    /**
     * Uploads all images at once and waits for all of them through zip. The results come back in
     * the order the requests were added, so each position tells which field a URL belongs to.
     * Example: with both meeting files and two evidence photos the positions are avatar 0, front
     * 1, back 2, notice 3, notification 4 and evidence 5 and 6; without the notice file the
     * notification becomes 3 and evidence starts at 4.
     */
    fun zipUpload(
        avatarFile: File,
        idFrontFile: File,
        idBackFile: File,
        meetingNoticeFile: File?,
        meetingNotificationFile: File?,
        relationEvidenceFile: ArrayList<File>,
        jailId: Long
    ) {
        mView.showLoading(context.getString(R.string.img_uploading))
        meetingNoticeFileIndex = -1
        meetingNotificationFileIndex = -1
        val requests = arrayListOf<Observable<Response<PublicUpImgResponse>>>().apply {
            // Only the avatar is uploaded with the PUBLIC argument; the other images use
            // uploadImage's default.
            add(newsModel.uploadImage(avatarFile,"PUBLIC"))
            add(newsModel.uploadImage(idFrontFile))
            add(newsModel.uploadImage(idBackFile))
            if (meetingNoticeFile!=null){
                // Read before add, so the index equals the position the new request takes.
                meetingNoticeFileIndex = this.size
                add(newsModel.uploadImage(meetingNoticeFile))
            }
            if (meetingNotificationFile!=null){
                meetingNotificationFileIndex = this.size

                add(newsModel.uploadImage(meetingNotificationFile))
            }
            if (relationEvidenceFile.isNotEmpty()){
                for (i in relationEvidenceFile){
                    add(newsModel.uploadImage(i))
                }
            }
        }
        uploadDispose =
            Observable.zip(requests) {
                val sbUrls = StringBuilder()
                it.forEachIndexed { index, any ->
                    val response = any as Response<PublicUpImgResponse>
                    // Branches are tried in order, so positions 0 to 2 match first, and an
                    // optional index left at -1 can never match a real position.
                    when (index) {
                        0 -> { // 头像
                            // An unsuccessful response only leaves its field unset instead of
                            // failing the batch; the checks in the subscriber turn that into a
                            // message.
                            if (response.isSuccessful) registerRequest!!.avatarUrl = response.body()!!.url
                        }
                        1 -> { // 身份证正面
                            if (response.isSuccessful) registerRequest!!.idCardFront = response.body()!!.url
                        }
                        2 -> { // 身份证反面
                            if (response.isSuccessful) registerRequest!!.idCardBack = response.body()!!.url
                        }
                        meetingNoticeFileIndex -> { // 会见通知书
                            if (response.isSuccessful) registerRequest!!.meetNoticeUrl = response.body()!!.url
                        }
                        meetingNotificationFileIndex ->{ // 会见通知单
                            if (response.isSuccessful) registerRequest!!.meetingNotificationUrl = response.body()!!.url
                        }
                        else -> { // 关系证明
                            // Each successful evidence URL gets a trailing comma, for example
                            // "u1,u2,".
                            if (response.isSuccessful) sbUrls.append(response.body()!!.url).append(",")
                        }
                    }
                }
                // Drops the last comma, turning "u1,u2," into "u1,u2". With no successful evidence
                // upload the field keeps whatever value it held.
                if (sbUrls.isNotEmpty()) {
                    sbUrls.deleteCharAt(sbUrls.length - 1)
                    registerRequest!!.relationalProofUrl = sbUrls.toString()
                }
                // Returns the shared request object itself, now holding the uploaded URLs.
                registerRequest
            }.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ registerRequest ->
                        if (registerRequest?.avatarUrl == null) {
                            // Reached when the avatar URL is missing. The checks run in order:
                            // avatar, then both ID sides, then evidence only when evidence files
                            // were given; the meeting files are not checked.
                            mView.hideLoading()
                            mView.showMessage(context.getString(R.string.upload_avatar_failure))
                            (mView as RegisterView).setButtonClickable(true)
                        } else if (registerRequest.idCardFront == null || registerRequest.idCardBack == null) {
                            mView.hideLoading()
                            mView.showMessage(context.getString(R.string.upload_id_card_failure))
                            (mView as RegisterView).setButtonClickable(true)
                        } else if (relationEvidenceFile.isNotEmpty() && registerRequest.relationalProofUrl == null) {
                            // Evidence counts as failed only when files were given and the field
                            // is still null, so a partial success passes with fewer URLs.
                            mView.hideLoading()
                            mView.showMessage(context.getString(R.string.upload_relationship_img_failure))
                            (mView as RegisterView).setButtonClickable(true)
                        } else {
                            // All required URLs are present, so the request is submitted; register
                            // shows its own loading text.
                            registerRequest.toString().logD(this)
                            register(registerRequest, jailId)
                        }
                }, {
                    (mView as RegisterView).setButtonClickable(true)
                    // An upload error re-enables the button, hides the loading dialog and shows
                    // the network error.
                    mView.hideLoading()
                    showNetError(it)
                })
    }


    /**
     * Forwards every argument unchanged to zipUpload.
     */
    fun initFaceRegister(
        avatarFile: File,
        idFrontFile: File,
        idBackFile: File,
        meetingNoticeFile: File?,
        meetingNotificationFile: File?,
        relationEvidenceFile: ArrayList<File>,
        jailId: Long
    ) {
        zipUpload(avatarFile, idFrontFile, idBackFile, meetingNoticeFile,meetingNotificationFile,relationEvidenceFile,jailId)
    }


    /**
     * Sends the ID-card photo to face detection and accepts it only when exactly one face is
     * found. A 200 or 201 reply with zero or several faces only shows a toast, and neither view
     * callback runs then.
     */
    fun initIDCardRegister(file: File) {
        mView.showLoading("身份证识别中...")

        mFaceService.detectFace(file, object : OkhttpResultCallback() {
            override fun onSuccessOnUiThread(call: Call, response: okhttp3.Response) {
                // Returns before touching the view once the activity is finishing.
                if ((mView as BaseActivity).isFinishing) return
                mView.hideLoading()
                // The body stream can be read only once, so it is read here and reused for parsing
                // and error reports.
                val bodyString = response.body()?.string()
                var result: FaceRecognizeBean? =null
                try {
                    // A parse failure leaves result null and is reported; under 200 or 201 it is
                    // then treated as no face found.
                    result = GsonUtils.fromJson(bodyString, FaceRecognizeBean::class.java)
                }catch (e:Exception){
                    e.printStackTrace()
                    Apm.remitError("RegisterPresenter detectFace GsonFormat error  + $e","faceOnlineEvent",3)
                }
                when (response.code()) {
                    200, 201 -> {
                        if (result != null) {
                            if (result?.result.isNullOrEmpty()) {
                                MyToastUtil.show("未检测到人脸，请重试")
                            } else if (result?.result!!.size > 1) {
                                MyToastUtil.show("检测到多张人脸，请确保屏幕中只有一张人脸")
                            } else {
                                (mView as RegisterView).idCardFaceFaceSuccess()
                            }
                        }else {
                            MyToastUtil.show("未检测到人脸，请重试")
                            Apm.remitError("RegisterPresenter detectFace GsonFormat error bodyString + $bodyString","faceOnlineEvent",3)
                        }
                    }
                    // Shows the message FaceErrorHandler gives for the parsed error code, which is
                    // null when the body could not be parsed.
                    400 -> {
                        (mView as RegisterView).idCardFaceFaceFail()
                        MyToastUtil.show(FaceErrorHandler.getMessage(result?.code))
                    }
                    else -> {
                        (mView as RegisterView).idCardFaceFaceFail()

                        MyToastUtil.show("识别失败，错误码:${response.code()}")
                        Apm.remitError("RegisterPresenter detectFace error, bodyString $bodyString","faceOnlineEvent",3)

                    }
                }
            }

            override fun onFailOnUiThread(call: Call, e: IOException) {
                if ((mView as BaseActivity).isFinishing) return
                mView.hideLoading()
                // Converts the IO failure into an ApiException to show its message and code.
                val apiException = ApiException.handleException(e)
                MyToastUtil.show("${apiException.message}--错误码:${apiException.code}")
                (mView as RegisterView).idCardFaceFaceFail()

                Apm.remitError("RegisterPresenter onFailOnUiThread message: ${e.message}","faceOnlineEvent",3)
            }
        })
    }


    /**
     * Requests storage and camera permissions as one combined result. agreeAll runs only when all
     * are granted, and permissionDenied gets the name when a permission was denied with
     * do-not-ask-again; a plain denial is only logged.
     */
    fun requestPermission(activity: BaseActivity, agreeAll: () -> Unit, permissionDenied: (String) -> Unit) {
        RxPermissions(activity)
            .requestEachCombined(
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA
            )
            .subscribe({ permission ->
                when {
                    permission.granted -> {
                        // All permissions are granted !
                        Log.d(this.javaClass.simpleName, permission.name + " is granted.")
                        agreeAll.invoke()
                    }
                    permission.shouldShowRequestPermissionRationale -> {
                        // At least one denied permission without ask never again
                        Log.d(this.javaClass.simpleName, permission.name + " is denied. More info should be provided.")
                    }
                    else -> {
                        // At least one denied permission with ask never again
                        Log.d(this.javaClass.simpleName, permission.name + " is denied.")
                        permissionDenied.invoke(permission.name)
                    }
                }
            }, {
                it.message.toString().logE(this)
            })
    }

    /**
     * Same combined request for the camera alone: a grant opens the camera, a denial with
     * do-not-ask-again shows the dialog from disposePermissionDenied, and a plain denial is only
     * logged.
     */
    @SuppressLint("CheckResult")
    fun requestPermissionCamera(activity: BaseActivity, requestCode: Int, front: Boolean) {
        RxPermissions(activity)
            .requestEachCombined(
                Manifest.permission.CAMERA
            )
            .subscribe({ permission ->
                when {
                    permission.granted -> {
                        // All permissions are granted !
                        Log.d(this.javaClass.simpleName, permission.name + " is granted.")
                        takePhotoFromCamera(activity, requestCode, front)
                    }
                    permission.shouldShowRequestPermissionRationale -> {
                        // At least one denied permission without ask never again
                        Log.d(this.javaClass.simpleName, permission.name + " is denied. More info should be provided.")

                    }
                    else -> {
                        // At least one denied permission with ask never again
                        Log.d(this.javaClass.simpleName, permission.name + " is denied.")
                        disposePermissionDenied(activity, permission.name)
                    }
                }
            }, {
                it.message.toString().logE(this)
            })
    }

    /**
     * Builds a capture intent that writes to a file named after the current time in the photo
     * folder of the external cache, and keeps its URI in mTakePhotoUri for getRequestFile.
     */
    fun takePhotoFromCamera(activity: BaseActivity, requestCode: Int, front: Boolean) {
        val photoName = (System.currentTimeMillis()).toString()
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)// "android.media.action.IMAGE_CAPTURE"

        // photoDir is set here and in getRequestFile before it is read, which the lateinit
        // declaration relies on.
        photoDir = File(context.externalCacheDir, "photo")
        if (!photoDir.exists()) photoDir.mkdirs() // 创建照片的存储目录
        val outPutFile = File(photoDir, photoName)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // From Android N a file URI cannot be handed to another app, so a FileProvider content
            // URI with a read grant is used; the authority must match the provider declared for
            // this package.
            mTakePhotoUri = FileProvider.getUriForFile(context, "${context.packageName}.fileprovider", outPutFile)

            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        } else mTakePhotoUri = Uri.fromFile(outPutFile)

        intent.putExtra(MediaStore.EXTRA_OUTPUT, mTakePhotoUri)
        try {
            // front chooses which facing value is sent in the extra.
            if (front) {
                intent.putExtra("android.intent.extras.CAMERA_FACING", 1)
            } else {
                intent.putExtra("android.intent.extras.CAMERA_FACING", 2)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // The result comes back to the activity under requestCode.
        activity.startActivityForResult(intent, requestCode)
    }



    /**
     * Decodes a sampled bitmap from the file and rotates it by the angle the photo records; an
     * angle of 0 returns the decoded bitmap unchanged.
     */
    private fun rotateImage(relationEvidenceFile: File): Bitmap {
        var bitmap =
            ImageUtils.decodeSampledBitmapFromFilePath(relationEvidenceFile.absolutePath, 720, 720)
        val angle = FaceUtil.readPictureDegree(
            relationEvidenceFile.absolutePath
        )
        if (angle != 0) // 按照片记录的角度旋转
            bitmap =
                FaceUtil.rotateImage(angle, bitmap)
        return bitmap
    }

    /**
     * Turns the last camera URI into a file in the photo folder. If that file exists, the image is
     * rotated, a compressed copy goes to compressFile when compression returns one, and the
     * rotated bitmap goes to fileBitmap; if it does not exist, neither callback runs. Both
     * callbacks default to doing nothing.
     */
    fun getRequestFile(compressFile: (file: File) -> Unit={}, fileBitmap: (bitmap: Bitmap) -> Unit={}) {
        photoDir = File(context.externalCacheDir, "photo")
        // mTakePhotoUri!! throws if takePhotoFromCamera has not run on this presenter.
        val uri2File = FileUtils.uri2File(photoDir, mTakePhotoUri!!)

        if (uri2File.exists()) {
            val imageBitmap = rotateImage(uri2File)

            // compressImage can return null, and then compressFile is skipped while fileBitmap
            // still runs.
            val compressImageFile = imageBitmap.compressImage(uri2File, 1000)
            compressImageFile?.let {
                compressFile(it)
            }
            fileBitmap(imageBitmap)
        }
    }

    /**
     * Sends the face photo for a liveness check in the mFaceCheck mode read by
     * getJailConfigurations; without that mode it asks the user to finish the jail information
     * first. Success needs HTTP 200 and a body code of 200, after which the activity's faceDetect
     * receives the file.
     */
    fun uploadFaceLiving(file: File) {
        if (mFaceCheck==null){
            MyToastUtil.show("请先完善监狱信息")
            return
        }

        mView.showLoading(context.getString(R.string.face_detect))
        ThemeTask.getInstance().registerFaceLivingFile(file, "https://facelive-api.example/face/liveness",mFaceCheck!!, object : OkhttpResultCallback(){
            override fun onSuccessOnUiThread(call: Call, response: okhttp3.Response) {
                mView.hideLoading()

                if (response.code() == 200) {
                    // Starts with an empty response, so a parse failure still has an object that
                    // carries the error text into the toast.
                    var t = EmptyResponse()
                    try {
                        t = GsonUtils.fromJson<EmptyResponse>(response.body()?.string(),EmptyResponse::class.java)
                    }catch (e:Exception){
                        e.printStackTrace()
                        t.msg = e.localizedMessage
                    }
                    if (t?.code==200L){
                        (mView as RegisterActivity).faceDetect(file)
                    }else{
                        MyToastUtil.show("活体检测失败，错误码:${t?.code} ${t?.msg?:""}")
                    }
                } else {
                    MyToastUtil.show("活体检测失败，错误码:${response.code()}")
                }
            }

            override fun onFailOnUiThread(call: Call, e: IOException) {
                mView.hideLoading()
                MyToastUtil.show("活体检测失败，错误:${e.localizedMessage}")
            }
        })
    }

    /**
     * Runs the liveness check through newsModel. A body code of 200 passes the file to faceDetect;
     * anything else shows the server message or a default one.
     */
    fun faceLiveness(file: File) {
        mView.showLoading(context.getString(R.string.face_detect))
        newsModel.faceLiveness(file).bindToLifecycle(mView as BaseActivity)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : PublicObserver<Response<BaseResponse<Any>>>(context, appModel, loginModel,mView) {
                override fun success(t: Response<BaseResponse<Any>>?) {
                    mView.hideLoading()
                    // The wrapper is a Retrofit Response, so the code checked is the one in the
                    // body, not the HTTP status.
                    if (t?.body()?.code == 200L) {
                        (mView as RegisterActivity).faceDetect(file)
                    } else {
                        mView.showMessage(t?.body()?.msg ?: context.getString(R.string.face_detect_failure))
                    }
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    mView.hideLoading()
                }
            })
    }

    /**
     * Any non-empty data string counts as a blacklist hit and goes to the activity; null or empty
     * data does nothing, and a non-200 code shows the message.
     */
    fun isBlacklist(prisonerNumber: String){
        loginModel.isBlacklist(prisonerNumber).bindToLifecycle(mView as BaseActivity)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : PublicObserver<BaseResponse<String>>(context, appModel, loginModel,mView) {
                override fun success(t: BaseResponse<String>?) {
                    if (t?.code == 200L) {
                        t.data?.let {throwable->
                            if (throwable.isNotEmpty()) {
                               (mView as RegisterActivity).isBlackList(throwable)
                            }
                        }
                    }else{
                        MyToastUtil.show(t?.msg?:"数据异常")
                    }
                }

                override fun onError(e: Throwable) {
                    super.onError(e)

                }
            })
    }

    /**
     * Submission entry: checks the prisoner number first and goes on to registerClick only when
     * the data is null or empty. The loading dialog shown here is not hidden before registerClick,
     * while every path that stops hides it and re-enables the button.
     */
    fun commitCheckBlacklist(prisonerNumber: String,registerRequest: RegisterRequest){
        mView.showLoading(context.getString(R.string.registering))

        loginModel.isBlacklist(prisonerNumber).bindToLifecycle(mView as BaseActivity)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : PublicObserver<BaseResponse<String>>(context, appModel, loginModel,mView) {
                override fun success(t: BaseResponse<String>?) {
                    if (t?.code == 200L) {
                        val throwable = t.data
                        if (!throwable.isNullOrEmpty()) {
                            mView.hideLoading()
                            (mView as RegisterView).setButtonClickable(true)
                            (mView as RegisterActivity).isBlackList(throwable)
                        }else{
                            registerClick(registerRequest)
                        }
                    }else{
                        (mView as RegisterView).setButtonClickable(true)
                        mView.hideLoading()
                        MyToastUtil.show(t?.msg?:"数据校验异常")
                    }
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    (mView as RegisterView).setButtonClickable(true)
                    mView.hideLoading()
                }
            })
    }


    /**
     * Uses the camera-specific dialog text only for the camera permission and the activity's
     * default dialog for any other permission.
     */
    fun disposePermissionDenied(activity: BaseActivity, permissionName: String) {
        if (permissionName == Manifest.permission.CAMERA) {
            activity.showPermissionDialog(
                activity.getString(R.string.camera_permission_title),
                activity.getString(R.string.camera_permission_content),
                activity.getString(R.string.camera_permission_cancel),
                activity.getString(R.string.camera_permission_confirm)
            )
        } else {
            activity.showPermissionDialog()
        }
    }

    /**
     * Releases the native camera helper and then the OCR instance, ignoring failures; an exception
     * from the first release skips the second.
     */
    fun onDestroy() {
        try {
            CameraNativeHelper.release()
            OCR.getInstance(mView as BaseActivity).release()
        }catch (e:Exception){

        }

    }

}
