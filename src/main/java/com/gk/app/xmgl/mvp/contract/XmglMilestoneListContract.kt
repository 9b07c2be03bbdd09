/*
 * Declares callbacks that give a milestone list view its loaded milestones and, after each change,
 * the new project name, start time or end time string. It also has a refresh-end signal that
 * carries a success flag.
 */
package com.gk.app.xmgl.mvp.contract

import com.gk.app.xmgl.bean.XmglMsBean
import com.dorvarex.lib.config.platform.mvp.IMvpView

class XmglMilestoneListContract {
    interface IXmglMilestoneListView: IMvpView {
        fun changePrNameResult(newProNameStr: String)
        fun loadDataResult(beans: ArrayList<XmglMsBean>)
        fun changeProStartResult(newStartTimeStr: String)
        fun changeProEndResult(newEndTimeStr: String)

        fun hideRefresh(success: Boolean)
    }
}
