/*
 * Per-card status callback that stores the new status in the fragment's card list, then redraws
 * the banner.
 */
package com.dorvarex.lib.config.gkfwtc.ui.fragment

import android.view.View

import com.dorvarex.lib.config.gkfwtc.R
import com.dorvarex.lib.config.gkfwtc.widget.CardBanner

internal class CardStatusListener(
    private val fragment: TablePersonalCenterGkfwtcFragment,
    private val position: Int
) :
    (Int) -> Unit{
    override fun invoke(status: Int) {
        //改变数据源状态
        if(fragment.mListCard[position] != null){
            fragment.mListCard[position]?.status = status
        }
        //刷新显示视图
        val view: View? = fragment.view
        (view?.findViewById<View>(R.id.cardBanner) as CardBanner).refresh()
    }
}
