/*
 * Attach popup with one wired action: tapping tv1 passes code 0 together with name to call, then
 * dismisses itself.
 */
package com.gk.app.gkty.ui.widget

import android.content.Context
import androidx.appcompat.widget.AppCompatTextView
import com.gk.app.gkty.R
import com.lxj.xpopup.core.AttachPopupView

/**
 * 加载更多删除弹窗
 */
class GktyDeleteLoadMorePop(
    val activity: Context,
    var name: String,
    var call: (Int, String) -> Unit
) :
    AttachPopupView(activity) {

    override fun getImplLayoutId(): Int {
        return R.layout.gkty_pop_delete_more
    }

    override fun onCreate() {
        super.onCreate()
        findViewById<AppCompatTextView>(R.id.tv1).apply {
            setOnClickListener {
                call.invoke(
                    0,
                    name
                )
                // Dismissal comes after the callback, so call runs while the popup is still
                // showing.
                dismiss()
            }
        }
    }
}
