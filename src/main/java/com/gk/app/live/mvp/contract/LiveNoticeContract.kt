/*
 * Declares the view callbacks fired after a live session starts and after a follow request
 * succeeds.
 */
package com.gk.app.live.mvp.contract

import com.dorvarex.lib.config.platform.mvp.IMvpView

/**
 * @Description: 直播间（主播端）
 */
class LiveNoticeContract {
    interface ILiveNoticeView : IMvpView {
        fun startSuccess()

        fun attentionSuccess()
    }

}
