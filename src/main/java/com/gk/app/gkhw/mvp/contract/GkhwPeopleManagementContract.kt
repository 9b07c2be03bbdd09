/*
 * Declares only a view that receives people list data, which may be null, an admission count bean
 * and a no-argument success signal.
 */
package com.gk.app.gkhw.mvp.contract

import com.gk.app.gkhw.bean.GkhwAdmissionCountBean
import com.gk.app.gkhw.bean.GkhwPeopleManageBean
import com.dorvarex.lib.config.platform.mvp.IMvpView

class GkhwPeopleManagementContract {
    interface IGkhwPeopleManagementView : IMvpView {
        fun updatePeopleListInfo(gkhwPeopleManageBean: GkhwPeopleManageBean?)
        fun countData(data: GkhwAdmissionCountBean)
        fun addSuccess()
    }
}
