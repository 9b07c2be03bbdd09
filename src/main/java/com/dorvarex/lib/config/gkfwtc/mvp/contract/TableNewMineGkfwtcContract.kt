package com.dorvarex.lib.config.gkfwtc.mvp.contract

import com.dorvarex.lib.config.platform.mvp.IMvpView

/**
 * View contract of the user's own tab; the view adds nothing beyond IMvpView.
 */
class TableNewMineGkfwtcContract {
    /**
     * The presenter is typed by this interface; view methods it needs go here.
     */
    interface IMeView : IMvpView
}
