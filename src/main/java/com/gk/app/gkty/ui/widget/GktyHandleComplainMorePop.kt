/*
 * Attached menu for a complaint-handling item that offers only the actions the bean allows.
 * onCreate always hides the edit row. The complain and delete rows are shown only when their flags
 * equal 1. A tap on either row reports "complain" or "delete" through function, then dismisses the
 * menu.
 */
package com.gk.app.gkty.ui.widget

import android.content.Context
import android.view.View
import com.gk.app.gkty.R
import com.gk.app.gkty.bean.GktyOpeHandleComplainItemBean
import com.lxj.xpopup.core.AttachPopupView
import com.dorvarex.lib.sdk.ktext.click
import kotlinx.android.synthetic.main.gkty_pop_ope_more.view.*

class GktyHandleComplainMorePop(
    val activity: Context,
    val bean: GktyOpeHandleComplainItemBean,
    val function: (type: String) -> Unit
) : AttachPopupView(activity) {
    override fun getImplLayoutId(): Int {
        return R.layout.gkty_pop_ope_more
    }

    override fun onCreate() {
        super.onCreate()
        ll_edit.visibility = View.GONE
        // Any value other than 1 hides the row, so that option cannot be tapped.
        if (bean.canComplain == 1){
            ll_complain.visibility=View.VISIBLE
        }else{
            ll_complain.visibility=View.GONE
        }
        if (bean.canDelete == 1) {
            ll_delete.visibility = View.VISIBLE
        } else {
            ll_delete.visibility = View.GONE
        }
        ll_delete.click {
            function("delete")

            dismiss()

        }
        ll_complain.click {
            function("complain")

            dismiss()

        }
    }
}
