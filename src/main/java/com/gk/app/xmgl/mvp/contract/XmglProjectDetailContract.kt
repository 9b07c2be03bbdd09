/*
 * Declares a project detail view type that adds no methods of its own to IMvpView.
 */
package com.gk.app.xmgl.mvp.contract

import com.dorvarex.lib.config.platform.mvp.IMvpView

class XmglProjectDetailContract {
    interface IXmglProjectDetailView: IMvpView {
    }
}
