/*
 * Declares the view callbacks for editing more profile details: a ByUsernameBean result, a
 * parameterless userInfoMore signal, and address data with an integer type.
 */
package com.dorvarex.lib.config.gkfwtc.mvp.contract

import com.dorvarex.lib.config.gkfwtc.mvp.bean.ByUsernameBean
import com.dorvarex.lib.config.platform.mvp.IMvpView
import com.dorvarex.lib.config.platform.mvp.bean.AddressSelectBean

class PersonalCenterPersonaliseMoreContract {
    interface IPersonalCenterPersonaliseMoreView: IMvpView {
        fun byUsername(byUsernameBean: ByUsernameBean)
        fun userInfoMore()
        fun loadAddressSuccelss(gkywAddressSelect: AddressSelectBean, type: Int)
    }
}
