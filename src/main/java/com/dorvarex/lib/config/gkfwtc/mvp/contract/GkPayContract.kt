/*
 * Declares a payment view that receives a success flag for payment and a web URL string from
 * creation.
 */
package com.dorvarex.lib.config.gkfwtc.mvp.contract

import com.dorvarex.lib.config.platform.mvp.IMvpView

class GkPayContract {
    interface IGkPayView: IMvpView {
        fun payResult(isSuccess: Boolean)
        fun createResult(webUrl: String)
    }
}
