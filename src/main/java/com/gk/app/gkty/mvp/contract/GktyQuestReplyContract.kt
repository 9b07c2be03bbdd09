/*
 * Declares the reply editor's callbacks: media results for audio, video and images, removal of a
 * view, toasts, the posted reply result and quick reply options.
 */
package com.gk.app.gkty.mvp.contract

import android.view.View
import com.gk.app.gkty.bean.GktyAddReplyResult
import com.gk.app.gkty.bean.GktyOpQuickReplyResult
import com.dorvarex.lib.config.platform.mvp.IMvpView

interface GktyQuestReplyContract {
    interface IGktyQuestReplyView : IMvpView {
        fun audioSuccess(msgId: String, path: String, duration: Int)
        fun videoSuccess(msgId: String?, path: String, imgUrl: String?, duration: Int)
        fun imgSuccess(width: Int, height: Int, msgId: String?, path: String)
        /**
         * Unlike the publish editor's deleteViewSuccess, this takes no isNotMall flag.
         */
        fun deleteViewSuccess(view: View)
        fun showToast(msg: String)
        fun postReplySuccess(bean: GktyAddReplyResult)
        fun getConvenientReplySuccess(data: List<GktyOpQuickReplyResult>)
    }
}
