/*
 * Declares the single callback a view receives once a milestone has been added.
 */
package com.gk.app.xmgl.mvp.contract

import com.dorvarex.lib.config.platform.mvp.IMvpView

class XmglAddMilestoneContract {
    interface IXmglAddMilestoneView: IMvpView {
        fun addMilestoneSuccess()
    }
}
