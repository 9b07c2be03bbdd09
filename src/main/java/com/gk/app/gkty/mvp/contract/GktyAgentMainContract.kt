/*
 * Callbacks for the agent home view. The merchant list, the order count and the agent config each
 * arrive as their own bean, while h5GetTokenSuccess carries none.
 */
package com.gk.app.gkty.mvp.contract

import com.gk.app.gkty.mvp.bean.GetAgentConfigBean
import com.gk.app.gkty.mvp.bean.GetAgentorderCountBean
import com.gk.app.gkty.mvp.bean.GetMerchantListBean
import com.dorvarex.lib.config.platform.mvp.IMvpView

class GktyAgentMainContract {
    interface IGktyAgentMainView : IMvpView {
        /**
         * refresh comes with the merchant list, and it is the same kind of flag that hideRefresh
         * takes.
         */
        fun getMerchantListSuccess(refresh: Boolean, bean: GetMerchantListBean)
        fun getAgentorderCountSuccess(bean: GetAgentorderCountBean)
        fun h5GetTokenSuccess()
        fun getAgentConfigSuccess(bean: GetAgentConfigBean)
        fun hideRefresh(refresh: Boolean)
    }
}
