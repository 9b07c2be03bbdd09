/*
 * Declares a view with a single callback that signals a question submission succeeded.
 */
package com.dorvarex.lib.config.gkfwtc.mvp.contract

import com.dorvarex.lib.config.platform.mvp.IMvpView

class GkFeedBackContentContract {

    interface IGkFeedBackContentView: IMvpView {
        fun questionSubmitSuccess()
    }
}
