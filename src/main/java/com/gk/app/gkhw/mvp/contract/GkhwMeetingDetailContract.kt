/*
 * Contract for a meeting detail screen: the model issues requests mostly keyed by a convention id
 * or meeting id and hands each result to the observer it is given, while the view receives
 * details, counts, file changes and sign results. No model method returns a value, so every view
 * update has to happen inside the observer callbacks. commitMeetingInfo takes only an observer, so
 * it carries no data of its own.
 */
package com.gk.app.gkhw.mvp.contract

import com.gk.app.gkhw.bean.ConversationDetailsBean
import com.gk.app.gkhw.bean.GkhwAdmissionCountBean
import com.gk.app.gkhw.bean.GkhwBaseObject
import com.gk.app.gkhw.bean.GkhwFileDeleteBean
import com.gk.app.gkhw.bean.GkhwMeetingApplyInfo
import com.gk.app.gkhw.bean.GkhwTrafficCodeBean
import com.dorvarex.lib.config.gkfwtc.core.OnGkfwtcWithResponseObserver
import com.dorvarex.lib.config.platform.mvp.IMvpView
import com.dorvarex.lib.net.retrofit.response.BaseGkfwtcResponse
import retrofit2.Response

class GkhwMeetingDetailContract {
    interface IGkhwMeetingDetailView : IMvpView {
        /**
         * The bean may be null, so implementations must cope with missing details.
         */
        fun updateMeetingDetail(conversationDetailsBean: ConversationDetailsBean?)
        fun countData(data: GkhwAdmissionCountBean)
        fun finishRefresh()
        /**
         * Receives only an index, so the view must already hold the list that the position refers
         * to.
         */
        fun updateFile(position: Int)
        /**
         * Reports the outcome as a flag plus a message string, so a failure still carries text to
         * show.
         */
        fun signResult(suc: Boolean, msg: String)
    }

    interface IGkhwMeetingDetailModel {
        fun getMeetingDetail(
            meetingId: String,
            onGkfwtcWithResponseObserver: OnGkfwtcWithResponseObserver<*>
        )

        /**
         * The type argument here, and in openSign and signInCode, is a plain string, so this
         * interface checks no allowed values.
         */
        fun postLineCode(
            conventionId: String, type: String,
            onGkfwtcWithResponseObserver: OnGkfwtcWithResponseObserver<*>
        )

        fun openSign(
            conventionId: String,
            status: String,
            onGkfwtcWithResponseObserver: OnGkfwtcWithResponseObserver<*>
        )

        fun signInCode(
            conventionId: String,
            type: String,
            onGkfwtcWithResponseObserver: OnGkfwtcWithResponseObserver<*>
        )

        fun cancelMeeting(conventionId: String, onGkfwtcWithResponseObserver: OnGkfwtcWithResponseObserver<*>)

        fun commitMeetingInfo(onGkfwtcWithResponseObserver: OnGkfwtcWithResponseObserver<*>)

        /**
         * Sends a whole apply info object rather than separate fields.
         */
        fun addPersonInfo(
            applyInfo: GkhwMeetingApplyInfo,
            onGkfwtcWithResponseObserver: OnGkfwtcWithResponseObserver<*>
        )

        fun deleteFile(id: String, onGkfwtcWithResponseObserver: OnGkfwtcWithResponseObserver<*>)
    }

}
