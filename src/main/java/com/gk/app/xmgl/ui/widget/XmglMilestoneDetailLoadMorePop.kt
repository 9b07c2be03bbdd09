/*
 * Attach popup built from the milestone-more layout: tapping its single row tv1 sends code 0 to
 * call and then closes the popup.
 */
package com.gk.app.xmgl.ui.widget

import android.content.Context
import androidx.appcompat.widget.AppCompatTextView
import com.gk.app.xmgl.R
import com.lxj.xpopup.core.AttachPopupView

class XmglMilestoneDetailLoadMorePop(val activity: Context, var call: (Int) -> Unit) : AttachPopupView(activity) {
    override fun getImplLayoutId(): Int {
        return R.layout.xmgl_pop_milestone_more
    }

    override fun onCreate() {
        super.onCreate()

        findViewById<AppCompatTextView>(R.id.tv1).setOnClickListener {
            call.invoke(0)
            dismiss()
        }
    }
}
