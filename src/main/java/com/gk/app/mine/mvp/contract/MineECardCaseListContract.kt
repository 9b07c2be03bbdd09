/*
 * View contract for a card-case list screen. It receives either user card-case entries or
 * e-card-case entries, and either list may be null. It also has refresh-stop and delete callbacks.
 */
package com.gk.app.mine.mvp.contract

import com.dorvarex.lib.config.gkfwtc.mvp.bean.ECardCaseBean
import com.dorvarex.lib.config.gkfwtc.mvp.bean.UserCardCaseBean
import com.dorvarex.lib.config.platform.mvp.IMvpView

class MineECardCaseListContract{
    interface ICardCaseView : IMvpView{
        fun hideRefresh()

        fun setCardListData(list: List<UserCardCaseBean>?)

        fun setData(list: List<ECardCaseBean>?)

        fun delete()
    }
}
