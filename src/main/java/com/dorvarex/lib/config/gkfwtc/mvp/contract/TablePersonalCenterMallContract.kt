/*
 * Declares the mall tab view. It receives two lists of GkfwtcSelfstoreResult with refresh flags,
 * merchant and login data that may each be null, and a token result. Parameterless callbacks
 * signal an empty list and a move to the user's own data.
 */
package com.dorvarex.lib.config.gkfwtc.mvp.contract

import com.dorvarex.lib.config.gkfwtc.mvp.bean.GkfwtcLoginMallData
import com.dorvarex.lib.config.gkfwtc.mvp.bean.GkfwtcMerchantData
import com.dorvarex.lib.config.gkfwtc.mvp.bean.GkfwtcSelfstoreResult
import com.dorvarex.lib.config.platform.mvp.IMvpView

class TablePersonalCenterMallContract {
    interface TablePersonalCenterMallView: IMvpView {
        fun getBringList(data: List<GkfwtcSelfstoreResult>, isRefresh: Boolean)
        fun getMyShopList(data: List<GkfwtcSelfstoreResult>, isRefresh: Boolean)
        fun getMerchant(data: GkfwtcMerchantData?)
        fun getLoginMall(data: GkfwtcLoginMallData?)
        /**
         * Unlike the other h5GetTokenSuccess callbacks, this one carries the GkfwtcSelfstoreResult
         * it concerns.
         */
        fun h5GetTokenSuccess(result: GkfwtcSelfstoreResult)

        /**
         * Takes no arguments, so the view learns only that the list is empty.
         */
        fun noDataList()
        fun goMyData()
        /**
         * 结束刷新
         */
        fun finishRefresh()
    }
}
