/*
 * Drives ID card verification. initAccessTokenWithAkSk gets an access token for the OCR singleton
 * and, once it has one, sets up the native camera helper. recIDCard runs OCR on a photo of one
 * side of the card, checks the recognised fields, compresses the image and passes it to
 * uploadFile. uploadFile sends the image through MineAuthModel and returns the remote URL and
 * local path to a lambda that forwards everything to the view. recIDCard uses the same OCR
 * singleton that initAccessTokenWithAkSk sets up. Each failure path it handles closes the loading
 * dialog and reports through a toast or an error code.
 */
package com.gk.app.mine.mvp.presenter

import android.app.Activity
import android.content.Context
import com.baidu.ocr.sdk.OCR
import com.baidu.ocr.sdk.OnResultListener
import com.baidu.ocr.sdk.exception.OCRError
import com.baidu.ocr.sdk.model.AccessToken
import com.baidu.ocr.sdk.model.IDCardParams
import com.baidu.ocr.sdk.model.IDCardResult
import com.gk.app.mine.bean.PublicUpImgResponse
import com.gk.app.mine.mvp.contract.MineAuthCardContract
import com.gk.app.mine.mvp.model.MineAuthModel
import com.gk.lib.bdocr.utils.baiduutil.CameraNativeHelper
import com.dorvarex.lib.config.gkfwtc.core.OnGkfwtcWithResponseObserver
import com.dorvarex.lib.config.gkfwtc.mvp.presenter.BaseLifecycleMvpPresenter
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.net.retrofit.listener.OnLoadDataListener
import com.dorvarex.lib.sdk.utils.GkImageUtils
import java.io.File

/**
 * Presenter for IMineAuthCardView. mView is nullable, so every view call uses a safe call and is
 * skipped when no view is attached.
 */
class MineAuthCardPresenter :
    BaseLifecycleMvpPresenter<MineAuthCardContract.IMineAuthCardView>() {

    /**
     * Used only by uploadFile to post the card image.
     */
    val authModel = MineAuthModel()

    /**
     * Token init runs against the application context. Camera initialisation is started only from
     * the success callback, so it follows a granted token.
     */
    fun initAccessTokenWithAkSk(context: Activity) {
        OCR.getInstance(context).initAccessToken(object : OnResultListener<AccessToken> {
            override fun onResult(result: AccessToken) {
                val token = result.accessToken
                try {
                    initBaiduCamera(context)
                } catch (e: Exception) {

                }
            }

            // The view update is wrapped in runOnUiThread. A failure is shown only while the
            // singleton still has no token. For example, code 3 with message "x" becomes "error :
            // 3--message : x".
            override fun onError(error: OCRError) {
                context.runOnUiThread {
                    val hasGotToken = OCR.getInstance(context).accessToken != null
                    if (!hasGotToken) {
                        val showInitFail: String =
                            "error : " + error.errorCode.toString() + "--message : " + error.message
                        mView?.showInitFail(showInitFail)
                    }
                }
            }
        }, context.applicationContext)
    }

    /**
     * Passes the license held by the OCR singleton to the native camera helper.
     */
    private fun initBaiduCamera(context: Context) {
        // 相机初始化
        CameraNativeHelper.init(
            context,
            OCR.getInstance(context).license,
            object : CameraNativeHelper.CameraNativeInitCallback {
                override fun onError(
                    errorCode: Int,
                    e: Throwable?
                ) {
                    // 错误码 10、11、12 不做处理
                    when (errorCode) {
                        // Codes 10, 11 and 12 fall into an empty branch.
                        10, 11, 12 -> {
                        }
                        else -> errorCode.toString()
                    }
                }
            })
    }

    /**
     * idCardSide is compared with ID_CARD_SIDE_FRONT and ID_CARD_SIDE_BACK. Any other value
     * matches neither branch, so no view callback follows a successful recognition.
     */
    fun recIDCard(context: Context, idCardSide: String, filePath: String) {
        // 通过身份证识别获取认证信息
        val param = IDCardParams()
        param.imageFile = File(filePath)
        // 设置身份证正反面
        param.setIdCardSide(idCardSide)
        // 设置方向检测
        param.isDetectDirection = true
        // 设置图像压缩质量
        param.imageQuality = 20
        OCR.getInstance(context)
            .recognizeIDCard(param, object : OnResultListener<IDCardResult?> {
                override fun onResult(result: IDCardResult?) {
                    // A null result produces no view callback.
                    result?.also {
                        if (idCardSide == IDCardParams.ID_CARD_SIDE_FRONT) {
                            val resultName = result.name?.toString()
                            val resultCode = result.idNumber?.toString()
                            val resultAddress = result.address?.toString()
                            val resultGender = result.gender?.toString()
                            var resultBirth = result.birthday?.toString()
                            val resultEthnic = result.ethnic?.toString()
                            // All six front fields must be non-empty before anything is uploaded.
                            // Otherwise the dialog closes and the user is asked to upload again.
                            if (!resultName.isNullOrEmpty() && !resultCode.isNullOrEmpty() && !resultAddress.isNullOrEmpty()
                                && !resultGender.isNullOrEmpty() && !resultBirth.isNullOrEmpty() && !resultEthnic.isNullOrEmpty()
                            ) {
                                // The dash at 6 is inserted first so that it is not shifted by the
                                // dash at 4. For example, "19900102" becomes "199001-02" and then
                                // "1990-01-02". Strings of 6 characters or fewer are left
                                // unchanged.
                                val builder = StringBuilder(resultBirth)
                                if (builder.length > 6) {
                                    builder.insert(6, "-")
                                    builder.insert(4, "-")
                                }
                                resultBirth = builder.toString()
                                val file = File(filePath)
                                // The compressed copy is uploaded when one is returned; otherwise
                                // the original file is used.
                                val targetCompressFileNew = GkImageUtils.getTargetCompressFileNew(
                                    context,
                                    file,
                                    1000
                                )
                                // The lambda captures the recognised fields, so the view receives
                                // them together with the URL only after the upload succeeds.
                                uploadFile(
                                    file = targetCompressFileNew ?: file,
                                    uploadResult = { remoteUrl, localPath ->
                                        mView?.cardHandleFrontResult(
                                            remoteUrl,
                                            localPath,
                                            resultName,
                                            resultCode,
                                            resultAddress,
                                            resultGender,
                                            resultBirth,
                                            resultEthnic
                                        )
                                    })
                            } else {
                                mView?.cancelLoadDialog()
                                mView?.showToast("识别失败，请重新上传")
                            }
                        } else if (idCardSide == IDCardParams.ID_CARD_SIDE_BACK) {
                            // The back side is accepted only when imageStatus is exactly "normal".
                            if (result.imageStatus == "normal") {
                                // Year and month markers are inserted the same way as the front
                                // birthday. For example, "20300102" becomes "2030年01月02日". A value
                                // of 6 characters or fewer gets only the 日 suffix.
                                val builder = StringBuilder(result.expiryDate.words)
                                if (builder.length > 6) {
                                    builder.insert(6, "月")
                                    builder.insert(4, "年")
                                }
                                builder.append("日")
                                val file = File(filePath)
                                val targetCompressFileNew = GkImageUtils.getTargetCompressFileNew(
                                    context,
                                    file,
                                    1000
                                )
                                uploadFile(
                                    file = targetCompressFileNew ?: file,
                                    uploadResult = { remoteUrl, localPath ->
                                        mView?.cardHandleBackResult(
                                            remoteUrl,
                                            localPath,
                                            builder.toString()
                                        )
                                    })
                            } else {
                                mView?.cancelLoadDialog()
                                mView?.showToast("识别失败，请重新上传")
                            }
                        }
                    }
                }

                // The raw OCR error code goes to the view, which decides how to present it.
                override fun onError(error: OCRError) {
                    mView?.cancelLoadDialog()
                    mView?.ocrErrorCode(error.errorCode)
                }
            })
    }

    /**
     * The request is handed to addDispose, which holds the subscription the model returns.
     * localImgPath is the path of the file actually uploaded, which may be the compressed copy.
     */
    fun uploadFile(file: File, uploadResult: (cardImg: String, localImgPath: String) -> Unit) {
        addDispose(
            authModel.updateFile(
                observer = OnGkfwtcWithResponseObserver(
                    onLoadDataListener = object : OnLoadDataListener<PublicUpImgResponse> {
                        override fun onSuccess(t: PublicUpImgResponse?) {
                            mView?.cancelLoadDialog()
                            // Success needs both a response and a non-empty url, which is why the
                            // !! below holds.
                            if (null != t && !t.url.isNullOrEmpty()) {
                                uploadResult(t.url!!, file.absolutePath)
                            } else {
                                mView?.cancelLoadDialog()
                                mView?.showToast("上传失败，请重新上传")
                            }
                        }

                        // The error text and the isNetWork flag go to MyToastUtil, which chooses
                        // the message.
                        override fun onFailure(error: String?, isNetWork: Boolean) {
                            mView?.cancelLoadDialog()
                            MyToastUtil.showNetWorkDefaultMsg(error, isNetWork)
                        }

                    }
                ),
                file = file
            )
        )
    }

}
