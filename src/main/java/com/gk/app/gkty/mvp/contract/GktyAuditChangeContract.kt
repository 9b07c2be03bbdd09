/*
 * Declares an empty view interface, so its view adds nothing beyond IMvpView.
 */
package com.gk.app.gkty.mvp.contract

import com.dorvarex.lib.config.platform.mvp.IMvpView

class GktyAuditChangeContract {

    interface IGktyAuditChangeView : IMvpView {

    }

}
