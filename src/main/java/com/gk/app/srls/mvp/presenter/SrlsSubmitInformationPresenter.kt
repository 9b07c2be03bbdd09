/*
 * Drives the information-submission screen: it posts meeting data and fetches stored images
 * through SrlsSubmitInformationModel, and it runs Baidu OCR on ID card photos before handing them
 * to the view. Each request shows the loading dialog first and dismisses it in its callbacks, then
 * reports either a result or a toast to the nullable mView. Network subscriptions go through
 * addDispose, which ties them to the presenter's lifecycle. recIDCard uses the same OCR singleton
 * that initAccessTokenWithAkSk supplies with an access token and a camera license.
 */
package com.gk.app.srls.mvp.presenter

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import com.baidu.ocr.sdk.OCR
import com.baidu.ocr.sdk.OnResultListener
import com.baidu.ocr.sdk.exception.OCRError
import com.baidu.ocr.sdk.model.AccessToken
import com.baidu.ocr.sdk.model.IDCardParams
import com.baidu.ocr.sdk.model.IDCardResult
import com.gk.app.srls.bean.SrlsGetFilesResult
import com.gk.app.srls.bean.SrlsMakeMettingResult
import com.dorvarex.lib.config.gkfwtc.mvp.presenter.BaseLifecycleMvpPresenter
import com.gk.app.srls.mvp.contract.SrlsSubmitInformationContract
import com.gk.app.srls.mvp.model.SrlsSubmitInformationModel
import com.gk.lib.bdocr.utils.baiduutil.CameraNativeHelper
import com.dorvarex.lib.config.gkfwtc.core.OnGkfwtcWithRawResponseObserver
import com.dorvarex.lib.net.retrofit.listener.OnCommonLoadDataListener
import com.dorvarex.lib.net.retrofit.listener.OnLoadDataListener
import com.dorvarex.lib.net.retrofit.observer.OnSuccessAndFaultObserver
import com.dorvarex.lib.net.retrofit.response.BaseRceResponse
import com.dorvarex.lib.sdk.utils.GkImageUtils
import java.io.File
import java.util.HashMap

/**
 * 提交信息中间层
 */
class SrlsSubmitInformationPresenter :
    BaseLifecycleMvpPresenter<SrlsSubmitInformationContract.ISrlsSubmitInformationView>() {

    /**
     * One model instance serves every request here and builds the observables that addDispose
     * registers.
     */
    private var submitModel = SrlsSubmitInformationModel()

    /**
     * The map is forwarded unchanged, and the raw response envelope is checked here rather than by
     * the observer.
     */
    fun submitMakeMetting(map: HashMap<String, Any?>) {
        mView?.showLoading()
        addDispose(
            submitModel.makeMetting(
                map,
                OnGkfwtcWithRawResponseObserver(object : OnLoadDataListener<BaseRceResponse<SrlsMakeMettingResult>> {
                    override fun onSuccess(t: BaseRceResponse<SrlsMakeMettingResult>?) {
                        mView?.cancelLoadDialog()
                        t?.let { response ->
                            if (response != null) {
                                // Only code 10000 passes the model and message to the view. Any
                                // other code that has a message shows that message. A null
                                // response, or a non-success code with a null message, falls
                                // through to the generic toast below. For example, code 20001 with
                                // a null message shows the generic toast.
                                if (response.code == 10000) {
                                    mView?.loadDataResult(response.model, response.message)
                                    return@onSuccess
                                } else if (response.message != null) {
                                    mView?.showToastMsg(response.message)
                                    return@onSuccess
                                }
                            }
                        }
                        mView?.showToastMsg("数据异常，请重试")
                    }


                    // Non-blank server error text is shown as it is; a null or blank error shows
                    // the network toast. isNetWork does not affect the outcome here.
                    override fun onFailure(error: String?, isNetWork: Boolean) {
                        mView?.cancelLoadDialog()
                        if (!error.isNullOrBlank()) {
                            mView?.showToastMsg(error)
                        } else {
                            mView?.showToastMsg("网络异常")
                        }
                    }

                })
            )
        )
    }


    /**
     * 获取图片资讯
     * uid
     * jsonKey 根据需要自定，最终传给view用来区分
     */
    fun getImageFile(uid: String, jsonKey: String) {
        // An empty uid returns before the loading dialog opens, so no dialog is left showing and
        // no request is sent.
        if (uid.isNullOrEmpty()) {
            return
        }
        mView?.showLoading()
        addDispose(
            submitModel.getImageBase64(
                OnSuccessAndFaultObserver(object : OnCommonLoadDataListener<SrlsGetFilesResult>() {
                    override fun onFailure(error: String?, isNetWork: Boolean) {
                        mView?.cancelLoadDialog()
                        // The error text is shown only when isNetWork is true and the text is
                        // non-blank. Every other failure shows the same network toast.
                        if (isNetWork) {
                            if (!error.isNullOrBlank()) {
                                mView?.showToastMsg(error)
                            } else {
                                mView?.showToastMsg("网络异常")
                            }
                        } else {
                            mView?.showToastMsg("网络异常")
                        }
                    }

                    // A null result or an empty file string only dismisses the dialog, and the
                    // view gets no callback. jsonKey is passed back unchanged so the view can tell
                    // which request the image belongs to.
                    override fun onSuccess(t: SrlsGetFilesResult?, msg: String?) {
                        mView?.cancelLoadDialog()
                        t?.let { result ->
                            if (!result.file.isNullOrEmpty()) {
                                mView?.loadDataResultImg(result.file, jsonKey)
                            }
                        }
                    }
                }), uid
            )
        )
    }

    /**
     * 百度ocr
     */
    fun initAccessTokenWithAkSk(context: Activity) {
        // On success, the native camera helper is initialized next. Any exception from that step
        // is caught so it does not leave the OCR callback.
        OCR.getInstance(context).initAccessToken(object : OnResultListener<AccessToken> {
            override fun onResult(result: AccessToken) {
                // 调用成功，返回AccessToken对象
                try {
                    initBaiduCamera(context)
                } catch (e: Exception) {

                }
            }

            override fun onError(error: OCRError) {
                // 调用失败，返回OCRError对象
                context.runOnUiThread {
                    // The failure reaches the view only while the singleton still has no token,
                    // and it is posted to the UI thread through runOnUiThread. The message
                    // combines the OCR error code and message.
                    if (OCR.getInstance(context).accessToken == null) {
                        val msg = "error : " + error.errorCode + "--" + "message : " + error.message
                        mView?.showInitFail(msg)
                    }
                }
            }
        }, context.applicationContext)
    }

    /**
     * Uses the license held by the OCR singleton, so it runs only from the token-success callback.
     */
    private fun initBaiduCamera(context: Context) {
        CameraNativeHelper.init(
            context,
            OCR.getInstance(context).license,
            object : CameraNativeHelper.CameraNativeInitCallback {
                override fun onError(errorCode: Int, e: Throwable) {
                    when (errorCode) {
                        10, 11, 12 -> Unit
                        else -> errorCode.toString()
                    }

                }
            })
    }

    /**
     * 身份证识别
     */
    fun recIDCard(context: Context, idCardSide: String, filePath: String, requestCode: Int) {
        // The loading dialog opens before the OCR call, and both the result path and the error
        // path dismiss it. Direction detection is enabled, and image quality is set to 20 for the
        // upload.
        mView?.showLoading()
        val param = IDCardParams()
        param.imageFile = File(filePath)
        // 设置身份证正反面
        param.idCardSide = idCardSide
        // 设置方向检测
        param.setDetectDirection(true)
        // 设置图像参数压缩质量
        param.setImageQuality(20)

        OCR.getInstance(context).recognizeIDCard(param, object : OnResultListener<IDCardResult> {
            override fun onResult(result: IDCardResult?) {
                mView?.cancelLoadDialog()
                // A null result, or an idCardSide other than "front" or "back", only dismisses the
                // dialog and sends nothing else to the view.
                if (result != null) {
                    if (idCardSide == "front") {

                        val name = result.name?.toString()
                        val idNum = result.idNumber?.toString()
                        // The front side passes only if both name and ID number are non-empty.
                        // Otherwise the format-error toast is shown.
                        if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(idNum)) {

                            val file = File(filePath)
                            // The photo is compressed with target 1000. The compressed file goes
                            // to the view, or the original file if compression returns null, and
                            // requestCode is echoed so the caller can match the result.
                            var fileNew = GkImageUtils.getTargetCompressFileNew(context, file,1000)
                            mView?.ocrReadIDCardSuccess(fileNew ?: file, requestCode)
                        } else {
                            //信息錯誤
                            mView?.cancelLoadDialog()
                            mView?.showToastMsg("身份证图片格式错误！")
                        }
                    } else if (idCardSide == "back") {
                        val imageStatus = result.imageStatus
                        // The back side passes only when imageStatus is exactly "normal". Any
                        // other status shows the format-error toast.
                        if (imageStatus == "normal") {
                            val file = File(filePath)

                            val fileNew = GkImageUtils.getTargetCompressFileNew(context, file,1000)
                            mView?.ocrReadIDCardSuccess(fileNew ?: file, requestCode)
                        } else {
                            mView?.cancelLoadDialog()
                            mView?.showToastMsg("身份证图片格式错误！")
                        }
                    }
                }
            }

            // OCR failures send only the numeric error code to the view, which decides what to
            // display.
            override fun onError(error: OCRError) {
                mView?.cancelLoadDialog()
                mView?.ocrErrorCode(error.errorCode)
            }
        })
    }
}
