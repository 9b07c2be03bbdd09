/*
 * Presenter for editing an existing registration: it loads the stored registration, sets up OCR
 * and its camera, checks ID-card photos for a single face, uploads all registration images in
 * parallel and then submits the update. registerClick keeps the request in a field, and zipUpload
 * later fills that same object with uploaded URLs before register sends it, so registerClick has
 * to run first. Institution settings arrive through getJailConfigurations and drive the relation
 * list, the agreement flag and the shared face and jail configuration. Background work runs on a
 * single-thread executor and the RxJava io scheduler; onDestroy disposes the pending upload,
 * releases OCR resources and shuts the executor down.
 */
package com.wellenor.prison.mvp.presenter

import android.Manifest
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.util.Log

import androidx.fragment.app.FragmentActivity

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
import com.wellenor.prison.bean.info.RegisterDetail
import com.wellenor.prison.bean.info.RegisterFileBean
import com.wellenor.prison.bean.info.RegisterUpdateRequest
import com.wellenor.prison.extension.compressImage
import com.wellenor.prison.extension.logD
import com.wellenor.prison.extension.logE
import com.wellenor.prison.extension.unescapeJava
import com.wellenor.prison.mvp.contract.RegisterView
import com.wellenor.prison.mvp.model.NewsModel
import com.wellenor.prison.ui.activity.RegisterUpdateActivity
import com.wellenor.prison.utils.FileUtils
import com.wellenor.prison.utils.ImageUtils
import com.wellenor.prison.utils.MeetingReminderUtil
import com.wellenor.prison.utils.TokenUtil
import com.dorvarex.lib.apm.core.Apm
import com.dorvarex.lib.config.gkfwtc.core.FaceService
import com.dorvarex.lib.config.gkfwtc.ui.entity.FaceRecognizeBean
import com.dorvarex.lib.config.gkfwtc.utils.updateFaceKey
import com.dorvarex.lib.config.gkfwtc.utils.updateJailConfig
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
 * newsModel, injected here, serves the configuration and file upload calls, while the detail and
 * update calls go through loginModel instead.
 */
class RegisterUpdatePresenter @Inject constructor(val newsModel: NewsModel) : BasePresenter() {

    var jailName: String? = null

    /**
     * 拍照临时路径
     */
    var mTakePhotoUri : Uri? = null

    /**
     * 文件保存路径
     */
    lateinit var photoDir: File
    /**
     * Holds the zip subscription started by zipUpload so that onDestroy can cancel an upload still
     * in flight; each zipUpload call replaces it.
     */
    private var uploadDispose: Disposable? = null
    /**
     * Set by registerClick and filled in place by the zip function in zipUpload, which
     * dereferences it with !!, so zipUpload must not run before registerClick.
     */
    private var registerRequest : RegisterUpdateRequest? = null
    /**
     * Built on first use by initIDCardRegister, so a screen that never checks an ID card never
     * creates it.
     */
    private val mFaceService by lazy { FaceService.build(1) }
    /**
     * One worker thread, so downloads queued by downloadPic run one after another; once onDestroy
     * shuts it down, further downloads are turned away up front.
     */
    private val mExecutor = Executors.newSingleThreadExecutor()
    /**
     * Starts the OCR token setup, which is asynchronous and sets up the camera on success, then
     * asks for face-check permissions and loads the registration. A synchronous failure of the OCR
     * call is only logged, so loading still goes ahead.
     */
    fun init(regId : String){
        try {
            // 使用AK/SK模式初始化SDK
            initAccessTokenWithAkSk()
        } catch (e: Exception) {
            e.message.toString().logE(this)
        }

        // The callback is empty, so the result of this permission request does not gate anything
        // in this presenter.
        FaceCheckHelper.requestPermission(mView as BaseActivity) { }

        getRegisterDetail(regId)
    }

    /**
     * 下载百度ocr，客户系统身份证照
     * @param url String 图片地址
     */
    fun downloadPic(context: Context, url : String){
        // A shut-down executor rejects new tasks, so this check reports and returns instead of
        // letting execute throw.
        if(mExecutor.isShutdown){
            Apm.remitError("RegisterUpdatePresenter_downloadPic_isShutdown", "CommonError", 2)
            return
        }
        mExecutor.execute{
            // The target name is fixed, so every download goes to the same idFront.jpg path in the
            // external cache directory.
            val newFile = File(BaseApplication.getContext().externalCacheDir?.absolutePath + File.separator + "idFront.jpg")
            Log.v("newFile", "newFile = ${newFile.absolutePath}")
            try {
                // submit().get() blocks until Glide finishes; this keeps the main thread free only
                // because the lambda runs on the executor thread.
                val file = Glide.with(context)
                    .downloadOnly()
                    .load(url)
                    .submit()
                    .get()
                val fileCopy =  FaceCheckHelper.copy(file, newFile)
                // The view receives the copied file, not Glide's cache file, and only when the
                // download exists and the copy returned true; otherwise an error is reported.
                if (file != null && file.exists() && fileCopy == true) {
                    (mView as? RegisterUpdateActivity)?.setIdFrontFile(newFile)
                }else{
                    Apm.remitError("RegisterUpdatePresenter file get null", "CommonError")
                }
            } catch (e: Exception) {
                // Failures of the download, the copy or the view call are caught here and reported
                // to Apm; none of them reach the caller.
                e.printStackTrace()
                Apm.remitError("RegisterUpdatePresenter Exception : ${e.localizedMessage}", "CommonError")
            }
        }
    }
    /**
     * 获取注册信息
     */
    private fun getRegisterDetail(regId : String){
        // The loading indicator is hidden here only on a non-200 code or an error; a 200 response
        // leaves it showing.
        this.mView.showLoading(context.getString(R.string.loading_hint))
        loginModel.getRegisterDetail(regId)
                .bindToLifecycle(mView as BaseActivity)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : PublicObserver<BaseResponse<RegisterDetail?>>(context, appModel, loginModel, mView) {
                    override fun success(t: BaseResponse<RegisterDetail?>?) {
                        // On 200 the data is passed with !!, so a 200 response is expected to
                        // always carry a detail.
                        if(t?.code == 200L){
                            (mView as RegisterUpdateActivity).setRegisterDetail(t.data!!)
                        }else{
                            mView.hideLoading()
                            // A non-200 response shows the server message, or a fixed fallback
                            // when msg is null.
                            MyToastUtil.show(t?.msg ?: "数据异常")
                        }

                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        mView.hideLoading()
                    }

                    // Repeats the same request with the same regId.
                    override fun reSend() {
                        super.reSend()
                        getRegisterDetail(regId)
                    }

                })
    }

    /**
     * 关于OCR授权：获取token
     */
    fun initAccessTokenWithAkSk() {
        // Token retrieval is asynchronous, and camera setup needs the license held by the OCR
        // instance, so camera setup runs only from onResult.
        OCR.getInstance(mView as BaseActivity).initAccessToken(object : OnResultListener<AccessToken> {
            override fun onResult(result: AccessToken) {
                val token = result.getAccessToken()
                token.logD(this@RegisterUpdatePresenter)
                try {
                    initBaiduCamera()
                } catch (e: Exception) {
                    e.message.toString().logE(this)
                }

            }

            override fun onError(error: OCRError) {
                error.printStackTrace()
                // A failure is shown only when no token is held, so an error that comes after a
                // token already exists stays silent.
                if (OCR.getInstance(mView as BaseActivity).accessToken == null) {
                    val info = ("error : " + error.errorCode
                            + "--message : " + error.message)
                    (mView as? RegisterUpdateActivity)?.showInitFail(info)
                }
            }
        }, context.applicationContext)
    }
    /**
     * 使用百度的相机
     * @throws Exception
     */
    private fun initBaiduCamera() {
        // The license is read after a successful token callback, and its string form is logged.
        var license = OCR.getInstance(mView as BaseActivity).getLicense()
        license.toString().logD(this)
        CameraNativeHelper.init(context, license,
            object : CameraNativeHelper.CameraNativeInitCallback {
                override fun onError(errorCode: Int, e: Throwable?) {
                    val msg: String
                    // Codes 10, 11 and 12 get fixed messages and any other code is logged as its
                    // number; these errors are only logged, never shown.
                    when (errorCode) {
                        10 -> msg = "加载so失败，请确保apk中存在ui部分的so"
                        11 -> msg = "授权本地质量控制token获取失败"
                        12 -> msg = "本地质量控制"
                        else -> msg = errorCode.toString()
                    }
                    msg.logE(this)
                }
            }
        )
    }

    /**
     * 获取机构配置信息
     */
    fun getJailConfigurations(jailId : Long) {
        // Hides the loading indicator on both success and error.
        newsModel.getJailConfigurations(jailId)
            .bindToLifecycle(mView as BaseActivity)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : PublicObserver<BaseResponse<JailConfiguration?>>(context, appModel, loginModel, mView) {
                override fun success(t: BaseResponse<JailConfiguration?>?) {
                    mView.hideLoading()
                    // The settings string is unescaped before it is parsed as JSON.
                    val settings = t?.data?.settings?.unescapeJava()
                    // The default of 1 is kept when modules or agreement cannot be read. Example:
                    // if modules.agreement reads 0 but relationship_template is missing, agreement
                    // stays 0 while the relation list falls back to the resource array.
                    var agreement = 1
                    try {
                        val jsonObject = JSONObject(settings)
                        val modules = jsonObject.getJSONObject("modules")
                        agreement = modules.getInt("agreement")
                        "agreement: $agreement".logD(this)
                        val relationshipTemplate = jsonObject.getString("relationship_template")
                        // Example: "a,b,c" becomes three relation entries. No trimming is done, so
                        // "a, b" keeps the leading space on its second entry.
                        val relationshipArray = relationshipTemplate.split(",")
                        (mView as RegisterUpdateActivity).updateRelationList(relationshipArray.toMutableList())
                    }catch (e : Exception){
                        Apm.remitError("RegisterUpdatePresenter getJailConfigurations = ${e.localizedMessage}")
                        // Any exception in the parsing block falls back to the bundled
                        // relationship array.
                        val relationshipArray = BaseApplication.getContext().resources.getStringArray(R.array.relationship)
                        (mView as RegisterUpdateActivity).updateRelationList(relationshipArray.toMutableList())
                    }
                    settings?.logD(this)
                    (mView as? RegisterUpdateActivity)?.setAgreement(agreement)
                    // The raw settings string, not the unescaped one, goes to the shared jail
                    // config, followed by the face key and the call prompt; these calls run even
                    // when parsing failed.
                    updateJailConfig(t?.data?.settings)
                    updateFaceKey(t?.data?.xApiKey)
                    MeetingReminderUtil.updateCallPrompt(t?.data?.callPrompt)
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    mView.hideLoading()
                }

            })
    }

    /**
     * 点击注册
     */
    fun registerClick(registerRequest : RegisterUpdateRequest){
        // The request is only stored here for zipUpload to fill, and the view is then asked to
        // start uploading.
        this.registerRequest = registerRequest
        (mView as RegisterView).uploadAll()
    }
    /**
     * 编辑用户注册
     * @param registerRequest RegisterUpdateRequest
     */
    private fun register(registerRequest : RegisterUpdateRequest){
        // Sends the filled request with the bearer token. On success the view gets result -1 and
        // closes, either at once for type 0 or after a non-dismissable dialog for any other type.
        mView.showLoading(context.getString(R.string.registering))
        val bearerToken = TokenUtil.bearerToken()
        loginModel.registerUpdate(bearerToken, registerRequest)
                .bindToLifecycle(mView as BaseActivity)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : PublicObserver<BaseResponse<Any?>>(context, appModel, loginModel, mView) {
                    override fun success(t: BaseResponse<Any?>?) {
                        mView.hideLoading()
                        // Success means code 200; any other code shows the server message or a
                        // fallback and re-enables the button.
                        if (t?.code == 200L) {
                            (mView as RegisterView).setClickResult(-1)
                            //直接显示操作成功
                            if(registerRequest.type != null && registerRequest.type == 0L){
                                mView.showMessage(context.getString(R.string.commit_success))
                                mView.close()
                                // Logs the new avatar URL to Apm after a successful type-0 update.
                                Apm.remitError("RegisterUpdate new avatarUrl: ${registerRequest.avatarUrl}")
                            }else{
                                mView.showErrorMessage(context.getString(R.string.remind),
                                    context.getString(R.string.added_success),callback = {
                                        mView.close()
                                    }, canDismiss = false)

                            }

                        }else {
                            //失败时，显示服务器返回的的文本信息
                            mView.showMessage(t?.msg ?: context.getString(R.string.register_failure))
                            (mView as RegisterView).setButtonClickable(true)
                        }
                    }

                    // On error the button is re-enabled so the user can submit again.
                    override fun onError(e: Throwable) {
                        super.onError(e)
                        mView.hideLoading()
                        (mView as RegisterView).setButtonClickable(true)
                    }

                    // Retries with the same request object, URLs from zipUpload included, without
                    // uploading the files again.
                    override fun reSend() {
                        super.reSend()
                        register(registerRequest)
                    }

                })
    }
    /**
     * Position of the meeting-notice upload in the zip list, or -1 when none was added. The value
     * is reset at the start of each call.
     */
    private var meetingNoticeFileIndex = -1
    /**
     * Same rule as meetingNoticeFileIndex, applied to the meeting-notification upload.
     */
    private var meetingNotificationFileIndex = -1
    /**
     * Builds one upload per file in a fixed order and zips them, so all responses arrive together
     * in that order. Example: with the notice empty, the notification present and two evidence
     * files, the avatar is 0, front 1, back 2, notification 3, and the evidence files 4 and 5.
     */
    fun zipUpload(avatarFile : RegisterFileBean,
                  idFrontFile : RegisterFileBean,
                  idBackFile : RegisterFileBean,
                  meetingNoticeFile : RegisterFileBean,
                  meetingNotificationFile : RegisterFileBean,
                  relationEvidenceFile : ArrayList<RegisterFileBean>){
        mView.showLoading(context.getString(R.string.img_uploading))
        meetingNoticeFileIndex = -1
        meetingNotificationFileIndex = -1
        val observableList= mutableListOf<Observable<*>>()
        // Only the avatar passes "PUBLIC"; the other uploads use the model's default argument.
        observableList.add(newsModel.uploadRegisterFile(avatarFile, "PUBLIC"))
        observableList.add(newsModel.uploadRegisterFile(idFrontFile))
        observableList.add(newsModel.uploadRegisterFile(idBackFile))
        if(!meetingNoticeFile.isNull()){
            meetingNoticeFileIndex = observableList.size
            observableList.add(newsModel.uploadRegisterFile(meetingNoticeFile))

        }
        if(!meetingNotificationFile.isNull()){
            meetingNotificationFileIndex = observableList.size
            observableList.add(newsModel.uploadRegisterFile(meetingNotificationFile))
        }
        // Evidence uploads take every position after the optional ones, so they fall into the else
        // branch of the zip function.
        if(relationEvidenceFile.isNotEmpty()){
            for (bean in relationEvidenceFile){
                observableList.add(newsModel.uploadRegisterFile(bean))
            }
        }

        // zip waits for every upload; if any single upload errors, the zip errors and the second
        // subscribe callback runs instead.
        uploadDispose = Observable.zip(observableList){
            var index = 0
            val url = StringBuilder()
            for (any in it) {
                val response = any as Response<*>
                // index++ yields the current position before incrementing, so the first response
                // matches 0.
                when (index++) {
                    0 -> {
                        // An unsuccessful response leaves the field as it was, so the checks in
                        // the subscriber decide what counts as a failed upload.
                        if(response.isSuccessful){
                            registerRequest!!.avatarUrl = (response.body() as PublicUpImgResponse).url
                        }
                    }
                    1-> {
                        if(response.isSuccessful){
                            registerRequest!!.idCardFront = (response.body() as PublicUpImgResponse).url
                        }
                    }
                    2-> {
                        if(response.isSuccessful){
                            registerRequest!!.idCardBack = (response.body() as PublicUpImgResponse).url
                        }
                    }
                    // This matches only when a notice was added in this call, since the index is
                    // reset at the start of each call.
                    meetingNoticeFileIndex -> {
                        if(response.isSuccessful){
                            registerRequest!!.meetNoticeUrl = (response.body() as PublicUpImgResponse).url
                        }
                    }
                    meetingNotificationFileIndex-> {
                        if(response.isSuccessful){
                            registerRequest!!.meetingNotificationUrl = (response.body() as PublicUpImgResponse).url
                        }
                    }
                    else -> {
                        if(response.isSuccessful){
                            // Evidence URLs are joined with a trailing comma that is removed
                            // below; unsuccessful evidence responses are skipped.
                            url.append((response.body() as PublicUpImgResponse).url)
                            url.append(",")
                        }
                    }
                }
            }
            // Example: URLs a and b build "a,b,", which is trimmed to "a,b". If no evidence upload
            // succeeded, relationalProofUrl is not assigned.
            if (url.isNotEmpty()) {
                url.deleteCharAt(url.length - 1)
                registerRequest!!.relationalProofUrl = url.toString()
            }
            // The result of the zip is the same stored request object, now carrying the URLs.
            registerRequest
        }.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
        .subscribe ({ registerBean: RegisterUpdateRequest?->
                    if (registerBean?.avatarUrl == null) {
                        mView.hideLoading()
                        mView.showMessage(context.getString(R.string.upload_avatar_failure))
                        (mView as RegisterView).setButtonClickable(true)
                    }else if (registerBean.idCardFront == null || registerBean.idCardBack == null) {
                        mView.hideLoading()
                        mView.showMessage(context.getString(R.string.upload_id_card_failure))
                        (mView as RegisterView).setButtonClickable(true)
                    } else if (relationEvidenceFile.isNotEmpty() && registerBean.relationalProofUrl == null) {
                        mView.hideLoading()
                        mView.showMessage(context.getString(R.string.upload_relationship_img_failure))
                        (mView as RegisterView).setButtonClickable(true)
                    } else {
                        // Reached only when the avatar URL, both ID-card URLs and, when evidence
                        // files were given, the proof URL are all set. The meeting notice URLs are
                        // not checked before submitting.
                        registerBean.toString().logD(this)
                        register(registerBean)
                    }
                },{
                    (mView as RegisterView).setButtonClickable(true)
                    // Error path of the zip: any failed upload lands here, and the network error
                    // is shown through showNetError.
                    mView.hideLoading()
                    showNetError(it)
                })
    }


    //人脸录入请求后台

    /**
     * 人脸录入
     * @param avatarFile RegisterFileBean
     * @param idFrontFile RegisterFileBean
     * @param idBackFile RegisterFileBean
     * @param meetingNoticeFile RegisterFileBean
     * @param meetingNotificationFile RegisterFileBean
     * @param relationEvidenceFile ArrayList<RegisterFileBean>
     */
    fun initFaceRegister(avatarFile : RegisterFileBean,
                  idFrontFile : RegisterFileBean,
                  idBackFile : RegisterFileBean,
                  meetingNoticeFile : RegisterFileBean,
                  meetingNotificationFile : RegisterFileBean,
                  relationEvidenceFile : ArrayList<RegisterFileBean>){
        // Passes its arguments straight to zipUpload, so face entry takes the same upload and
        // submit path.
        zipUpload(avatarFile, idFrontFile, idBackFile, meetingNoticeFile, meetingNotificationFile, relationEvidenceFile)
    }



    /**
     * 身份证人脸识别
     */
    fun initIDCardRegister(file: File){
        // Sends the ID photo to the face service and accepts it only when exactly one face is
        // found.
        mView.showLoading("身份证识别中...")
        mFaceService.detectFace(file, object : OkhttpResultCallback() {
            override fun onSuccessOnUiThread(call: Call, response: okhttp3.Response) {
                // If the activity is finishing, the response is dropped before hideLoading or any
                // other view call.
                if ((mView as BaseActivity).isFinishing) {
                    return
                }
                mView.hideLoading()
                // The body is read once, and the string is reused for both parsing and error
                // logging.
                val bodyString = response.body()?.string()
                //解析返回的数据
                val faceIDCard = try {
                    // A parse failure becomes null, which on a 200 or 201 status is treated as no
                    // face found.
                    GsonUtils.fromJson(bodyString, FaceRecognizeBean::class.java)
                } catch (ex: Exception) {
                    ex.printStackTrace()
                    Apm.remitError("RegisterPresenter detectFace GsonFormat error  + ${ex}", "faceOnlineEvent", 3)
                    null
                }
                val responseCode = response.code()

                // Outcome by status: 200 or 201 with exactly one result succeeds; 200 or 201 with
                // zero or several results only shows a toast, without calling the view's fail
                // method; 400 fails with a message looked up from the body's code; any other
                // status fails and shows the numeric code.
                if(responseCode == 200 || responseCode == 201){
                    if(faceIDCard == null){
                        MyToastUtil.show("未检测到人脸，请重试")
                        Apm.remitError("RegisterPresenter detectFace GsonFormat error bodyString + $bodyString", "faceOnlineEvent", 3)
                        return
                    }else{

                        if(faceIDCard.result.isNullOrEmpty()){
                            MyToastUtil.show("未检测到人脸，请重试")
                            return
                        }else if(faceIDCard.result.size > 1){
                            MyToastUtil.show("检测到多张人脸，请确保屏幕中只有一张人脸")
                            return
                        }else{
                            (mView as RegisterView).idCardFaceFaceSuccess()
                        }
                    }
                }else if(responseCode == 400){
                    (mView as RegisterView).idCardFaceFaceFail()
                    MyToastUtil.show(FaceErrorHandler.getMessage(faceIDCard?.code))
                }else{
                    (mView as RegisterView).idCardFaceFaceFail()
                    MyToastUtil.show("识别失败，错误码:$responseCode")
                    Apm.remitError("RegisterPresenter detectFace error, bodyString $bodyString", "faceOnlineEvent", 3)
                }


            }
            override fun onFailOnUiThread(call: Call, e: IOException) {
                if ((mView as BaseActivity).isFinishing) {
                    return
                }
                mView.hideLoading()
                // Turns the IO failure into the message and code shown in the toast.
                val apiException = ApiException.handleException(e)
                MyToastUtil.show(apiException.message + "--错误码:" + apiException.code)
                (mView as RegisterView).idCardFaceFaceFail()
                //Apm监控
                Apm.remitError("RegisterPresenter onFailOnUiThread message: ${e.message}", "faceOnlineEvent", 3)
            }
        })
    }


    /**
     * 工具类申请权限回调
     * @param activity BaseActivity
     * @param agreeAll 全部同意回调
     * @param permissionDenied 权限被拒绝
     */
    fun requestPermission(activity: BaseActivity, agreeAll : () -> Unit, permissionDenied : (String) -> Unit){
        // requestEachCombined emits one combined result for the three permissions, so agreeAll
        // runs only when all of them are granted. If any is denied but may still be asked again,
        // neither callback runs; only a denial that can no longer be asked calls permissionDenied
        // with the combined name.
        RxPermissions(activity as FragmentActivity)
            .requestEachCombined(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
            .subscribe ({ permission ->

                if (permission.granted) {

                    Log.d(javaClass.simpleName, permission.name + " is granted.")
                    agreeAll()
                } else if (permission.shouldShowRequestPermissionRationale) {
                    // At least one denied permission without ask never again
                    Log.d(javaClass.simpleName, permission.name + " is denied. More info should be provided.")
                } else {
                    // At least one denied permission with ask never again
                    // Need to go to the settings
                    Log.d(javaClass.simpleName, permission.name + " is denied.")
                    permissionDenied(permission.name)
                }

            }) {
                // Errors from the permission stream are only logged.
                it.message.toString().logE(this)
            }

    }

    /**
     * 图片缩放和方向转正
     * @param relationEvidenceFile File
     * @return Bitmap
     */
    private fun rotateImage(relationEvidenceFile : File) : Bitmap {
        val absolutePath = relationEvidenceFile.absolutePath
        // Decodes a downsampled bitmap bounded near 720x720, then rotates it by the degree
        // FaceUtil reads from the same file when that degree is non-zero.
        var bm = ImageUtils.decodeSampledBitmapFromFilePath(absolutePath, 720, 720)
        val degree = FaceUtil.readPictureDegree(relationEvidenceFile.absolutePath)
        if (degree != 0) {
            bm = FaceUtil.rotateImage(degree, bm)
        }
        return bm
    }
    fun getRequestFile(compressFile : (File) -> Unit = {}, fileBitmap : (Bitmap) -> Unit = {}) {
        // photoDir is reassigned on every call, and mTakePhotoUri must be set beforehand or the !!
        // throws.
        photoDir = File(context.externalCacheDir, "photo")
        val relationEvidenceFile = FileUtils.uri2File(photoDir, mTakePhotoUri!!)
        if(relationEvidenceFile.exists()){
            val bitmap = rotateImage(relationEvidenceFile)
            // The file is compressed with the argument 1000. compressFile is skipped when that
            // returns null, but fileBitmap still receives the rotated bitmap; if the file does not
            // exist, neither callback runs.
            val compressIm = bitmap.compressImage(relationEvidenceFile, 1000)
            if (compressIm != null) {
                compressFile(compressIm)
            }
            fileBitmap(bitmap)
        }
    }

    fun onDestroy() {
        // Cancels a pending upload so that its callbacks no longer reach the view.
        uploadDispose?.dispose()
        // Release failures are ignored so that the executor below is still shut down.
        try {
            CameraNativeHelper.release()
            OCR.getInstance(mView as BaseActivity).release()
        } catch (e: Exception) {

        }
        if(!mExecutor.isShutdown){
            // shutdownNow also interrupts a running download, and later downloadPic calls are
            // turned away by the isShutdown check.
            mExecutor.shutdownNow()
        }
    }
}
