/*
 * Pairs a view that receives a single sign bean with an empty model interface.
 */
package com.gk.app.gkhw.mvp.contract

import com.gk.app.gkhw.bean.GkhwSignBean
import com.dorvarex.lib.config.platform.mvp.IMvpView

class GkhwSignDetailContract {
    interface IGkhwSignDetailView : IMvpView {
        fun provideCount(data: GkhwSignBean)
    }

    interface IGkhwSignDetailModel
}
