/*
 * Fetches and then checks a slider image captcha. getImageVerification asks for a captcha of the
 * fixed type blockPuzzle. checkImageVerification submits the user's point data together with the
 * token and uses the key to encrypt the points. The class stores nothing between the two calls, so
 * key and token must be handed in by the caller.
 */
package com.dorvarex.lib.config.gkfwtc.mvp.model

import com.google.gson.Gson
import com.dorvarex.lib.config.gkfwtc.core.OnGkfwtcWithRawResponseObserver
import com.dorvarex.lib.config.gkfwtc.extension.getRequestBody
import com.dorvarex.lib.config.gkfwtc.mvp.api.MainGkfwtcApi
import com.dorvarex.lib.config.gkfwtc.ui.entity.CaptchaCheckIt
import com.dorvarex.lib.config.gkfwtc.ui.entity.CaptchaCheckOt
import com.dorvarex.lib.config.gkfwtc.ui.entity.CaptchaGetIt
import com.dorvarex.lib.config.gkfwtc.ui.entity.CaptchaGetOt
import com.dorvarex.lib.config.gkfwtc.ui.entity.Input
import com.dorvarex.lib.config.gkfwtc.utils.verification.AESUtil
import com.dorvarex.lib.net.utils.RetrofitServiceManager

import io.reactivex.observers.DisposableObserver

class ImageVerificationModel {
    fun getImageVerification(responseObserver: OnGkfwtcWithRawResponseObserver<*>): DisposableObserver<*>? {
        // The type is fixed here, while the check step takes captchaType as a parameter, so the
        // two can differ if the caller passes another value.
        val ot = CaptchaGetOt(captchaType = "blockPuzzle")
        val observable = RetrofitServiceManager.getInstance()
            .creat(MainGkfwtcApi::class.java)
            .getImageVerification(Gson().getRequestBody(ot))
        return RetrofitServiceManager.getInstance()
            .toSubscribeWith(observable, responseObserver)
    }

    fun checkImageVerification(
        captchaType: String,
        pointStr: String,
        key: String,
        token: String,
        responseObserver: OnGkfwtcWithRawResponseObserver<*>
    ): DisposableObserver<*>? {
        // the point data is AES-encrypted with the key issued by the server
        val ot = CaptchaCheckOt(
            captchaType = captchaType,
            pointJson = AESUtil.encode(pointStr, key),
            token = token
        )
        // pointStr is encrypted before the body is built, so pointJson carries the encoded result
        // rather than pointStr as given.
        val observable = RetrofitServiceManager.getInstance()
            .creat(MainGkfwtcApi::class.java)
            .checkImageVerification(Gson().getRequestBody(ot))
        return RetrofitServiceManager.getInstance()
            .toSubscribeWith(observable, responseObserver)
    }
}
