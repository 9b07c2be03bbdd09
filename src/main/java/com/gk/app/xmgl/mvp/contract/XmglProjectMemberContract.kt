/*
 * Declares callbacks for a project member list: fetched pages flagged as refresh or not, adding a
 * user, and removing or changing the type of the user at a given list position.
 */
package com.gk.app.xmgl.mvp.contract

import com.gk.app.xmgl.mvp.bean.GetMemberListBean
import com.dorvarex.lib.config.platform.mvp.IMvpView

class XmglProjectMemberContract {
    interface IXmglProjectMemberView: IMvpView {
        fun getMemberListSuccess(refresh: Boolean, bean: GetMemberListBean)
        fun addUserSuccess()
        fun hideRefresh(refresh: Boolean)
        fun deleteUser(position: Int)
        fun setUserTypeSuccess(position: Int, userType: Int)
    }
}
