/*
 * Attached popup offering reply and delete actions on an item. Each action passes the fixed string
 * "reply" or "delete" to function and then closes the popup, so callers must match those strings
 * exactly.
 */
package com.dorvarex.lib.config.gkfwtc.widget

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import com.lxj.xpopup.core.AttachPopupView
import com.dorvarex.lib.config.gkfwtc.R
import com.dorvarex.lib.sdk.ktext.click

class GkfwtcCommentMorePop(
    val activity: Context,
    val type:Int,
    val function:(t:String) -> Unit
) : AttachPopupView(activity) {

    override fun getImplLayoutId(): Int {
        return R.layout.gkfwtc_pop_comment_more
    }

    override fun onCreate() {
        super.onCreate()

        // the delete entry is hidden only for type 2
        when(type){
            // Type values other than 1, 2 and 3 match no branch and leave the delete entry as the
            // layout declares it.
            1 ->{
                findViewById<LinearLayout>(R.id.mine_pj_list_delete).visibility = View.VISIBLE
            }
            2 -> {
                findViewById<LinearLayout>(R.id.mine_pj_list_delete).visibility = View.GONE
            }
            3 -> {
                findViewById<LinearLayout>(R.id.mine_pj_list_delete).visibility = View.VISIBLE
            }
        }

        //回复
        findViewById<LinearLayout>(R.id.mine_pj_list_hf).click {
            // function runs before dismiss is requested, so the caller's handling starts while the
            // popup is still showing.
            function("reply")
            dismiss()
        }

        //删除
        findViewById<LinearLayout>(R.id.mine_pj_list_delete).click {
            function("delete")
            dismiss()
        }
    }
}
