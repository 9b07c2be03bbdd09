/*
 * Declares the address selection view callbacks: one receives an AddressSelectBean tagged with an
 * integer type, and the other receives a list of AddressStreet entries.
 */
package com.dorvarex.lib.config.gkfwtc.mvp.contract

import com.dorvarex.lib.config.platform.mvp.IMvpView
import com.dorvarex.lib.config.platform.mvp.bean.AddressSelectBean
import com.dorvarex.lib.config.platform.mvp.bean.AddressStreet

class GkAddressSelectContract {
    interface IGkAddressSelectView: IMvpView {
        fun loadAddressResult(addressSelectBean: AddressSelectBean, type: Int)
        fun loadStreetResult(data: ArrayList<AddressStreet>)
    }
}
