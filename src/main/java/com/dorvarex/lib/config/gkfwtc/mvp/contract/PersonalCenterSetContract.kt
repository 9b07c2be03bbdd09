/*
 * Declares an empty view interface that adds nothing beyond IMvpView.
 */
package com.dorvarex.lib.config.gkfwtc.mvp.contract

import com.dorvarex.lib.config.platform.mvp.IMvpView

class PersonalCenterSetContract {
    interface IPersonalCenterSetView: IMvpView {

    }
}
