/*
 * View contract for an introduction list, with delete results, toasts, a Boolean okViside callback
 * and callbacks that stop refresh and load-more.
 */
package com.gk.app.mine.mvp.contract

import com.gk.app.mine.bean.MineIntroListData
import com.dorvarex.lib.config.platform.mvp.IMvpView

class MineIntroductionContract{
    interface IMineIntroductionView : IMvpView{
        fun handleIntroductionList(dataList: ArrayList<MineIntroListData>?)
        fun deleteIntros(s: String?)
        fun showToastMsg(t: String?)
        fun okViside(visible: Boolean)
        fun hideRefresh()
        fun hideLoadMore()
    }
}
