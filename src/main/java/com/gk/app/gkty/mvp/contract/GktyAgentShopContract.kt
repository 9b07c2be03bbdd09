/*
 * Callbacks for the agent shop view: a product page with a refresh flag, no-data results for
 * setProductTop and setProductDelete, and hideRefresh with the same flag.
 */
package com.gk.app.gkty.mvp.contract

import com.gk.app.gkty.mvp.bean.GetMerchantProductBean
import com.dorvarex.lib.config.platform.mvp.IMvpView

class GktyAgentShopContract {
    interface IGktyAgentShopView: IMvpView{
        fun getMerchantProductSuccess(refresh: Boolean,bean: GetMerchantProductBean)
        fun setProductTopSuccess()
        fun setProductDeleteSuccess()
        fun hideRefresh(refresh: Boolean)
    }
}
