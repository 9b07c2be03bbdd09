/*
 * Pairs a view that receives a single entrance count bean with an empty model interface.
 */
package com.gk.app.gkhw.mvp.contract

import com.gk.app.gkhw.bean.GkhwEntranceCountBean
import com.dorvarex.lib.config.platform.mvp.IMvpView

class GkhwEntranceDetailContract {
    interface IGkhwEntranceDetailView : IMvpView {
        fun provideCount(data: GkhwEntranceCountBean)
    }

    interface IGkhwEntranceDetailModel
}
