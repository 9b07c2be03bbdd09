/*
 * Declares one callback, replySuccess, which tells the view that a reply was sent.
 */
package com.gk.app.gkty.mvp.contract

import com.dorvarex.lib.config.platform.mvp.IMvpView

class GktySmallReplyContract {
    interface IGktySmallReplyView : IMvpView {
        fun replySuccess()
    }
}
