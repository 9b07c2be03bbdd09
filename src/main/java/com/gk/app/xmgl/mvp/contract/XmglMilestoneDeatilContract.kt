/*
 * Declares callbacks that hand a view a loaded milestone, report that it was deleted, and pass a
 * milestone, which may be null, on to editing.
 */
package com.gk.app.xmgl.mvp.contract

import com.gk.app.xmgl.bean.XmglMilestoneResult
import com.dorvarex.lib.config.platform.mvp.IMvpView

class XmglMilestoneDeatilContract {
    interface IXmglMilestoneDeatilView: IMvpView {
        fun getMilestoneDetail(bean: XmglMilestoneResult)
        fun deleteMilestone()
        fun editMilestone(bean: XmglMilestoneResult?)
    }
}
