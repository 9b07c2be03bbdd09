/*
 * A bottom sheet of post management actions driven by a permission list. The essence, top, edit
 * and delete rows are each shown only when their permission is present, and a null list hides all
 * four. The essence and top labels switch between set and cancel wording based on the bean's
 * current state. The top state is read from the page flag or the module flag depending on
 * pageSource. Each row click reports a fixed code with the bean and then closes the sheet: 0
 * essence, 1 top, 2 edit, 3 complaint, 4 delete.
 */
package com.gk.app.gkty.ui.widget

import android.annotation.SuppressLint
import android.content.Context
import android.widget.RelativeLayout
import android.widget.TextView
import com.gk.app.gkty.R
import com.gk.app.gkty.bean.GktyOpeDQesHeadBean
import com.lxj.xpopup.core.BottomPopupView
import com.dorvarex.lib.sdk.ktext.click

@SuppressLint("ViewConstructor")
class GktyOpeDetailMorePop(
    val mContext: Context,
    val bean: GktyOpeDQesHeadBean,
    val power: ArrayList<String>?,
    val pageSource: Int, //0: 按 topStatus 显示置顶文案，其他: 按 moduleTopStatus
    val function: (Int, GktyOpeDQesHeadBean) -> Unit
) : BottomPopupView(mContext) {
    override fun getImplLayoutId() = R.layout.gkty_pop_ope_detail_more

    @SuppressLint("SetTextI18n")
    override fun onCreate() {
        super.onCreate()
        // A null list hides the four rows outright. An empty list takes the else branch, where
        // every contains check fails, so the same rows are hidden there too.
        if (power == null) {
            findViewById<RelativeLayout>(R.id.layout_classic).visibility = GONE
            findViewById<RelativeLayout>(R.id.layout_top).visibility = GONE
            findViewById<RelativeLayout>(R.id.layout_edit).visibility = GONE
            findViewById<RelativeLayout>(R.id.layout_delete).visibility = GONE
        }else{
            //ContentEssence 精华权限 ContentTop 置顶权限
            //ContentEdit 编辑权限 ContentDelete 删除权限
            if (power.contains("ContentEssence")) {
                findViewById<RelativeLayout>(R.id.layout_classic).visibility = VISIBLE
                // An isClassic value of 1 means the post is already essence, so the label offers
                // cancelling it; any other value offers setting it.
                findViewById<TextView>(R.id.tv_classic).text =
                    if (bean.isClassic == 1) "取消精华贴" else "设为精华贴"
            } else {
                findViewById<RelativeLayout>(R.id.layout_classic).visibility = GONE
            }
            if (power.contains("ContentTop")) {
                findViewById<RelativeLayout>(R.id.layout_top).visibility = VISIBLE
                // For example, pageSource 0 with topStatus 1 shows the cancel-top label even when
                // moduleTopStatus is 0.
                if (pageSource == 0) {
                    findViewById<TextView>(R.id.tv_top).text =
                        if (bean.getTopStatus() == 1) "取消置顶" else "设为置顶"
                } else {
                    findViewById<TextView>(R.id.tv_top).text =
                        if (bean.getModuleTopStatus() == 1) "取消置顶" else "设为置顶"
                }
            } else {
                findViewById<RelativeLayout>(R.id.layout_top).visibility = GONE
            }
            if (power.contains("ContentEdit")) {
                findViewById<RelativeLayout>(R.id.layout_edit).visibility = VISIBLE
            } else {
                findViewById<RelativeLayout>(R.id.layout_edit).visibility = GONE
            }
            if (power.contains("ContentDelete")) {
                findViewById<RelativeLayout>(R.id.layout_delete).visibility = VISIBLE
            } else {
                findViewById<RelativeLayout>(R.id.layout_delete).visibility = GONE
            }
        }
        // Listeners are attached to every row whatever its visibility. The complaint row is never
        // toggled here, so its visibility comes from the layout.
        findViewById<RelativeLayout>(R.id.layout_classic).click {
            function(0, bean)
            dismiss()
        }
        findViewById<RelativeLayout>(R.id.layout_top).click {
            function(1, bean)
            dismiss()
        }
        findViewById<RelativeLayout>(R.id.layout_edit).click {
            function(2, bean)
            dismiss()
        }
        findViewById<RelativeLayout>(R.id.layout_complaint).click {
            function(3, bean)
            dismiss()
        }
        findViewById<RelativeLayout>(R.id.layout_delete).click {
            function(4, bean)
            dismiss()
        }
        findViewById<TextView>(R.id.tv_cancel).click {
            dismiss()
        }

    }
}
