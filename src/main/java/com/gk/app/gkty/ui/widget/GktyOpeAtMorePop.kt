/*
 * A bottom sheet of actions for a post. The blacklist entry is always wired and reports 1. A
 * repair entry (2) or a complaint entry (3) is shown only when both the post type and the caller's
 * permission list allow it. Cancel closes the sheet without calling back.
 */
package com.gk.app.gkty.ui.widget

import android.annotation.SuppressLint
import android.content.Context
import android.widget.TextView
import com.gk.app.gkty.R
import com.lxj.xpopup.core.BottomPopupView
import com.dorvarex.lib.sdk.ktext.click

/**
 * 更多弹窗
 * concontentType 帖子类型 12:投诉 6:报修
 */
@SuppressLint("ViewConstructor")
class GktyOpeAtMorePop(
    val activity: Context,
    val concontentType: Int,
    val powerList: ArrayList<String>?,
    val function: (Int) -> Unit
) : BottomPopupView(activity) {
    override fun getImplLayoutId() = R.layout.gkty_pop_ope_at_more
    override fun onCreate() {
        super.onCreate()
        findViewById<TextView>(R.id.tv_set_blacklist).click {
            function(1)
            dismiss()
        }
        // Type 6 with the LoginManagementUpkeep permission shows the repair entry. For example,
        // type 6 with a null or empty list leaves the entry as the layout declares it and unwired.
        if (concontentType == 6) {
            if (!powerList.isNullOrEmpty()) {
                if (powerList.contains("LoginManagementUpkeep")) {
                    findViewById<TextView>(R.id.tv_set_property_repair).visibility = VISIBLE
                    findViewById<TextView>(R.id.tv_set_property_repair).click {
                        function(2)
                        dismiss()
                    }
                }
            }
        }
        // Type 12 needs LoginManagementComplaint. The type can't be both 6 and 12, so at most one
        // of the two optional entries is shown.
        if (concontentType == 12) {
            if (!powerList.isNullOrEmpty()) {
                if (powerList.contains("LoginManagementComplaint")) {
                    findViewById<TextView>(R.id.tv_set_complain).visibility = VISIBLE
                    findViewById<TextView>(R.id.tv_set_complain).click {
                        function(3)
                        dismiss()
                    }
                }
            }
        }
        findViewById<TextView>(R.id.tv_cancel).click {
            dismiss()
        }
    }
}
