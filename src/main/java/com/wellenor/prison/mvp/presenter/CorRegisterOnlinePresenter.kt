/*
 * Drives an online correction-registration screen: it checks a photo for exactly one face, uploads
 * ID-card and face images, submits the registration form, searches addresses and loads a few
 * settings into local storage. Each method casts `mView` to one concrete screen type
 * (`CorrectionRegisterActivity`, `JurisdictionsListFragment` or `CorReportAddressActivity`), so it
 * only works while that screen is the attached view. `init` starts Baidu OCR authorisation, and
 * only after a token arrives is the native camera helper set up; `onDestroy` releases both.
 * Network calls go through `PublicObserver`, whose `reSend` overrides here repeat the same request
 * with the same arguments.
 */
package com.wellenor.prison.mvp.presenter

import androidx.fragment.app.Fragment

import cn.rongcloud.rce.lib.OkhttpResultCallback

import com.amap.api.services.help.Inputtips
import com.amap.api.services.help.InputtipsQuery
import com.amap.api.services.help.Tip
import com.baidu.ocr.sdk.OCR
import com.baidu.ocr.sdk.OnResultListener
import com.baidu.ocr.sdk.exception.OCRError
import com.baidu.ocr.sdk.model.AccessToken
import com.blankj.utilcode.util.GsonUtils
import com.gk.lib.bdocr.utils.baiduutil.CameraNativeHelper
import com.gk.lib.face.utils.FaceErrorHandler
import com.gk.lib.face.utils.face.FaceCheckHelper
import com.wellenor.prison.R
import com.wellenor.prison.api.CorrectionApi
import com.wellenor.prison.api.PublicObserver
import com.wellenor.prison.base.BaseActivity
import com.wellenor.prison.base.BasePresenter
import com.wellenor.prison.bean.info.BaseResponse
import com.wellenor.prison.bean.info.CorrectionalRegistBean
import com.wellenor.prison.bean.info.DictionaryDictData
import com.wellenor.prison.bean.info.Jurisdiction
import com.wellenor.prison.bean.info.PublicUpImgResponse
import com.wellenor.prison.extension.getRequestBody
import com.wellenor.prison.extension.logD
import com.wellenor.prison.extension.logE
import com.wellenor.prison.extension.toast
import com.wellenor.prison.mvp.model.CommonModel
import com.wellenor.prison.mvp.model.NewsModel
import com.wellenor.prison.ui.activity.CorReportAddressActivity
import com.wellenor.prison.ui.activity.CorrectionRegisterActivity
import com.wellenor.prison.ui.activity.CorrectionRegisterNoticeActivity
import com.wellenor.prison.ui.fragment.JurisdictionsListFragment
import com.wellenor.prison.utils.rxbus.entity.RxBusBean
import com.google.gson.Gson
import com.dorvarex.lib.apm.core.Apm
import com.dorvarex.lib.config.gkfwtc.core.FaceService
import com.dorvarex.lib.config.gkfwtc.ui.entity.FaceRecognizeBean
import com.dorvarex.lib.config.platform.utils.MmkvUtil
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.trello.rxlifecycle4.kotlin.bindToLifecycle
import com.zhouyou.http.exception.ApiException

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers

import java.io.File
import java.io.IOException

import javax.inject.Inject

import okhttp3.Call
import okhttp3.Response

/**
 * Registers itself as the Inputtips listener, so `onGetInputtips` below receives the results of
 * `searchAddressByKey`.
 */
class CorRegisterOnlinePresenter @Inject constructor(val correctionApi: CorrectionApi, val commonModel: CommonModel,val newsModel: NewsModel) : BasePresenter(),Inputtips.InputtipsListener{

    /**
     * Server filenames of the uploaded ID front and back images, written by `upIDImage` on
     * success; they stay empty until an upload returns a filename.
     */
    var idFrontFileID: String = ""
    var idBackFileId: String = ""

    /** 人脸识别 */
    private val mFaceService: FaceService by lazy { FaceService.build(1) }

    /**
     * Call once the view is attached, because OCR initialisation casts `mView` to
     * `CorrectionRegisterActivity`.
     */
    fun init(){

        // A failure here is only logged, so the config fetch and the permission request below
        // still run.
        try {
            initAccessTokenWithAkSk()
        } catch (e: Exception) {
            e.message.toString().logE(this)
        }
        getJailConfiguration()
        // The permission callbacks are empty, so nothing here waits on the user's answer.
        if(mView is BaseActivity){
            FaceCheckHelper.requestPermission(mView as BaseActivity) {

            }
        }else if(mView is Fragment){
            (mView as Fragment).activity?.let {
                // Fragments need their host activity for the request, so a fragment that is no
                // longer attached skips it.
                FaceCheckHelper.requestPermission((mView as Fragment), it) {
                }

            }

        }
    }

    /**
     * Loads the child jurisdictions of `pid` into a `JurisdictionsListFragment`; the request is
     * tied to that fragment's lifecycle.
     */
    fun getJurisdictionsByPid(pid: String) {
        correctionApi.getJurisdictionsByPid(pid).bindToLifecycle(mView as JurisdictionsListFragment)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : PublicObserver<BaseResponse<List<Jurisdiction>?>>(
                context,
                appModel,
                loginModel,
                mView
            ) {
                override fun success(t: BaseResponse<List<Jurisdiction>?>?) {
                    // A null response also takes this branch, because `null != 200L`; the message
                    // then falls back to the generic string resource.
                    if (t?.code != 200L) {
                        mView.showMessage(t?.msg ?: context.getString(R.string.get_data_failure))
                    } else {
                        // A 200 response with null data leaves the list unchanged.
                        t.data?.let {
                            mView.setData(it)
                        }
                    }
                }

                override fun reSend() {
                    super.reSend()
                    getJurisdictionsByPid(pid)
                }

            })
    }

    fun correctionalRegist(bean: CorrectionalRegistBean) {
        // The bean is serialised to JSON and sent as the request body.
        val json = Gson().getRequestBody(bean)
        correctionApi.correctionalRegist(
            requestBody = json
        ).bindToLifecycle(mView as CorrectionRegisterActivity)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : PublicObserver<BaseResponse<String?>>(
                context,
                appModel,
                loginModel,
                mView
            ) {
                override fun success(t: BaseResponse<String?>?) {
                    // On failure only the server message is toasted; a null `msg` shows nothing.
                    if (t?.code != 200L) {
                        t?.msg?.let { context.toast(it) }
                    } else {
                        // On success it opens the notice screen with argument 0 and finishes the
                        // registration activity, so the form is not left behind in the back stack.
                        CorrectionRegisterNoticeActivity.launch(
                            mView as CorrectionRegisterActivity, 0
                        )
                        (mView as CorrectionRegisterActivity).finish()
                    }
                }

                override fun reSend() {
                    super.reSend()
                    correctionalRegist(bean)
                }
            })

    }

    /**
     * Forwards the chosen jurisdiction through the shared `rxBus` to whichever subscribers listen
     * for `JurisdictionsBus`.
     */
    fun postJurisdictionsItem(jurisdictionsBus: RxBusBean.JurisdictionsBus) {
        rxBus.post(jurisdictionsBus)
    }

    /**
     * 身份照认证
     *
     * @param file
     */
    fun initIDCardRegister(file: File) {
        // The loading dialog is hidden in both callbacks, except when the activity is already
        // finishing.
        mView.showLoading("身份证识别中...")
        mFaceService.detectFace(file, object : OkhttpResultCallback() {
            override fun onSuccessOnUiThread(
                call: Call,
                response: Response
            ) {
                // Stops early if the activity is closing, so neither the loading state nor the
                // view is touched.
                if ((mView as CorrectionRegisterActivity).isFinishing) {
                    return
                }

                mView.hideLoading()
                // This is the HTTP status; the body can only be read once, so it is kept as a
                // string for both parsing and error reports.
                val faceCheckResultCode = response.code()
                val bodyString = response.body()?.string()
                var faceRecognizeBean: FaceRecognizeBean? = null
                // A parse failure leaves `faceRecognizeBean` null and is reported; the status
                // check below still decides what to do.
                try {
                    faceRecognizeBean =
                        GsonUtils.fromJson(bodyString, FaceRecognizeBean::class.java)
                } catch (e: Exception) {
                    e.printStackTrace()
                    Apm.remitError(
                        "CorRegist detectFace GsonFormat error  + $e",
                        "faceOnlineEvent", 3
                    )
                }
                // region 活检结果SDK返回200表示成功/兼容201临时代码 状态码，其余则为失败
                if (faceCheckResultCode == 200 || faceCheckResultCode == 201) {
                    // A success status with an unparseable body counts as no face detected.
                    if (null == faceRecognizeBean) {
                        MyToastUtil.show("未检测到人脸，请重试")
                        Apm.remitError(
                            "CorRegist detectFace GsonFormat error bodyString + $bodyString",
                            "faceOnlineEvent", 3
                        )
                        return
                    }
                    // endregion
                    if (faceRecognizeBean.result.isNullOrEmpty()) {
                        MyToastUtil.show("未检测到人脸，请重试")
                        return
                    }
                    // More than one entry, for example two faces in the photo, is rejected, so
                    // only exactly one face reaches `idCardFaceFaceSuccess`.
                    if (faceRecognizeBean.result!!.size > 1) {
                        MyToastUtil.show("检测到多张人脸，请确保只有一张人脸")
                        return
                    }
                    // 人脸合法
                    (mView as CorrectionRegisterActivity).idCardFaceFaceSuccess()
                } else {
                    // region 活检失败 400 无人脸或者 无有效人脸
                    if (faceCheckResultCode == 400) {
                        // The message comes from the parsed error code; if the body could not be
                        // parsed, a null code is passed.
                        MyToastUtil.show(
                            FaceErrorHandler.getMessage(
                                faceRecognizeBean?.code
                            )
                        )
                        (mView as CorrectionRegisterActivity).idCardFaceFaceFail()
                    } else {
                        (mView as CorrectionRegisterActivity).idCardFaceFaceFail()
                        // Any other status, for example 500, shows the raw status code and sends
                        // the body to Apm.
                        MyToastUtil.show("识别失败，错误码:$faceCheckResultCode")
                        // 识别失败都可反馈此日志
                        Apm.remitError(
                            "Cor detectFace error, bodyString $bodyString",
                            "faceOnlineEvent", 3
                        )
                    }
                    // endregion
                }
            }

            // Transport-level failures such as a timeout end up here rather than in
            // `onSuccessOnUiThread`.
            override fun onFailOnUiThread(call: Call, e: IOException) {
                if ((mView as CorrectionRegisterActivity).isFinishing) {
                    return
                }
                mView.hideLoading()
                // Turns the `IOException` into a message and code for the toast; the raw message
                // is reported separately.
                val apiException = ApiException.handleException(e)
                MyToastUtil.show(
                    apiException.message
                            + "--错误码:" + apiException.code
                )
                (mView as CorrectionRegisterActivity).idCardFaceFaceFail()
                Apm.remitError(
                    "Cor onFailOnUiThread message: " + e.message,
                    "faceOnlineEvent", 3
                )
            }
        })

    }

    /**
     * 上传身份证照片
     *
     * @param idFrontFile
     */
    fun upIDImage(idFrontFile: File, idFront: Boolean) {
        // `idFront` decides whether the returned filename is stored as the front or the back ID
        // and is passed on to `setIDImage`.
        commonModel.publicUpImage(idFrontFile)
            .bindToLifecycle(mView as CorrectionRegisterActivity)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                object : PublicObserver<retrofit2.Response<PublicUpImgResponse>>(
                    context,
                    appModel,
                    loginModel,
                    mView
                ) {
                    override fun success(t: retrofit2.Response<PublicUpImgResponse>?) {
                        val publicUpImgResponse = t?.body()
                        // A missing body or filename changes nothing and does not notify the view.
                        if (publicUpImgResponse?.filename != null) {
                            if (idFront) {
                                idFrontFileID = publicUpImgResponse.filename
                            } else {
                                idBackFileId = publicUpImgResponse.filename
                            }
                            (mView as CorrectionRegisterActivity).setIDImage(idFront)
                        }
                    }
                })
    }

    /**
     * 上传人脸照片
     *
     * @param filePath
     */
    fun upFaceImage(filePath: String) {
        val file = File(filePath)
        // Unlike the ID upload, this passes `"PUBLIC"` as a second argument; the filename goes
        // straight to the view and is not kept here.
        commonModel.publicUpImage(file, "PUBLIC")
            .bindToLifecycle(mView as CorrectionRegisterActivity)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                object : PublicObserver<retrofit2.Response<PublicUpImgResponse>>(
                    context,
                    appModel,
                    loginModel,
                    mView
                ) {
                    override fun success(t: retrofit2.Response<PublicUpImgResponse>?) {
                        val publicUpImgResponse = t?.body()
                        if (publicUpImgResponse?.filename != null) {
                            (mView as CorrectionRegisterActivity).setFaceImage(
                                publicUpImgResponse.filename
                            )
                        }
                    }
                }
            )
    }

    /**
     * 地址搜索
     */
    fun searchAddressByKey(){
        // The key is read from `CorReportAddressActivity`; results arrive asynchronously in
        // `onGetInputtips`, which also hides this loading state.
        mView.showLoading("搜索中")
        val inputKey = (mView as CorReportAddressActivity).getSearchKey()
        val inputQuery = InputtipsQuery(inputKey, "")
        // Limits tips to the query's city.
        inputQuery.cityLimit = true
        val inputTips = Inputtips(context, inputQuery)
        inputTips.setInputtipsListener(this)
        inputTips.requestInputtipsAsyn()
    }

    /**
     * 地址搜索回调
     */
    override fun onGetInputtips(tips: MutableList<Tip>?, result: Int) {
        // The loading state is cleared whatever the result code; null tips leave the shown list as
        // it was.
        mView.hideLoading()
        tips?.let {
            (mView as CorReportAddressActivity).setData(it)
        }
    }

    /**
     * 初始化百度OCR授权，成功后初始化本地质量控制
     */
    private fun initAccessTokenWithAkSk() {
        // Authorises with the credentials the SDK holds and uses the application context; an error
        // is only printed, so the camera helper is never initialised in that case.
        OCR.getInstance(mView as CorrectionRegisterActivity).initAccessToken(object :
            OnResultListener<AccessToken> {
            override fun onResult(result: AccessToken) {
                result.accessToken
                try {
                    // The native camera helper needs the licence that exists only after
                    // authorisation, which is why it is started from this callback.
                    initBaiduCamera()
                } catch (e: Exception) {
                    e.message.toString().logE(this)
                }
            }

            override fun onError(error: OCRError) {
                error.printStackTrace()
            }
        }, context.applicationContext)
    }

    private fun initBaiduCamera() {
        // The licence is read from the same OCR instance that was just authorised.
        val licenceKey = OCR.getInstance(mView as CorrectionRegisterActivity).license
        licenceKey.toString().logD(this)
        CameraNativeHelper.init(context, licenceKey, object : CameraNativeHelper.CameraNativeInitCallback {
            override fun onError(errorCode: Int, e: Throwable) {
                val msg: String
                // Known codes 10, 11 and 12 map to fixed messages; any other code, for example 13,
                // is logged as "13".
                msg = when (errorCode) {
                    10 -> "加载so失败，请确保apk中存在ui部分的so"
                    11 -> "授权本地质量控制token获取失败"
                    12 -> "本地质量控制"
                    else -> errorCode.toString()
                }
                msg.logE(this)
            }
        })
    }

    /**
     * 获取监狱配置
     */
    fun getJailConfiguration(){
        // Fetches dictionary settings and stores two of them in the `gkfwtc_prison` MMKV space.
        newsModel.getDictionaryDict().observeOn(AndroidSchedulers.mainThread())
            .subscribe(object :PublicObserver<BaseResponse<DictionaryDictData?>?>(context,appModel,loginModel,mView){
                override fun success(t: BaseResponse<DictionaryDictData?>?) {
                    // Values are written only on a 200 response; missing fields are stored as the
                    // literal defaults shown, so the keys always have a value after a successful
                    // call.
                    if(t?.code == 200L){
                        MmkvUtil.putString(
                            "gkfwtc_prison",
                            "afrAndroidSetValue",
                            t?.data?.afrAndroidSetValue?:"0.4"
                        )
                        MmkvUtil.putString(
                            "gkfwtc_prison",
                            "afrInterval",
                            t?.data?.afrInterval?:"1500"
                        )
                    }
                }

                override fun reSend() {
                    super.reSend()
                    getJailConfiguration()
                }
            })
    }

    /**
     * Releases the native camera helper first and then the OCR model; any exception from either is
     * swallowed, so teardown continues.
     */
    fun onDestroy() {
        try {
            CameraNativeHelper.release()
            // 释放百度OCR模型
            OCR.getInstance(mView as CorrectionRegisterActivity).release()
        } catch (e: Exception) {

        }
    }
}
