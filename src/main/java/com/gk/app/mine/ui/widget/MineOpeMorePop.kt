/*
 * Anchored popup with reply and delete rows. Type decides whether delete is shown, and a tap
 * passes "reply" or "delete" to function and then dismisses the popup.
 */
package com.gk.app.mine.ui.widget

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import com.gk.app.mine.R
import com.lxj.xpopup.core.AttachPopupView
import com.dorvarex.lib.sdk.ktext.click

class MineOpeMorePop(
    val activity: Context,
    val type: Int, // 1、3显示删除，2隐藏删除
    val function: (String) -> Unit
) :
    AttachPopupView(activity) {

    override fun getImplLayoutId(): Int {
        return R.layout.mine_pop_ope_more
    }

    override fun onCreate() {
        super.onCreate()
        // Types 1 and 3 show delete and type 2 hides it; any other value leaves the layout's own
        // visibility for that row.
        when (type) {
            1 -> findViewById<LinearLayout>(R.id.mine_pj_list_delete).visibility = View.VISIBLE
            2 -> findViewById<LinearLayout>(R.id.mine_pj_list_delete).visibility = View.GONE
            3 -> findViewById<LinearLayout>(R.id.mine_pj_list_delete).visibility = View.VISIBLE
        }

        findViewById<LinearLayout>(R.id.mine_pj_list_hf).click {
            function.invoke("reply")
            dismiss()
        }
        findViewById<LinearLayout>(R.id.mine_pj_list_delete).click {
            function.invoke("delete")
            dismiss()
        }

    }
}
