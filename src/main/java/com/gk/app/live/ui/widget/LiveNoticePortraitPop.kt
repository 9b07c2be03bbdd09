/*
 * A bottom sheet that shows the notice text in portrait. The text is set in onCreate, after the
 * layout from getImplLayoutId has been inflated, and a null notice leaves it blank.
 */
package com.gk.app.live.ui.widget

import android.content.Context
import android.widget.TextView
import com.gk.app.live.R
import com.lxj.xpopup.core.BottomPopupView

/**
 * description: 展示公告内容 竖屏
 */

class LiveNoticePortraitPop(
    context: Context,
    // 公告内容
    val notice: String?,
) : BottomPopupView(context) {
    override fun getImplLayoutId(): Int {
        return R.layout.live_pop_nitice_portrait
    }

    override fun onCreate() {
        super.onCreate()
        findViewById<TextView>(R.id.live_pop_content).text = notice
    }
}
