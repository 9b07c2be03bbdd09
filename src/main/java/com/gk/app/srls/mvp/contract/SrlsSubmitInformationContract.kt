/*
 * Callbacks report a nullable SrlsMakeMettingResult with a message, an image result keyed by
 * jsonKey, and an init failure. They also report OCR error codes or an ID card file with its
 * requestCode.
 */
package com.gk.app.srls.mvp.contract

import com.gk.app.srls.bean.SrlsMakeMettingResult
import com.dorvarex.lib.config.platform.mvp.IMvpView

import java.io.File

interface SrlsSubmitInformationContract {

    interface ISrlsSubmitInformationView : IMvpView {
        fun showToastMsg(msg: String?)

        fun loadDataResult(t: SrlsMakeMettingResult?, msg: String?)

        fun loadDataResultImg(t: String, jsonKey: String)

        fun showInitFail(msg: String)

        fun ocrErrorCode(code: Int)

        fun ocrReadIDCardSuccess(idcardFile: File, requestCode: Int)

    }
}
