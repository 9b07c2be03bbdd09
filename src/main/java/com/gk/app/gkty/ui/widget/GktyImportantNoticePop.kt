/*
 * Centre notice that shows the bean's content and closes when the user confirms.
 */
package com.gk.app.gkty.ui.widget

import android.content.Context
import com.gk.app.gkty.R
import com.gk.app.gkty.bean.GktyImportantNoticeBean
import com.lxj.xpopup.core.CenterPopupView
import com.dorvarex.lib.sdk.ktext.click
import kotlinx.android.synthetic.main.gkty_pop_important_notice.view.*

class GktyImportantNoticePop(val activity: Context, val bean: GktyImportantNoticeBean, val function: (uid: String) -> Unit) : CenterPopupView(activity) {
    override fun getImplLayoutId(): Int {
        return R.layout.gkty_pop_important_notice
    }

    override fun onCreate() {
        super.onCreate()
        tv_important_notice.text = bean.content
        tv_confirm.click {
            // The uid is passed to function only when it is non-null; the dialog dismisses either
            // way.
            bean.uid?.let { it1 -> function(it1) }
            dismiss()
        }
    }
}
