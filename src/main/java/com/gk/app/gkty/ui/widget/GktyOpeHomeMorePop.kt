/*
 * Bottom sheet whose rows each report a fixed code from 0 to 6 to the caller's function and then
 * close the sheet; the cancel row closes it without calling back. Three of the row labels are
 * built at creation from the name that GkTyUitls.getNameByPType returns for projectType, so the
 * same layout serves any project type.
 */
package com.gk.app.gkty.ui.widget

import android.content.Context
import android.widget.TextView

import cn.rongcloud.common.agk.GkTyUitls

import com.gk.app.gkty.R
import com.lxj.xpopup.core.BottomPopupView
import com.dorvarex.lib.sdk.ktext.click

class GktyOpeHomeMorePop(
    val activity: Context,
    val projectType: Int,
    val function: (Int) -> Unit
) : BottomPopupView(activity) {

    override fun getImplLayoutId(): Int {
        return R.layout.gkty_pop_ope_plus_more
    }

    override fun onCreate() {
        super.onCreate()
        // The name is looked up once and reused as prefix or suffix in the three label texts
        // below, so every label stays consistent with projectType.
        val name = GkTyUitls.getNameByPType(projectType)
        findViewById<TextView>(R.id.tv_jinghua).click {
            // The callback runs before dismiss, so the caller acts while the sheet is still
            // attached; the codes 0 to 6 follow the row order here and are the only contract the
            // caller sees.
            function(0)
            dismiss()
        }
        findViewById<TextView>(R.id.tv_collect).click {
            function(1)
            dismiss()
        }
        findViewById<TextView>(R.id.tv_project_detail).text = "${name}详情"
        findViewById<TextView>(R.id.tv_project_detail).click {
            function(2)
            dismiss()
        }
        findViewById<TextView>(R.id.tv_my_project).text = "我的${name}"
        findViewById<TextView>(R.id.tv_my_project).click {
            function(3)
            dismiss()
        }
        findViewById<TextView>(R.id.tv_correlation_project).text = "关联${name}"
        findViewById<TextView>(R.id.tv_correlation_project).click {
            function(4)
            dismiss()
        }
        findViewById<TextView>(R.id.tv_czzn).click {
            function(5)
            dismiss()
        }
        findViewById<TextView>(R.id.tv_related_to_me).click {
            function(6)
            dismiss()
        }
        // Cancel is the only row that closes the sheet without invoking function, so the caller
        // gets no code for it.
        findViewById<TextView>(R.id.tv_cancel).click {
            dismiss()
        }
    }
}
