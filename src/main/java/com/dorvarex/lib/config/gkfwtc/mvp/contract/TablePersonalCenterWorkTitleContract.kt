/*
 * Declares the title area view of the work tab. It receives a PrivacyDetailBean, login mall and
 * merchant data that may each be null, and a parameterless token success signal.
 */
package com.dorvarex.lib.config.gkfwtc.mvp.contract

import com.dorvarex.lib.config.gkfwtc.mvp.bean.GkfwtcLoginMallData
import com.dorvarex.lib.config.gkfwtc.mvp.bean.GkfwtcMerchantData
import com.dorvarex.lib.config.gkfwtc.mvp.bean.PrivacyDetailBean
import com.dorvarex.lib.config.platform.mvp.IMvpView

class TablePersonalCenterWorkTitleContract {
    interface TablePersonalCenterWorkTitleView: IMvpView {
        fun getPrivacyDetailSuccess(data: PrivacyDetailBean)
        fun getLoginMall(data: GkfwtcLoginMallData?)
        fun getMerchant(data: GkfwtcMerchantData?)
        /**
         * Takes no arguments, unlike the mall variant that passes the store result.
         */
        fun h5GetTokenSuccess()
    }
}
