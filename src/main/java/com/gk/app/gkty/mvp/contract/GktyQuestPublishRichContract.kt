/*
 * Declared as an interface rather than a class, it serves only as a holder for the nested view
 * interface of a question publishing editor. That interface has media, quick reply and module
 * callbacks.
 */
package com.gk.app.gkty.mvp.contract

import android.view.View
import com.gk.app.gkty.bean.GktyOpQuickReplyResult
import com.gk.app.gkty.bean.GktyOpeDetailBean
import com.gk.app.gkty.mvp.bean.GktyModuleDetailResult
import com.dorvarex.lib.config.platform.mvp.IMvpView

interface GktyQuestPublishRichContract {
    interface IGktyQuestPublishRichView : IMvpView {
        fun initSuccess(bean: GktyOpeDetailBean)
        fun audioSuccess(msgId: String, path: String, duration: Int)
        fun videoSuccess(msgId: String?, path: String, imgUrl: String?, duration: Int)
        fun imgSuccess(width: Int, height: Int, msgId: String?, path: String)
        /**
         * isNotMall defaults to true, so callers may omit it. Overriding implementations cannot
         * change this default.
         */
        fun deleteViewSuccess(view: View, isNotMall: Boolean? = true)
        fun showToast(msg: String)
        fun postQuestionSubmitSuccess(isQuickReply: Boolean)
        fun initFail(failMsg: String)
        fun getConvenientReplySuccess(data: List<GktyOpQuickReplyResult>)
        fun getModuleDetailSuccess(data: GktyModuleDetailResult)
    }
}
