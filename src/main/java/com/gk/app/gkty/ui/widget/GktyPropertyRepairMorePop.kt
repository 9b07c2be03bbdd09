/*
 * Anchored menu for a repair item offering delete and complain actions; the edit row is always
 * hidden. Each remaining row is shown only when its flag in bean equals 1, and tapping it passes
 * "delete" or "complain" to function, then dismisses.
 */
package com.gk.app.gkty.ui.widget

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import com.gk.app.gkty.R
import com.gk.app.gkty.bean.GktyOpeRepairItemBean
import com.lxj.xpopup.core.AttachPopupView
import com.dorvarex.lib.sdk.ktext.click

class GktyPropertyRepairMorePop(val activity: Context, val bean:GktyOpeRepairItemBean, val function:(String)->Unit):AttachPopupView(activity){
    override fun getImplLayoutId(): Int {
        return R.layout.gkty_pop_ope_more
    }
    override fun onCreate() {
        super.onCreate()
        findViewById<LinearLayout>(R.id.ll_edit).visibility = View.GONE

        // Any value other than 1, such as 0, hides the row, so the click handler set below is
        // still attached but cannot be reached.
        if (bean.canComplain==1){//是否可以投诉
            findViewById<LinearLayout>(R.id.ll_complain).visibility = View.VISIBLE
        }else{
            findViewById<LinearLayout>(R.id.ll_complain).visibility = View.GONE
        }

        if (bean.canDelete==1){//是否有删除权限
            findViewById<LinearLayout>(R.id.ll_delete).visibility = View.VISIBLE
        }else{
            findViewById<LinearLayout>(R.id.ll_delete).visibility = View.GONE
        }

        findViewById<LinearLayout>(R.id.ll_delete).click {
            function("delete")
            dismiss()
        }
        findViewById<LinearLayout>(R.id.ll_complain).click {
            function("complain")
            dismiss()
        }
    }
}
