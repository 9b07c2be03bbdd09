/*
 * Shows a bottom popup that only inflates mine_pop_content_introduction_guide and adds no behavior
 * of its own.
 */
package com.gk.app.mine.ui.widget

import android.content.Context
import com.gk.app.mine.R
import com.lxj.xpopup.core.BottomPopupView

class MineContentIntroductionGuidePop(
    val activity: Context
) : BottomPopupView(activity) {

    override fun getImplLayoutId(): Int = R.layout.mine_pop_content_introduction_guide

    override fun onCreate() {
        super.onCreate()

    }
}
