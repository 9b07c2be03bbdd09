/*
 * Drives a two-step image captcha for the verification view. getImageVerification asks the model
 * for a puzzle and passes its repData to the view, and checkImageVerification sends the user's
 * points back together with the key and token. Both calls hand the model's result to addDispose
 * and report every outcome through mView, which may be null. When a check passes, the token and
 * points are joined and encrypted with the same key before reaching the view.
 */
package com.dorvarex.lib.config.gkfwtc.mvp.presenter

import com.dorvarex.lib.apm.core.Apm
import com.dorvarex.lib.config.gkfwtc.core.OnGkfwtcWithRawResponseObserver
import com.dorvarex.lib.config.gkfwtc.mvp.contract.ImageVerificationContract
import com.dorvarex.lib.config.gkfwtc.mvp.model.ImageVerificationModel
import com.dorvarex.lib.config.gkfwtc.ui.entity.CaptchaCheckIt
import com.dorvarex.lib.config.gkfwtc.ui.entity.CaptchaGetIt
import com.dorvarex.lib.config.gkfwtc.ui.entity.Input
import com.dorvarex.lib.config.gkfwtc.utils.verification.AESUtil
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.net.retrofit.listener.OnLoadDataListener

class ImageVerificationPresenter : BaseLifecycleMvpPresenter<ImageVerificationContract.IVerificationView>() {

    val mModel = ImageVerificationModel()

    /**
     * 获取图形验证码
     */
    fun getImageVerification() {
        addDispose(
                mModel.getImageVerification(OnGkfwtcWithRawResponseObserver(object : OnLoadDataListener<Input<CaptchaGetIt>> {

                    override fun onFailure(error: String?, isNetWork: Boolean) {
                        // A null error falls back to the fixed network-error text, so the view
                        // always receives a non-null message.
                        mView?.setVerificationFail(error ?: "网络错误")
                    }

                    override fun onSuccess(t: Input<CaptchaGetIt>?) {
                        // Success needs all three: a body, repCode "0000" and non-null repData.
                        // Anything else, including a null body, goes to setVerificationFail with
                        // the code shown, which reads "null" when t itself is null.
                        if (t != null && t.repCode == "0000" && t.repData != null) {
                            // The !! is covered by the null check on repData in the condition
                            // above.
                            mView?.setVerificationSuc(t.repData!!)
                        } else {
                            mView?.setVerificationFail("获取图形验证码失败，code: ${t?.repCode}")
                        }
                    }
                })))
    }

    /**
     * 校验图形验证码
     */
    fun checkImageVerification(pointStr: String, key: String, token: String) {
        addDispose(
                mModel.checkImageVerification(
                        "blockPuzzle",
                        pointStr,
                        key,
                        token,
                        OnGkfwtcWithRawResponseObserver(object : OnLoadDataListener<Input<CaptchaCheckIt>?> {

                            override fun onSuccess(t: Input<CaptchaCheckIt>?) {
                                if (t != null && t.repCode == "0000") {
                                    // 验证成功
                                    val codemi = token + "---" + pointStr
                                    val enCode = AESUtil.encode(codemi, key)
                                    mView?.checkVerificationResult(true, enCode)
                                } else {
                                    // 验证失败
                                    mView?.checkVerificationResult(false, "")
                                    // A rejected check is also reported to Apm with the server's
                                    // code, while a transport failure below only toasts and tells
                                    // the view.
                                    Apm.remitError("验证失败，code: ${t?.repCode}", null, 6)
                                }
                            }

                            override fun onFailure(error: String?, isNetWork: Boolean) {
                                MyToastUtil.show("验证失败，$error")
                                mView?.checkVerificationResult(false, "")
                            }
                        })
                ))
    }
}
