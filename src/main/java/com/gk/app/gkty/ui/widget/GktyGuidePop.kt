/*
 * Centre dialog that introduces the service for one project type and sends the user to one of
 * three actions. onCreate fills the title, hint and button texts from the name returned for
 * projectType. Each action closes the dialog, then calls function with a code: 1 for the guide
 * link, 2 for create and 3 for join. The close button only dismisses.
 */
package com.gk.app.gkty.ui.widget

import android.app.Activity
import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.view.View
import cn.rongcloud.common.agk.GkTyUitls
import com.gk.app.gkty.R
import com.lxj.xpopup.core.CenterPopupView
import com.lxj.xpopup.util.XPopupUtils
import com.dorvarex.lib.sdk.ktext.click
import com.dorvarex.lib.sdk.widgets.GkNolineClickSpan
import kotlinx.android.synthetic.main.gkty_pop_guide_layout.view.*

class GktyGuidePop(val activity: Activity, val projectType: Int,val function: (type: Int) -> Unit) : CenterPopupView(activity) {

    override fun getImplLayoutId(): Int {
        return R.layout.gkty_pop_guide_layout
    }

    override fun onCreate() {
        super.onCreate()
        val nameByPType = GkTyUitls.getNameByPType(projectType)
        tvTitle.text = "您免费的${nameByPType}服务管家"
        val content =
            "有问必答的服务${nameByPType}，丰富的知识宝库，自动建群，全流程二维码扫一扫管理，具体功能详见《操作指南》。"
        val spannable = SpannableStringBuilder(content)
        // 末尾的《操作指南》可点击并着色
        spannable.setSpan(object : GkNolineClickSpan() {
            override fun onClick(widget: View) {
                dismiss()
                function(1)
            }
        }, content.length - 7, content.length - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        // Same range as the click span. The content ends with the six characters of 《操作指南》 plus a
        // final 。, so length - 7 to length - 1 covers just the bracketed title and leaves the full
        // stop uncoloured and not clickable.
        spannable.setSpan(
            ForegroundColorSpan(Color.parseColor("#0675FF")),
            content.length - 7,
            content.length - 1,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // Without LinkMovementMethod, the TextView would not pass taps to the click span.
        gksq_guide_hint.movementMethod = LinkMovementMethod.getInstance()
        gksq_guide_hint.text = spannable
        gksq_guide_operate_layout.text = "创建${nameByPType}"
        gksq_guide_operate_layout.click {
            dismiss()
            function(2)
        }
        gksq_guide_join_layout.text = "参与${nameByPType}"
        gksq_guide_join_layout.click {
            dismiss()
            function(3)
        }
        gksq_guide_close.click {

            dismiss()

        }
    }

    // Lets the dialog be as wide as the whole window.
    override fun getMaxWidth(): Int {
        return XPopupUtils.getWindowWidth(context)
    }


}
