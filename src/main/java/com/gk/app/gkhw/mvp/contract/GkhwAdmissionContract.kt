/*
 * Pairs a view that receives one admission count bean with an empty model interface that declares
 * no members.
 */
package com.gk.app.gkhw.mvp.contract

import com.gk.app.gkhw.bean.GkhwAdmissionCountBean
import com.dorvarex.lib.config.platform.mvp.IMvpView

class GkhwAdmissionContract {
    interface IGkhwAdmissionView : IMvpView {
        fun countData(data: GkhwAdmissionCountBean)
    }

    interface IGkhwAdmissionModel
}
