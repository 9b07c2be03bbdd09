/*
 * Declares a view whose single callback delivers a HomePageInfoBean.
 */
package com.dorvarex.lib.config.gkfwtc.mvp.contract

import com.dorvarex.lib.config.gkfwtc.mvp.bean.HomePageInfoBean
import com.dorvarex.lib.config.platform.mvp.IMvpView

class TableSimpleUserContract {
     interface TableSimpleUserView: IMvpView {
         fun getInfoSuccess(data: HomePageInfoBean)
     }
}
