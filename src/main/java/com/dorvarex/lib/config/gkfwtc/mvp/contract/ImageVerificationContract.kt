/*
 * Declares the image verification view, with callbacks for a CaptchaGetIt result, for a failure
 * message, and for a check outcome with its content string.
 */
package com.dorvarex.lib.config.gkfwtc.mvp.contract

import com.dorvarex.lib.config.gkfwtc.ui.entity.CaptchaGetIt
import com.dorvarex.lib.config.platform.mvp.IMvpView

class ImageVerificationContract {
    interface IVerificationView: IMvpView {
        fun setVerificationSuc(itCaptcha: CaptchaGetIt)
        fun setVerificationFail(msg: String)
        fun checkVerificationResult(isSuc: Boolean, content: String)
    }
}
