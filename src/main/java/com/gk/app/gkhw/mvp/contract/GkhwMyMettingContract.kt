/*
 * Matches the created-meeting contract member for member and uses the same record type, so both
 * list views receive identical data.
 */
package com.gk.app.gkhw.mvp.contract

import com.gk.app.gkhw.bean.GkhwMyCreateMettingRecord
import com.gk.app.gkhw.mvp.base.IBaseCommonMvpView

class GkhwMyMettingContract {
    interface IGkhwMyMettingView: IBaseCommonMvpView{
        /**
         * The page value is a nullable Int; callers may pass null.
         */
        fun firstPageNo(ok: Int?)
        fun hideLoadMore(success:Boolean)
        fun hideRefresh(success:Boolean)
        fun loadMsgSuccess(dataSource: ArrayList<GkhwMyCreateMettingRecord>?)
        fun setLoadMoreEnable(enable: Boolean)

    }

    interface IGkhwMyMettingModel{}

}
