/*
 * Implements the main-screen model contract with two requests keyed by date: one for the meeting
 * calendar and one for the meetings of a date. Both pass meetingDate unchanged to their endpoint
 * and subscribe the caller's observer without returning a handle.
 */
package com.gk.app.gkhw.mvp.model

import com.gk.app.gkhw.bean.GkhwListBean
import com.gk.app.gkhw.mvp.api.GkhwApi
import com.gk.app.gkhw.mvp.contract.GkhwMainContract
import com.dorvarex.lib.config.gkfwtc.core.OnGkfwtcWithResponseObserver
import com.dorvarex.lib.net.retrofit.response.BaseGkfwtcResponse
import com.dorvarex.lib.net.utils.RetrofitServiceManager

class GkhwMainModel : GkhwMainContract.IGkhwMainModel {

    override fun getMeetingCalendar(
        meetingDate: String,
        onGkfwtcWithResponseObserver: OnGkfwtcWithResponseObserver<*>,
    ) {
        // The meetingDate value is not parsed or checked here, so its format must match what
        // getIndexDate accepts.
        val indexDate = RetrofitServiceManager.getInstance().creat<GkhwApi>(GkhwApi::class.java)
            .getIndexDate(meetingDate)
        RetrofitServiceManager.getInstance().toSubscribe(indexDate, onGkfwtcWithResponseObserver)
    }

    /**
     * The list (model) may be null when the server sends none.
     */
    override fun getMeetingListInfo(
        meetingDate: String,
        onGkfwtcWithResponseObserver: OnGkfwtcWithResponseObserver<*>,
    ) {
        // The list uses its own endpoint, getIndexInfo, so loading the calendar does not load the
        // list and the caller must request each one.
        val indexInfo = RetrofitServiceManager.getInstance().creat<GkhwApi>(GkhwApi::class.java)
            .getIndexInfo(meetingDate)
        RetrofitServiceManager.getInstance().toSubscribe(indexInfo, onGkfwtcWithResponseObserver)
    }
}
