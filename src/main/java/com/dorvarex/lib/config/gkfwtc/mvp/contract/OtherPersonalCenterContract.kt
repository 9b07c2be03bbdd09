/*
 * Declares an empty view interface that relies only on the IMvpView members.
 */
package com.dorvarex.lib.config.gkfwtc.mvp.contract

import com.dorvarex.lib.config.platform.mvp.IMvpView

class OtherPersonalCenterContract {
    interface IOtherPersonalCenterView: IMvpView {

    }
}
