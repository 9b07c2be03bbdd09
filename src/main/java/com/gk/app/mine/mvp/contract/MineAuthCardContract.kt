/*
 * Callbacks for an identity-card capture screen. The front and back results each carry the
 * uploaded URL and the local file path, and OCR failures arrive as a numeric code.
 */
package com.gk.app.mine.mvp.contract

import com.dorvarex.lib.config.platform.mvp.IMvpView

class MineAuthCardContract{
    interface IMineAuthCardView: IMvpView{
        fun cardHandleFrontResult(remoteUrl: String,localPath : String, name: String, code: String, address: String, gender : String, birth : String, ethnic : String)
        fun ocrErrorCode(code : Int)

        fun cardHandleBackResult(remoteUrl : String,localPath : String,expire : String)

        fun showInitFail(msg :String)

        fun showToast(msg: String?)
    }
}
