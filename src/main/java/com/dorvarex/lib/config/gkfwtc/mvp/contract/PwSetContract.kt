/*
 * Declares a view whose single callback reports whether a password setting succeeded.
 */
package com.dorvarex.lib.config.gkfwtc.mvp.contract

import com.dorvarex.lib.config.platform.mvp.IMvpView

class PwSetContract {

    interface PwSetView: IMvpView {
        fun pwSetResult(isSuc: Boolean)

    }
}
