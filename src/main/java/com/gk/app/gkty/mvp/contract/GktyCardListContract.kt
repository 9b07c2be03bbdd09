/*
 * Card list view callbacks. The card bean is nullable, so getCardListSuccess can arrive without
 * card data and the view must handle null.
 */
package com.gk.app.gkty.mvp.contract

import com.dorvarex.lib.config.gkfwtc.mvp.bean.CardBean
import com.dorvarex.lib.config.platform.mvp.IMvpView

class GktyCardListContract {
    interface IGktyCardListView: IMvpView{
        fun getCardListSuccess(bean: CardBean?)
        fun setProjectCardSuccess()
    }
}
