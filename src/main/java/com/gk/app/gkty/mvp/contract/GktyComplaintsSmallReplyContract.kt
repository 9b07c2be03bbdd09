/*
 * One view interface with a single no-argument callback, replySuccess.
 */
package com.gk.app.gkty.mvp.contract

import com.dorvarex.lib.config.platform.mvp.IMvpView

class GktyComplaintsSmallReplyContract {
    interface IComplaintsReplyView: IMvpView{
        fun replySuccess()
    }
}
