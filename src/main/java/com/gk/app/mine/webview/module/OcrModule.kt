/*
 * Connects the page's "gk_common_ocr" call to ID card recognition and replies through an
 * ApiCallback with a JSON result. The first call obtains an OCR access token and then initialises
 * the native camera model. Later calls go straight to parsing the request and opening
 * CameraActivity. The captured image returns through onActivityResult and is recognised by
 * recIDCard. It may then be compressed and uploaded before packSuccess or packFail answers the
 * page. bInitState, mApiCallback, mUploadState and mRequestCode carry one pending request from the
 * camera launch to its result, and onDestroy releases uploads and native resources.
 */
package com.gk.app.mine.webview.module

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import com.baidu.ocr.sdk.OCR
import com.baidu.ocr.sdk.OnResultListener
import com.baidu.ocr.sdk.exception.OCRError
import com.baidu.ocr.sdk.model.AccessToken
import com.baidu.ocr.sdk.model.IDCardParams
import com.baidu.ocr.sdk.model.IDCardResult
import com.gk.app.mine.bean.PublicUpImgResponse
import com.gk.app.mine.mvp.api.MineApi
import com.gk.app.mine.webview.annotation.JSApi
import com.gk.app.mine.webview.base.AbsModule
import com.gk.app.mine.webview.base.ApiCallback
import com.gk.app.mine.webview.iwebInterface.IPageListener
import com.gk.app.mine.webview.iwebInterface.OnActivityResultListener
import com.gk.app.mine.webview.utls.createFileD
import com.gk.lib.bdocr.ui.activity.CameraActivity
import com.gk.lib.bdocr.utils.baiduutil.CameraNativeHelper
import com.dorvarex.lib.config.gkfwtc.core.OnGkfwtcWithResponseObserver
import com.dorvarex.lib.config.platform.utils.checkAndRequestPermission
import com.dorvarex.lib.config.platform.utils.hideSoftInputFromWindow
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.net.retrofit.listener.OnLoadDataListener
import com.dorvarex.lib.net.utils.RetrofitServiceManager
import com.dorvarex.lib.sdk.utils.GkImageUtils
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import java.io.File
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import org.json.JSONObject

@JSApi(names = ["gk_common_ocr"])
class OcrModule(val mActivity: Activity, val mListener: IPageListener) : AbsModule(mActivity),
    OnActivityResultListener {

    override fun onCreate() {

    }

    /**
     * Created on the first addDispose call and cleared in onDestroy, which disposes any upload
     * subscription still running.
     */
    var mDisposables: CompositeDisposable? = null
    fun addDispose(disposable: Disposable) {
        if (null == mDisposables) {
            mDisposables = CompositeDisposable()
        }
        mDisposables?.add(disposable)
    }

    /**
     * clear() disposes every tracked subscription but leaves the container usable, so later
     * uploads can still be added to it.
     */
    fun releaseDispose() {
        mDisposables?.clear()
    }

    /**
     * The camera model and OCR instance are released only when bInitState shows initialisation
     * finished; exceptions from release are swallowed so teardown still completes.
     */
    override fun onDestroy() {
        releaseDispose()
        mActivity.hideSoftInputFromWindow()
        if (bInitState) {
            try {
                CameraNativeHelper.release()
                OCR.getInstance(context).release()
            } catch (e: Exception) {
            }
        }


    }

    override fun invoke(command: String, paramsJson: String, callback: ApiCallback) {
        if ("gk_common_ocr" == command) {
            doInitCheck(paramsJson, callback)
        }
    }

    private var bInitState = false
    /**
     * On the first call the file directory is created, then the token and camera setup run
     * asynchronously. The same paramsJson and callback are passed along each step, so the original
     * request runs once setup completes.
     */
    private fun doInitCheck(paramsJson: String, callback: ApiCallback) {
        if (bInitState) {
            handleOcr(paramsJson, callback)
        } else {
            createFileD(context)
            initAccessTokenWithAkSk(mActivity, paramsJson, callback)
        }
    }

    /**
     * On success the chain continues to camera setup. On error a toast is shown on the UI thread,
     * but only if the OCR instance still holds no access token, so a failure while an earlier
     * token exists stays silent.
     */
    private fun initAccessTokenWithAkSk(context: Activity, paramsJson: String, callback: ApiCallback) {
        OCR.getInstance(context).initAccessToken(object : OnResultListener<AccessToken> {
            override fun onResult(result: AccessToken) {
                result.accessToken
                try {
                    initBaiduCamera(context, paramsJson, callback)
                } catch (e: Exception) {
                }
            }

            override fun onError(error: OCRError) {
                context.runOnUiThread {
                    if (null == OCR.getInstance(context).accessToken) {
                        showInitFail("error : ${error.errorCode}--message : ${error.message}")
                    }
                }
            }
        }, context.applicationContext)

    }

    /**
     * The license held by the OCR instance is passed to the native helper; the completion lambda
     * ignores both of its arguments before marking setup done and running the pending request.
     */
    private fun initBaiduCamera(context: Context, paramsJson: String, callback: ApiCallback) {
        CameraNativeHelper.init(context, OCR.getInstance(context).license) { _, _ ->
            bInitState = true
            handleOcr(paramsJson, callback)
        }
    }

    /**
     * Written to the reply's "type" key, matching the "type" values 1 and 2 that handleOcr
     * accepts.
     */
    val ID_CARD_FRONT = 1
    val ID_CARD_BACK = 2
    /**
     * These three fields hold the single pending camera request between doOcrPre and
     * onActivityResult; starting a second request before the first returns overwrites them.
     */
    var mApiCallback: ApiCallback? = null
    var mUploadState = false
    var mRequestCode = -1
    /**
     * While a request is pending, only request code 103, set by doOcrPre, matches; after the
     * result is handled the code is 0.
     */
    override fun isResultReceiver(requestCode: Int): Boolean {
        return requestCode == mRequestCode
    }

    /**
     * Recognition starts only for RESULT_OK on request 103 with contentType "IDCardFront" or
     * "IDCardBack". The image is read from the same path that doOcrPre passed as outputFilePath.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (null != mApiCallback && requestCode == mRequestCode) {
            if (requestCode == 103 && resultCode == Activity.RESULT_OK) {
                data?.run {
                    val contentType = getStringExtra("contentType")
                    if (!TextUtils.isEmpty(contentType)) {
                        if ("IDCardFront" == contentType) {
                            mListener.h5ShowLoading()
                            val filePath = File(createFileD(mActivity), "idFront.jpg").absolutePath
                            try {
                                recIDCard(mActivity, mApiCallback, mUploadState, IDCardParams.ID_CARD_SIDE_FRONT, filePath)
                            } catch (e: Exception) {
                                mListener.h5HideLoading()
                                showInitFail(e.localizedMessage ?: "")
                            }
                        } else if ("IDCardBack" == contentType) {
                            mListener.h5ShowLoading()
                            val filePath = File(createFileD(mActivity), "idBack.jpg").absolutePath
                            try {
                                recIDCard(mActivity, mApiCallback, mUploadState, IDCardParams.ID_CARD_SIDE_BACK, filePath)
                            } catch (e: Exception) {
                                mListener.h5HideLoading()
                                showInitFail(e.localizedMessage ?: "")
                            }
                        }
                    }
                }
            }
            // Any result for the pending code, including a cancelled capture, clears the pending
            // state. This does not affect a recognition already started, because recIDCard
            // received the callback and upload flag as its own arguments.
            mRequestCode = 0
            mApiCallback = null
            mUploadState = false
        }
    }

    /**
     *
     * 实名认证OCR
     *
     * 传入参数   params:{
     * type:1,正面
     * upload:true,上传id证件
     * }
     */
    private fun handleOcr(paramsJson: String, callback: ApiCallback) {
        try {
            // Expects a body such as {"params":{"type":1,"upload":true}}. A missing "type" becomes
            // -1 and matches neither branch, and "upload" defaults to false. Parse exceptions are
            // caught here and end the call.
            val params = JSONObject(paramsJson).getJSONObject("params")
            val type = params.optInt("type", -1)
            val upload = params.optBoolean("upload", false)
            when (type) {
                1 -> doOcrPre("front", upload, callback)
                2 -> doOcrPre("back", upload, callback)
                else -> {
                }
            }
        } catch (e: Exception) {

        }
    }

    /**
     * sort              证件面, "front": 人像面; "back": 国徽面
     * isUpload          识别后是否上传图片
     */
    private fun doOcrPre(sort: String, isUpload: Boolean, callback: ApiCallback) {
        // This block is handed to checkAndRequestPermission along with the camera and storage
        // permissions. It records the pending request before starting the camera so
        // onActivityResult can match the result.
        checkAndRequestPermission(mActivity, {
            mUploadState = isUpload
            mApiCallback = callback
            mRequestCode = 103
            val filePath: String;
            val content: String;
            if ("front" == sort) {
                // These file names must stay in step with the ones onActivityResult rebuilds from
                // contentType, because the image is read back from that path.
                filePath = File(createFileD(mActivity), "idFront.jpg").absolutePath
                content = "IDCardFront"
            } else {
                filePath = File(createFileD(mActivity), "idBack.jpg").absolutePath
                content = "IDCardBack"
            }
            Intent(mActivity, CameraActivity::class.java).apply {
                putExtra("outputFilePath", filePath)
                putExtra("nativeEnable",
                    true)
                // 设置了nativeEnableManual之后CameraActivity中不再自动初始化和释放模型
                // 请手动使用CameraNativeHelper初始化和释放模型
                putExtra("nativeEnableManual", true)
                // onActivityResult reads contentType back from the result Intent to decide which
                // side to recognise.
                putExtra("contentType", content)
            }.also {
                mActivity.startActivityForResult(it, 103)
            }
        }, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE)
    }

    /**
     * A success reply always uses status 200 and up to five keys. putOpt skips null values, so a
     * null name or code is left out instead of being written. For example, a front side without
     * upload gives type 1, url "", name, code and time "".
     */
    private fun packSuccess(callback: ApiCallback?, type: Int, remoteUrl: String? = "", frontName: String? = "", frontCode: String? = "", backDate: String? = "") {
        if (null != callback) {
            try {
                JSONObject().apply {
                    putOpt("type", type)
                    putOpt("url", remoteUrl)
                    putOpt("name", frontName)
                    putOpt("code", frontCode)
                    putOpt("time", backDate)
                }.also { callback.onResult(packageResultData(200, it)) }
            } catch (e: Exception) {
            }
        }
    }

    /**
     * The reply carries only failCode with no data. recIDCard sends 1001 when recognition yields
     * no usable fields, and uploadFile sends 1002 when the upload gives no URL or fails.
     */
    internal fun packFail(callback: ApiCallback?, type: Int, failCode: Int) {
        if (null != callback) {
            callback.onResult(packageResultData(failCode, null))
        }
    }

    /**
     * 身份证识别
     */
    fun recIDCard(context: Context, callback: ApiCallback?, bNeedUpdate: Boolean, idCardSide: String, filePath: String) {
        // 身份证识别
        val param = IDCardParams()
        // The path is the camera's output file, so recognition reads the freshly captured image.
        param.imageFile = File(filePath)
        // 请对应正反面选用"front"参数,“back”参数
        param.idCardSide = idCardSide
        // 检测图像朝向
        param.isDetectDirection = true
        // 建议的图像质量值（0-100）。
        param.imageQuality = 20

        // The front side needs both a name and an ID number. The back side needs imageStatus
        // "normal" and non-empty expiry words. In both cases the result is either uploaded first
        // or answered directly, depending on bNeedUpdate.
        OCR.getInstance(context).recognizeIDCard(param, object : OnResultListener<IDCardResult> {
            override fun onResult(result: IDCardResult?) {
                if (null != result) {
                    if ("front" == idCardSide) {
                        val frontName = result.name?.toString()
                        val frontCode = result.idNumber?.toString()
                        if (TextUtils.isEmpty(frontName) || TextUtils.isEmpty(frontCode)) {
                            mListener.h5HideLoading()
                            packFail(callback, ID_CARD_FRONT, 1001)
                        } else {
                            if (bNeedUpdate) {
                                var file: File
                                file = File(filePath)
                                // The compressed file is used when GkImageUtils returns one;
                                // otherwise the original capture is uploaded. The URL from a
                                // successful upload becomes the reply's "url".
                                val targetFile = GkImageUtils.getTargetCompressFileNew(context, file, 2000)
                                if (null != targetFile) file = targetFile
                                uploadFile(callback, ID_CARD_FRONT, file) { packSuccess(callback, ID_CARD_FRONT, it, frontName, frontCode) }
                            } else {
                                packSuccess(callback, ID_CARD_FRONT, "", frontName, frontCode)
                            }
                        }
                    } else if ("back" == idCardSide) {
                        if (result.imageStatus == "normal" && !TextUtils.isEmpty(result.expiryDate?.words)) {
                            // An image reported "normal" with no expiry field is treated as
                            // unreadable and answered with 1001, like the front side.
                            val vib = result.expiryDate.words
                            // Inserting at 6 before 4 keeps the first index valid. For example,
                            // "20301231" becomes "203012-31" and then "2030-12-31". Strings of six
                            // characters or fewer are left unchanged.
                            val sb = StringBuilder(vib)
                            if (sb.length > 6) {
                                sb.insert(6, "-")
                                sb.insert(4, "-")
                            }
                            if (bNeedUpdate) {
                                var file: File
                                file = File(filePath)
                                val targetFile = GkImageUtils.getTargetCompressFileNew(context, file, 2000)
                                if (null != targetFile) file = targetFile
                                uploadFile(callback, ID_CARD_BACK, file) { packSuccess(callback, ID_CARD_BACK, it, "", "", sb.toString()) }
                            } else {
                                packSuccess(callback, ID_CARD_BACK, "", "", "", sb.toString())
                            }
                        } else {
                            mListener.h5HideLoading()
                            packFail(callback, ID_CARD_BACK, 1001)
                        }
                    }
                }
            }

            // Recognition errors hide the loading indicator and are reported by toast through
            // ocrErrorCode.
            override fun onError(e: OCRError) {
                mListener.h5HideLoading()
                ocrErrorCode(e.errorCode)
            }
        })
    }

    /**
     * 识别之后的图片上传
     */
    fun uploadFile(callback: ApiCallback?, type: Int, file: File, uploadResult: (String) -> Unit) {
        // The image is sent as a multipart part named "file", together with a second plain part
        // containing "PUBLIC".
        val fileRequestBody: RequestBody = RequestBody.create(MediaType.parse("image/jpeg"), file)
        val part: MultipartBody.Part = MultipartBody.Part.createFormData("file", file.name, fileRequestBody)
        RetrofitServiceManager.getInstance().creat(MineApi::class.java)
            .uploadImage(part, RequestBody.create(MediaType.parse("multipart/form-data"), "PUBLIC"))
            .also {
                // Both outcomes hide the loading indicator. A response with no URL counts as
                // failure 1002, the same as a network failure. The subscription is tracked so
                // onDestroy disposes it.
                RetrofitServiceManager.getInstance().toSubscribeWith(it, OnGkfwtcWithResponseObserver(object : OnLoadDataListener<PublicUpImgResponse> {
                    override fun onSuccess(t: PublicUpImgResponse?) {
                        mListener.h5HideLoading()
                        if (null != t && !TextUtils.isEmpty(t.url)) {
                            uploadResult.invoke(t.url)
                        } else {
                            packFail(callback, type, 1002)
                        }
                    }

                    override fun onFailure(error: String?, isNetWork: Boolean) {
                        mListener.h5HideLoading()
                        packFail(callback, type, 1002)
                    }
                })).run {
                    addDispose(this)
                }
            }

    }


    fun showInitFail(msg: String) {
        // No toast is shown once the activity is finishing.
        if (mActivity.isFinishing) return
        MyToastUtil.show("数据初始化失败${msg}，请重试")
    }

    /**
     * 识别错误
     */
    fun ocrErrorCode(code: Int) {
        mActivity.runOnUiThread {
            // Codes 17, 18, 19 and 4 show the mine_auth_ocr_countout message; every other code
            // falls through to the general mine_auth_ocr_fail message.
            when (code) {
                17, 18, 19, 4 -> {
                    MyToastUtil.show(mActivity.getString(com.gk.app.mine.R.string.mine_auth_ocr_countout))
                    return@runOnUiThread
                }
            }
            MyToastUtil.show(mActivity.getString(com.gk.app.mine.R.string.mine_auth_ocr_fail))
        }
    }

}
