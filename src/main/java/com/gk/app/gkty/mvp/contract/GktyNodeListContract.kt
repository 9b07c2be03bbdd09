/*
 * Declares view callbacks for a screen that receives one GktyUpkeepLALLBean per load, along with
 * refresh, error, delete-message and handled-action notifications.
 */
package com.gk.app.gkty.mvp.contract

import com.gk.app.gkty.bean.GktyUpkeepLALLBean
import com.dorvarex.lib.config.platform.mvp.IMvpView

class GktyNodeListContract {
    interface IGktyNodeListView : IMvpView {
        fun hideRefresh(isSuccess:Boolean)
        fun loadDataSuccess(upkeepLALLBean: GktyUpkeepLALLBean)
        fun loadDataError(msg:String)
        fun loadDataDelete(msg:String)
        fun handleSuccess(bDelete:Boolean)
    }
}
