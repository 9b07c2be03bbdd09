/*
 * Declares a view interface with no body, adding nothing to IMvpView.
 */
package com.gk.app.gkty.mvp.contract

import com.dorvarex.lib.config.platform.mvp.IMvpView

class GktyBlackWhiteListContract {
    interface IGktyBlackWhiteListView: IMvpView
}
