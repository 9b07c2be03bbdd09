/*
 * Declares, without code, the view and model sides of the create/edit meeting screen. Each model
 * call takes an OnGkfwtcWithResponseObserver with a star projection, so the response type is not
 * fixed here. The view side receives the outcomes named in its three methods.
 */
package com.gk.app.gkhw.mvp.contract

import cn.rongcloud.rce.lib.LiveSettingBean
import com.gk.app.gkhw.bean.GkhwCreateBean
import com.gk.app.gkhw.bean.GkhwCreateData
import com.gk.app.gkhw.bean.GkhwFileDeleteBean
import com.gk.app.gkhw.bean.GkhwMeetingInfo
import com.gk.app.gkhw.bean.GkhwMeetingInfoData
import com.gk.app.gkhw.bean.GkhwVerificationPersonAddVoBean
import com.dorvarex.lib.config.gkfwtc.core.OnGkfwtcWithResponseObserver
import com.dorvarex.lib.config.platform.mvp.IMvpView

/**
 * 创建/编辑会议: the view shows the saved meeting (provideResult: created or updated), an edited
 * meeting's data (provideInfo) and drops a deleted attachment (updateFile); the model creates,
 * saves and loads a meeting and deletes an attachment.
 */
class GkhwCreateMeetingContract {

    interface IGkhwCreateMeetingView : IMvpView {
        /**
         * isCreate tells the view whether the data came from creating a new meeting or from saving
         * an existing one.
         */
        fun provideResult(bean: GkhwCreateData, isCreate: Boolean)

        /**
         * Nullable, so an implementation must cope with getting no meeting data.
         */
        fun provideInfo(info: GkhwMeetingInfoData?)

        /**
         * Gets a list position, while deleteFile works on the attachment's id. The caller has to
         * keep the two matched.
         */
        fun updateFile(position: Int)
    }

    interface IGkhwCreateMeetingModel {
        /**
         * All values go in as Strings, including coordinates and times. The non-null parameters,
         * such as entranceOpen, address, the times, latitude, longitude, remind and liveSwitch,
         * must always be given, while the nullable ones may be left out. gkLiveDTO may be null.
         */
        fun conventionInfo(entranceOpen: String, address: String, deadline: String, endTime: String, latitude: String, longitude: String, startTime: String, name: String?, registrationTime: String, breakfastStartTime: String?, breakfastEndTime: String?, conventionFee: String?, dinnerStartTime: String?, dinnerEndTime: String?, lunchStartTime: String?, lunchEndTime: String?, freeForMembers: String?, informationVoucher: String?, sponsor: String?, undertaker: String?, executor: String?, coOrganiser: String?, jointContractor: String?, remind: String, description: String?, verificationPersonAddVoList: List<GkhwVerificationPersonAddVoBean>, liveSwitch: String, gkLiveDTO: LiveSettingBean?, onGkfwtcWithResponseObserver: OnGkfwtcWithResponseObserver<*>)

        /**
         * Takes the same fields as conventionInfo, plus the meeting id. The id comes after
         * verificationPersonAddVoList and before liveSwitch, so a call adapted from a create call
         * must insert it at that point.
         */
        fun saveConventionInfo(entranceOpen: String, address: String, deadline: String, endTime: String, latitude: String, longitude: String, startTime: String, name: String?, registrationTime: String, breakfastStartTime: String?, breakfastEndTime: String?, conventionFee: String?, dinnerStartTime: String?, dinnerEndTime: String?, lunchStartTime: String?, lunchEndTime: String?, freeForMembers: String?, informationVoucher: String?, sponsor: String?, undertaker: String?, executor: String?, coOrganiser: String?, jointContractor: String?, remind: String, description: String?, verificationPersonAddVoList: List<GkhwVerificationPersonAddVoBean>, id: String, liveSwitch: String, gkLiveDTO: LiveSettingBean?, onGkfwtcWithResponseObserver: OnGkfwtcWithResponseObserver<*>)

        fun deleteFile(id: String, onGkfwtcWithResponseObserver: OnGkfwtcWithResponseObserver<*>)

        /**
         * Looks up one meeting by its id for editing, and the result goes back through the
         * observer.
         */
        fun getUpdateInfo(id: String, onGkfwtcWithResponseObserver: OnGkfwtcWithResponseObserver<*>)
    }
}
