/*
 * Links a main view, which shows calendar entries and a meeting list, to a model that fetches both
 * by a meeting date string. Results come back through the passed observer rather than a return
 * value, so the observer's callbacks must push data into the view.
 */
package com.gk.app.gkhw.mvp.contract

import com.gk.app.gkhw.bean.GkhwListBean
import com.dorvarex.lib.config.gkfwtc.core.OnGkfwtcWithResponseObserver
import com.dorvarex.lib.config.platform.mvp.IMvpView
import com.dorvarex.lib.net.retrofit.response.BaseGkfwtcResponse

class GkhwMainContract {
    interface IGkhwMainView : IMvpView {
        /**
         * The list is nullable, so implementations must handle a missing calendar.
         */
        fun updateCalendar(list: MutableList<String>?)
        fun updateMeetingList(meetingList: List<GkhwListBean>)
    }

    interface IGkhwMainModel{
        fun getMeetingCalendar(meetingDate: String, onGkfwtcWithResponseObserver: OnGkfwtcWithResponseObserver<*>)
        fun getMeetingListInfo(meetingDate: String, onGkfwtcWithResponseObserver: OnGkfwtcWithResponseObserver<*>)
    }

}
