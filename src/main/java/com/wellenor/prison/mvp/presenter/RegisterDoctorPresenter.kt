/*
 * Drives a doctor registration screen and the province, city, jail and detention pickers that feed
 * it. Startup obtains an OCR access token and then starts the native camera helper. The pickers
 * fill list fragments step by step, and jail configuration sets the face-check flag and the
 * relationship list. Camera photos go to a cache file whose Uri is kept for later reading. State
 * is shared across calls: registerClick stores the request that zipUpload completes with ID card
 * URLs before register submits it, and uploadFaceLiving needs mFaceCheck from
 * getJailConfigurations.
 */
package com.wellenor.prison.mvp.presenter

import android.Manifest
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
import com.blankj.utilcode.util.LogUtils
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
import com.wellenor.prison.bean.info.RegisterDoctorRequest
import com.wellenor.prison.bean.info.UIInfo.JailItemInfo
import com.wellenor.prison.extension.compressImage
import com.wellenor.prison.extension.logD
import com.wellenor.prison.extension.logE
import com.wellenor.prison.extension.unescapeJava
import com.wellenor.prison.mvp.contract.RegisterDoctorView
import com.wellenor.prison.mvp.model.NewsModel
import com.wellenor.prison.ui.activity.RegisterDoctorActivity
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
 * mView is cast to BaseActivity, a fragment type or a view interface depending on the caller, so
 * each method works only from the screen whose type it casts to.
 */
class RegisterDoctorPresenter @Inject constructor(val newsModel: NewsModel) :
    BasePresenter() {

    /**
     * Reassigned on every capture and on every getRequestFile call, always to the "photo" folder
     * under the external cache directory.
     */
    lateinit var photoDir: File
    /**
     * Set by takePhotoFromCamera and read by getRequestFile after the camera returns, so a capture
     * must come first.
     */
    var mTakePhotoUri: Uri? = null

    var jailName: String? = null
    /**
     * Filled by registerClick, then completed in place by zipUpload with the uploaded ID card
     * image URLs.
     */
    private var registerDoctorRequest: RegisterDoctorRequest? = null

    fun init() {
        try {
            // The token request runs before permissions; a thrown exception is only logged, so the
            // permission request below still runs.
            initAccessTokenWithAkSk()
        } catch (e: Exception) {
            logE(e.message.toString())
        }

        when (mView) {
            is BaseActivity -> {
                FaceCheckHelper.requestPermission((mView as BaseActivity)) { }
            }
            is Fragment -> {
                // A fragment not yet attached to an activity has a null activity, and then no
                // permission request is made.
                val activity = (mView as Fragment).activity
                if (activity != null) {
                    FaceCheckHelper.requestPermission(mView as Fragment,activity) { }
                }
            }
        }
    }

    fun getPrisonerDetail() {
        // The prisoner id is read from MMKV, and 0 is used when none has been stored.
        val prisonerId =
            MmkvUtil.getLong("gkfwtc_prison", "prisoner_id", 0L)
        userModel.getPrisonerDetail(prisonerId)
            .bindToLifecycle(mView as BaseActivity).observeOn(AndroidSchedulers.mainThread()).subscribe(object :
            PublicObserver<BaseResponse<PrisonerUserInfo>>(context, appModel, loginModel, mView) {
            override fun success(t: BaseResponse<PrisonerUserInfo>?) {
                val info = t?.data?.prisoners
                if (info != null)
                    (mView as BaseActivity).setData(info)
            }
            override fun reSend() {
                super.reSend()
                // When the shared observer asks for a retry, the same lookup is issued again,
                // reading the stored id afresh.
                getPrisonerDetail()
            }
        })
    }



    /**
     * 获取access token
     */
    fun initAccessTokenWithAkSk() {
        OCR.getInstance(mView as BaseActivity).initAccessToken(object : OnResultListener<AccessToken> {
                override fun onResult(result: AccessToken) {
                    logD("OCR access token obtained")
                    try {
                        // The camera helper reads the license held by the OCR instance, so it may
                        // only start after the token has been obtained.
                        initBaiduCamera()
                    } catch (e: Exception) {
                        logE(e.message.toString())
                    }

                }

                override fun onError(error: OCRError) {
                    error.printStackTrace()
                    (mView as BaseActivity).runOnUiThread {
                        if (OCR.getInstance(mView as BaseActivity).accessToken == null) {
                            val msg = "error : ${error.errorCode}--message : ${error.message}"
                            (mView as? RegisterDoctorActivity)?.showInitFail(msg)
                        }
                    }
                }
            },
            context.applicationContext)
    }

    private fun initBaiduCamera() {
        val licensePath = OCR.getInstance(mView as BaseActivity).license
        logD(licensePath.toString())
        CameraNativeHelper.init(
            context,
            licensePath,
            object : CameraNativeHelper.CameraNativeInitCallback {
                override fun onError(errorCode: Int, e: Throwable?) {
                    // Error codes 10, 11 and 12 map to fixed messages and any other code is logged
                    // as its number; nothing is shown to the user.
                    var msg: String = when (errorCode) {
                        10 -> "加载so失败，请确保apk中存在ui部分的so"
                        11 -> "授权本地质量控制token获取失败"
                        12 -> "本地质量控制"
                        else -> errorCode.toString()
                    }
                    logE(msg)
                }
            })
    }

    fun getProvinces() {
        // The language parameter is "vie" when the default locale's country is VN, otherwise "zh".
        val isEn = Locale.getDefault().country == "VN"
        newsModel.getProvinces(if (isEn) "vie" else "zh").bindToLifecycle(mView as SimpleListFragment)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                val list: ProvincesInfo = response.data as ProvincesInfo
                try {
                    // A null id becomes 0 and a null name becomes the data_error string. If the
                    // provinces list itself is null, the !! throws, the empty catch swallows it,
                    // and the view is left unchanged.
                    mView.setData(list.provinces?.map {
                        JailItemInfo(it?.id?.toLong() ?: 0,
                            it?.name ?: context.getString(R.string.data_error))
                    }!!)
                } catch (e: Exception) {

                }
            }
                , { t: Throwable ->
                    showNetError(t)
                    logE(t.message.toString())

                })
    }
    /**
     * 获取城市列表
     */
    fun getCities(provinceId:Long) {
        // Same as getProvinces but for one province's cities. For example, provinceId 3 with a VN
        // locale requests getCities(3, "vie").
        val isEn = Locale.getDefault().country == "VN"
        newsModel.getCities(provinceId,if (isEn) "vie" else "zh").bindToLifecycle(mView as SimpleListFragment).observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                try {
                    mView.setData(response.data?.citys?.map {
                        JailItemInfo(it?.id?.toLong() ?: 0,
                            it?.name ?: context.getString(R.string.data_error))
                    }!!)
                } catch (e: Exception) {

                }
            }
                , { t: Throwable ->
                    showNetError(t)
                    logE(t.message.toString())

                })
    }
    /**
     * The third picker step needs both ids. Jail entries use their title rather than a name, and
     * errors here are only logged with no network-error prompt.
     */
    fun getJails(provinceId:Long,cityId:Long) {
        val isEn = Locale.getDefault().country == "VN"
        newsModel.getJails(provinceId,cityId,if (isEn) "vie" else "zh").bindToLifecycle(mView as SimpleListFragment).observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                try {
                    mView.setData(response.data?.jails?.map {
                        JailItemInfo(it?.id?.toLong() ?: 0,
                           it?.title ?: context.getString(R.string.data_error))
                    }!!)
                } catch (e: Exception) {

                }
            }
                , { t: Throwable ->
                    logE(t.message.toString())

                })
    }

    /**
     * 获取函调所属省份列表
     */
    fun getDetentionProvinces() {
        // Same loading as getProvinces, but it is bound to and fills a SimpleDetentionFragment
        // instead of a SimpleListFragment.
        val isEn = Locale.getDefault().country == "VN"
        newsModel.getProvinces(if (isEn) "vie" else "zh").bindToLifecycle(mView as SimpleDetentionFragment)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                val list: ProvincesInfo = response.data as ProvincesInfo
                try {
                    mView.setData(list.provinces?.map {
                        JailItemInfo(it?.id?.toLong() ?: 0,
                            it?.name ?: context.getString(R.string.data_error))
                    }!!)
                } catch (e: Exception) {

                }
            }
                , { t: Throwable ->
                    showNetError(t)
                    logE(t.message.toString())

                })
    }

    /**
     * 函调所属城市列表
     */
    fun getDetentionCities(provinceId:Long) {
        // Detention counterpart of getCities; same null handling and language choice.
        val isEn = Locale.getDefault().country == "VN"
        newsModel.getCities(provinceId,if (isEn) "vie" else "zh").bindToLifecycle(mView as SimpleDetentionFragment).observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                try {
                    mView.setData(response.data?.citys?.map {
                        JailItemInfo(it?.id?.toLong() ?: 0,
                            it?.name ?: context.getString(R.string.data_error))
                    }!!)
                } catch (e: Exception) {

                }
            }
                , { t: Throwable ->
                    showNetError(t)
                    logE(t.message.toString())

                })
    }

    /**
     * 获取函调列表
     */
    fun getDetention(provinceId:Long,cityId:Long) {
        val isEn = Locale.getDefault().country == "VN"
        // Detention counterpart of getJails: titles become labels and errors are only logged.
        newsModel.getDetention(provinceId,cityId,if (isEn) "vie" else "zh").bindToLifecycle(mView as SimpleDetentionFragment).observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                try {
                    mView.setData(response.data?.jails?.map {
                        JailItemInfo(it?.id?.toLong() ?: 0,
                            it?.title ?: context.getString(R.string.data_error))
                    }!!)
                } catch (e: Exception) {

                }
            }
                , { t: Throwable ->
                    logE(t.message.toString())

                })
    }

    /**
     * 获取监狱配置信息
     */
    fun getJailConfigurations(jailId:Long) {
        newsModel.getJailConfigurations(jailId).bindToLifecycle(mView as BaseActivity).observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : PublicObserver<BaseResponse<JailConfiguration>>(context, appModel, loginModel, mView) {
                override fun success(t: BaseResponse<JailConfiguration>?) {
                    val info = t?.data
                    // The settings string is unescaped first because it carries JSON that is
                    // parsed below.
                    val agreement = info?.settings?.unescapeJava()
                    // Stays 1 when the JSON or its modules entry cannot be read.
                    var agreementValue = 1
                    try {
                        val json = JSONObject(agreement)
                        try{
                            // This is read before the other keys, so a later parse failure keeps
                            // the face-check value already set. A missing key gives 0, but a
                            // settings string that does not parse at all leaves mFaceCheck as it
                            // was.
                            mFaceCheck = json.getInt("frs_check")
                        }catch (e : Exception){
                            mFaceCheck = 0
                        }
                        val modules = json.getJSONObject("modules")
                        // Example:
                        // {"frs_check":1,"modules":{"agreement":0},"relationship_template":"a,b"}
                        // gives mFaceCheck 1, agreement 0 and relation list [a, b].
                        agreementValue = modules.getInt("agreement")
                        logD("agreement: $agreementValue")
                        val strings = json.getString("relationship_template")
                         val realtionshipTemplate = strings.split(",").toMutableList()
                         (mView as RegisterDoctorActivity).mRelationList = realtionshipTemplate
                    } catch (e: Exception) {
                        Apm.remitError("RegisterPresenter getJailConfigurations = $e.localizedMessage")
                        // On any parse error, including a missing modules or relationship_template
                        // entry, the relation list falls back to the bundled relationship string
                        // array.
                        val realtionshipTemplate = BaseApplication.getContext().resources.getStringArray(R.array.relationship).toMutableList()
                        (mView as RegisterDoctorActivity).mRelationList = realtionshipTemplate
                     }
                    if (agreement != null) {
                        logD(agreement)
                    }
                    // The view receives two setData calls: first the agreement Int, then a Boolean
                    // telling whether the stored doctor_meet_switch equals "1".
                    mView.setData(agreementValue)
                    val config = t?.data?.settings ?: null
                    // The raw settings, API key and call prompt are stored by their helpers even
                    // when parsing above failed; null values are passed through as they are.
                    updateJailConfig(config)
                    val  apiKey = t?.data?.xApiKey ?: null
                    updateFaceKey(apiKey)
                    val callPrompt = t?.data?.callPrompt ?: null
                    MeetingReminderUtil.updateCallPrompt(callPrompt)

                    val doctorResult = MmkvUtil.getString("gkfwtc_prison","doctor_meet_switch","")
                    mView.setData(doctorResult=="1")
                }
            })
    }
    /**
     * Null until getJailConfigurations succeeds; uploadFaceLiving refuses to run while it is null.
     */
    private var mFaceCheck : Int? = null



    /**
     * 发送选择的监狱给注册页
     */
    fun postJailItem(jailItemBus: RxBusBean.JailItemBus) {
        // Publishes the chosen jail on the RxBus so that subscribers, such as the registration
        // page, receive it.
        rxBus.post(jailItemBus)
    }

    /**
     * 点击注册
     */
    fun registerClick(registerDoctorRequest: RegisterDoctorRequest) {
        // Stored before asking the view to upload, because zipUpload later fills this same object
        // with image URLs and submits it.
        this.registerDoctorRequest = registerDoctorRequest
        (mView as RegisterDoctorView).uploadAll()
    }

    /**
     * Holds only the most recent upload subscription; each zipUpload or singleUpload call replaces
     * it.
     */
    private var uploadDispose: Disposable? = null

    fun register(request: RegisterDoctorRequest) {
        LogUtils.e("register", request.toString())
        mView.showLoading(context.getString(R.string.registering))
        val bearerToken = TokenUtil.bearerToken()
        loginModel.registerDoctorAdd(bearerToken,request)
            .bindToLifecycle(mView as BaseActivity).observeOn(AndroidSchedulers.mainThread())
            .subscribe(object :
                PublicObserver<BaseResponse<Any>>(context, appModel, loginModel, mView) {
                override fun success(t: BaseResponse<Any>?) {
                    mView.hideLoading()
                    // Any body code other than 200 clears the stored doctor status and re-enables
                    // the button so the user can submit again.
                    if (t?.code != 200L) {
                        MmkvUtil.putString("gkfwtc","user_user_jail_doctor","")
                        mView.showMessage(t?.msg ?: context.getString(R.string.register_failure))
                        (mView as RegisterDoctorView).setButtonClickable(true)
                        return
                    }
                    // A successful submission marks the stored doctor status "pending" and passes
                    // the same string to the view.
                    MmkvUtil.putString("gkfwtc","user_user_jail_doctor","pending")
                    (mView as RegisterDoctorView).setClickResult(Activity.RESULT_OK)
                    mView.showMessage(context.getString(R.string.commit_success))
                    mView.setData("pending")
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    // Network failures clear the stored status and re-enable the button after the
                    // shared observer has handled the error.
                    MmkvUtil.putString("gkfwtc","user_user_jail_doctor","")
                    mView.hideLoading()
                    (mView as RegisterDoctorView).setButtonClickable(true)
                }

                override fun reSend() {
                    super.reSend()
                    // A retry resubmits the same request object.
                    register(request)
                }
            })
    }


    private fun zipUpload(idFrontFile: File, idBackFile: File) {
        mView.showLoading(context.getString(R.string.img_uploading))
        // The order of this list matters: zip hands results back in this order, and index 0 is
        // read as the front image and index 1 as the back image.
        val list = arrayListOf<Observable<*>>(
            newsModel.uploadImage(idFrontFile, "PROTECTED"),
            newsModel.uploadImage(idBackFile, "PROTECTED")
        )
        // Zip waits for both uploads before combining them. An upload that fails with an exception
        // sends the whole call to the error handler instead.
        uploadDispose = Observable.zip(list) {
            var index = 0
            for (result in it) {
                val response = result as Response<*>
                when (index) {
                    0 -> {//身份证正面
                        if (response.isSuccessful)
                            // Only successful responses set a URL; an unsuccessful response leaves
                            // that field as it was on the request.
                            registerDoctorRequest!!.idcardfront =
                                (response.body() as PublicUpImgResponse).url
                    }
                    1 -> {//身份证反面
                        if (response.isSuccessful)
                            registerDoctorRequest!!.idcardback =
                                (response.body() as PublicUpImgResponse).url
                    }
                }
                index++
            }
            registerDoctorRequest
        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // Both URLs must be present before registration; otherwise loading stops and the
                // button is enabled again.
                if (it == null || it.idcardfront == null || it.idcardback == null) {
                    mView.hideLoading()
                    mView.showMessage(context.getString(R.string.upload_id_card_failure))
                    (mView as RegisterDoctorView).setButtonClickable(true)
                    return@subscribe
                }
                logD(it.toString())
                // The completed request is submitted through register, which shows its own loading
                // message.
                register(it)
            }, {
                (mView as RegisterDoctorView).setButtonClickable(true)
                mView.hideLoading()
                showNetError(it)
            })
    }

    fun singleUpload(upFile: File,type : Int) {
        mView.showLoading(context.getString(R.string.img_uploading))
        // Uses "PUBLIC" and reads ossUrl, whereas the ID card uploads use "PROTECTED" and read
        // url.
        val list = arrayListOf<Observable<*>>(
            newsModel.uploadImage(upFile, "PUBLIC")
        )
        uploadDispose = Observable.zip(list) {
            // An empty string is the failure marker that the subscriber below checks.
            var url = ""
            var index = 0
            for (result in it) {
                val response = result as Response<*>
                when (index) {
                    0 -> {//头像
                        if (response.isSuccessful) {
                            url = (response.body() as PublicUpImgResponse).ossUrl
                        }
                    }
                }
                index++
            }
            url
        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                mView.hideLoading()
                // The type is passed back unchanged so the view knows which of its files failed or
                // succeeded. Only the failure paths re-enable the button.
                if (it.toString().isEmpty()) {//上传失败
                    mView.showMessage(context.getString(R.string.upload_avatar_failure))
                    (mView as RegisterDoctorView).setButtonClickable(true)
                    (mView as RegisterDoctorView).upLoadFileFail(type)
                    return@subscribe
                }
                (mView as RegisterDoctorView).upLoadFileSuccess(it,type)
            }, {
                (mView as RegisterDoctorView).setButtonClickable(true)
                (mView as RegisterDoctorView).upLoadFileFail(type)
                mView.hideLoading()
                showNetError(it)
            })
    }


    fun initFaceRegister(idFrontFile: File, idBackFile: File) {
        // Starts the ID card upload chain, which ends in register when both URLs arrive.
        zipUpload(idFrontFile, idBackFile)
    }

    fun onDestroy() {
        // The camera helper is released before the OCR instance, and any exception from either
        // release is ignored.
        try {
            CameraNativeHelper.release()
            OCR.getInstance(mView as BaseActivity).release()
        } catch (e: Exception) {

        }
    }

    fun requestPermission(
        activity: BaseActivity,
        agreeAll: () -> Unit,
        permissionDenied: (msg: String) -> Unit
    ) {
        // requestEachCombined emits one combined result for all three permissions, so agreeAll
        // runs only when every one of them is granted.
        RxPermissions(activity).requestEachCombined(
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA
        ).subscribe({ permission ->
            when {
                permission.granted -> {
                    Log.d(javaClass.simpleName, permission.name + " is granted.")
                    agreeAll()
                }
                // A denial that may still be asked again is only logged; neither callback runs.
                permission.shouldShowRequestPermissionRationale -> // Denied permission without ask never again
                    Log.d(javaClass.simpleName, permission.name + " is denied. More info should be provided.")
                else -> { // Denied permission with ask never again
                    Log.d(javaClass.simpleName, permission.name + " is denied.")
                    // Only a permanent denial reaches permissionDenied, with the combined
                    // permission's name.
                    permissionDenied(permission.name)
                }
            }
        }, { e ->
            logE(e.message.toString())
        })
    }

    fun requestPermissionCamera(activity: BaseActivity, requestCode: Int, front: Boolean) {
        RxPermissions(activity).requestEachCombined(Manifest.permission.CAMERA).subscribe({ t ->
                when {
                    t.granted -> {
                        Log.d(javaClass.simpleName, t.name + " is granted.")
                        // Only a granted camera permission opens the camera.
                        takePhotoFromCamera(activity, requestCode, front)
                    }
                    t.shouldShowRequestPermissionRationale -> // Denied permission without ask never again
                        Log.d(
                            javaClass.simpleName,
                            t.name + " is denied. More info should be provided."
                        )
                    else -> { // Denied permission with ask never again
                        Log.d(javaClass.simpleName, t.name + " is denied.")
                        val name = t.name
                        // Only one permission is requested here, so the name can match CAMERA and
                        // bring up the camera-specific dialog.
                        disposePermissionDenied(activity, name)
                    }
                }
        }, { e ->
            logE(e.message.toString())
        })
    }

    fun takePhotoFromCamera(activity: BaseActivity, requestCode: Int, front: Boolean) {
        // The current time in milliseconds becomes the file name, so each capture writes a new
        // file.
        val addPhotoForm = System.currentTimeMillis().toString()
        val openCamera = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        photoDir = File(context.getExternalCacheDir(), "photo")
        if (!photoDir.exists()) {
            photoDir.mkdirs()
        }
        val photoFile = File(photoDir, addPhotoForm)
        //兼容android7.0 使用共享文件的形式
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The authority is the package name plus ".fileprovider", and it must match a provider
            // the app declares. The read grant lets the camera app use the content Uri.
            mTakePhotoUri = FileProvider.getUriForFile(
                context,
                context.packageName + ".fileprovider",
                photoFile
            )
            openCamera.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        } else {
            mTakePhotoUri = Uri.fromFile(photoFile)
        }
        // The camera writes its full image to mTakePhotoUri, which getRequestFile later resolves
        // back to a file.
        openCamera.putExtra(MediaStore.EXTRA_OUTPUT, mTakePhotoUri)
        try {
            if (front) {
                // 默认前置或者后置
                openCamera.putExtra("android.intent.extras.CAMERA_FACING", 1)
            } else {
                openCamera.putExtra("android.intent.extras.CAMERA_FACING", 2)
            }

        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        // The result comes back to the activity under requestCode; the activity then calls
        // getRequestFile.
        activity.startActivityForResult(openCamera, requestCode)
    }

    private fun rotateImage(relationEvidenceFile: File): Bitmap {
        // ImageUtils is asked for a bitmap sampled toward 720 by 720 rather than the full-size
        // image.
        val bitmap = ImageUtils.decodeSampledBitmapFromFilePath(
            relationEvidenceFile.absolutePath,
            720,
            720
        )
        var bitmap1 = bitmap
        // The stored picture orientation is read from the file, and the bitmap is rotated only
        // when it is non-zero.
        val degree = FaceUtil.readPictureDegree(relationEvidenceFile.absolutePath)
        if (degree != 0) {
            bitmap1 = FaceUtil.rotateImage(degree, bitmap)
        }

        return bitmap1
    }

fun getRequestFile(compressFile:(compress : File)-> Unit = {}, fileBitmap : (bitmap: Bitmap)-> Unit = {}){
    photoDir = File(context.externalCacheDir, "photo")
    // The !! requires a prior takePhotoFromCamera. If the resolved file does not exist, neither
    // callback is called.
    val origin = FileUtils.uri2File(photoDir, mTakePhotoUri!!)
    if (origin.exists()) {
        val rotateImage = rotateImage(origin)
        // compressImage works on the rotated bitmap and the original file with an argument of
        // 1000; a null result skips compressFile, but fileBitmap still receives the rotated
        // bitmap.
        val imageFile = compressImage(rotateImage, origin, 1000)
        //已经压缩
        if (imageFile != null) {
            compressFile(imageFile)
        }
        fileBitmap(rotateImage)
    }
}

    fun uploadFaceLiving(file: File) {
        // The face-check value comes from jail configuration, so the jail must be chosen and its
        // configuration loaded first.
        if(mFaceCheck == null){
            MyToastUtil.show("请先完善监狱信息")
            return
        }

        mView.showLoading(context.getString(R.string.face_detect))
        val realUrl = "https://facelive.example/face/liveness"
        ThemeTask.getInstance().registerFaceLivingFile(file,realUrl,mFaceCheck!!,object : OkhttpResultCallback(){
            override fun onSuccessOnUiThread(call: Call, response: okhttp3.Response) {
                mView.hideLoading()
                // Success needs both HTTP 200 and a body code of 200. If the body cannot be
                // parsed, the exception text becomes the message shown.
                if(response.code() == 200){
                    var empty  = EmptyResponse()
                    try {
                        val mRespoBody = response.body()?.string()
                        empty = GsonUtils.fromJson(mRespoBody, EmptyResponse::class.java)
                    }catch (e: Exception){
                        e.printStackTrace()
                        empty.msg = e.localizedMessage
                    }
                    if(empty.code == 200L ){
                        (mView as RegisterDoctorActivity).faceDetect(file)
                    }else{
                        MyToastUtil.show("活体检测失败，错误码:${empty.code} ${empty.msg ?: ""}")
                    }
                }else{
                    MyToastUtil.show("活体检测失败，错误码:${response.code()}")
                }
            }

            override fun onFailOnUiThread(call: Call, e: IOException) {
                mView.hideLoading()
                MyToastUtil.show("活体检测失败，错误:${e.localizedMessage}")
            }
        })
    }

    fun faceLiveness(file: File) {
        mView.showLoading(context.getString(R.string.face_detect))
        // Alternative liveness check through the model. The HTTP response wraps a BaseResponse,
        // and only a body code of 200 counts as success.
        newsModel.faceLiveness(file).bindToLifecycle(mView as BaseActivity).observeOn(AndroidSchedulers.mainThread())
            .subscribe(object :
                PublicObserver<Response<BaseResponse<Any>>>(context, appModel, loginModel, mView) {
                override fun success(t: Response<BaseResponse<Any>>?) {
                    mView.hideLoading()
                    if (t?.body()?.code != 200L) {
                        mView.showMessage(t?.body()?.msg ?: context.getString(R.string.face_detect_failure))
                        return
                    }
                    (mView as RegisterDoctorActivity).faceDetect(file)
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    mView.hideLoading()
                }
            })
    }

    /**
     * Created on first use by initIDCardRegister.
     */
    private val mFaceService: FaceService by lazy { FaceService.build(1) }

    fun initIDCardRegister(file: File) {
        mView.showLoading("身份证识别中...")
        mFaceService.detectFace(file, object : OkhttpResultCallback() {
            override fun onSuccessOnUiThread(call: Call, response: okhttp3.Response) {
                // If the activity is finishing, the callback returns at once without hiding the
                // loading indicator.
                if((mView as BaseActivity).isFinishing){
                    return
                }
                mView.hideLoading()
                val bodyString = response.body()?.string()
                // The body is parsed before checking the status because the 400 branch reads the
                // error code from it; a parse failure yields null and is reported.
                val resultBean: FaceRecognizeBean? = try {
                    GsonUtils.fromJson(bodyString, FaceRecognizeBean::class.java)
                }catch (e: Exception){
                    e.printStackTrace()
                    Apm.remitError("RegisterPresenter detectFace GsonFormat error  + $e","faceOnlineEvent", 3)
                    null
                }
                    when (response.code()) {
                        200, 201 -> {
                            if(resultBean == null){
                                MyToastUtil.show("未检测到人脸，请重试")
                                Apm.remitError("RegisterPresenter detectFace GsonFormat error bodyString + $bodyString","faceOnlineEvent", 3)
                                return
                            }
                            if(resultBean.result.isNullOrEmpty()){
                                MyToastUtil.show("未检测到人脸，请重试")
                                return
                            }
                            // Exactly one detected face is accepted. For example, a result list of
                            // 2 entries shows the multiple-faces message and does not report
                            // success.
                            if(resultBean.result.size > 1){
                                MyToastUtil.show("检测到多张人脸，请确保屏幕中只有一张人脸")
                                return
                            }
                            (mView as RegisterDoctorView).idCardFaceFaceSuccess()
                        }
                        400 -> {
                            (mView as RegisterDoctorView).idCardFaceFaceFail()
                            // A 400 response marks the face step as failed, and FaceErrorHandler
                            // turns the body's code, or null if parsing failed, into the message
                            // shown.
                            MyToastUtil.show(FaceErrorHandler.getMessage(resultBean?.code))
                        }
                        else -> {
                            (mView as RegisterDoctorView).idCardFaceFaceFail()
                            MyToastUtil.show("识别失败，错误码:${response.code()}")
                            Apm.remitError("RegisterPresenter detectFace error, bodyString $bodyString","faceOnlineEvent", 3)
                        }
                    }
            }

            override fun onFailOnUiThread(call: Call, e: IOException) {
                if((mView as BaseActivity).isFinishing){
                    return
                }
                mView.hideLoading()
                // ApiException maps the IO failure to a message and a code, and both are shown to
                // the user.
                val exception = ApiException.handleException(e)
                MyToastUtil.show(exception.message + "--错误码:${exception.code}")
                (mView as RegisterDoctorView).idCardFaceFaceFail()
                Apm.remitError("RegisterPresenter onFailOnUiThread message: ${e.message}","faceOnlineEvent", 3)

            }

        })
    }

    fun disposePermissionDenied(activity: BaseActivity, permissionName: String) {
        // Only the exact CAMERA name gets the camera-specific dialog text; any other name opens
        // the activity's default permission dialog.
        when (permissionName) {
            Manifest.permission.CAMERA ->
                activity.showPermissionDialog(
                    activity.getString(R.string.camera_permission_title),
                    activity.getString(R.string.camera_permission_content),
                    activity.getString(R.string.camera_permission_cancel),
                    activity.getString(R.string.camera_permission_confirm)
                )
            else ->
                activity.showPermissionDialog()
        }
    }

}
