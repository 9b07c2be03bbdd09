/*
 * Callbacks for the add-shop view. The product callback and hideRefresh both take a refresh flag,
 * and addShopSuccess carries no data.
 */
package com.gk.app.gkty.mvp.contract

import com.gk.app.gkty.mvp.bean.GetMerchantProductBean
import com.dorvarex.lib.config.platform.mvp.IMvpView

class GktyAgentAddShopContract {
    interface IGktyAgentAddShopView: IMvpView{
        fun addShopSuccess()
        fun getMerchantProductSuccess(refresh: Boolean ,bean: GetMerchantProductBean)
        fun hideRefresh(refresh: Boolean)
    }
}
