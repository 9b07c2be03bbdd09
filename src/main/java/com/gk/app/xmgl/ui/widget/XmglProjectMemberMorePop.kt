package com.gk.app.xmgl.ui.widget

import android.content.Context
import androidx.appcompat.widget.AppCompatTextView
import com.gk.app.xmgl.R
import com.lxj.xpopup.core.AttachPopupView

/**
 * Attach popup for the member more-actions layout that turns a tap into a code for call. Tapping
 * tv1 sends 0 and tapping tv2 sends 1. Each tap closes the popup after the callback returns.
 */
class XmglProjectMemberMorePop(val activity: Context, var call: (Int) -> Unit) :
    AttachPopupView(activity) {
    override fun getImplLayoutId(): Int {
        return R.layout.xmgl_pop_project_member_more
    }

    override fun onCreate() {
        super.onCreate()

        findViewById<AppCompatTextView>(R.id.tv1).setOnClickListener {
            call.invoke(0)
            dismiss()
        }

        findViewById<AppCompatTextView>(R.id.tv2).setOnClickListener {
            call.invoke(1)
            dismiss()
        }
    }
}
