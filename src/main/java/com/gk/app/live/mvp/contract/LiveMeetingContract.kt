/*
 * Extends the base live view with callbacks for a meeting being paused, being stopped, and having
 * its notice title updated.
 */
package com.gk.app.live.mvp.contract

import com.gk.app.live.mvp.base.live.IBaseLiveView

class LiveMeetingContract {

    interface ILiveMeetingView : IBaseLiveView {
        fun zbSuspendSuccess()

        fun zbStopSuccess()

        fun doNoticeUpdateSuccess(updateTitle: String)
    }
}
