/*
 * Full-width center popup that describes the feature and reports the user's choice through
 * function as a code: 1 for the 《操作指南》 link, 2 for the create row and 3 for the join row. Every
 * action dismisses the popup before invoking function. The close icon only dismisses and sends no
 * code.
 */
package com.gk.app.gkhw.ui.widget

import android.app.Activity
import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView

import com.gk.app.gkhw.R
import com.lxj.xpopup.core.CenterPopupView
import com.lxj.xpopup.util.XPopupUtils
import com.dorvarex.lib.sdk.ktext.click

/**
 * 引导弹窗
 */
class GkhwGuidePop(val activity: Activity, val function: (type:Int) -> Unit) : CenterPopupView(activity) {

    override fun getImplLayoutId(): Int {
        return R.layout.gkhw_pop_guide_layout
    }

    override fun onCreate() {
        super.onCreate()
        val oldText =
            "无人值守接待，全程无纸化，自动建群，全流程二维码扫一扫管理，具体功能详见《操作指南》。"
        val builder = SpannableStringBuilder(oldText)
        // 《操作指南》 part, excluding the trailing full stop
        builder.setSpan(object : NoLineClickSpan() {
            override fun onClick(widget: View) {
                dismiss()
                function(1)
            }
        }, oldText.length - 7, oldText.length - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        // Colors exactly the same range that the clickable span covers.
        builder.setSpan(
            ForegroundColorSpan(Color.parseColor("#0675FF")),
            oldText.length - 7,
            oldText.length - 1,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // Without LinkMovementMethod, the TextView would not deliver taps to the clickable span.
        findViewById<TextView>(R.id.gkhw_guide_hint).movementMethod =
            LinkMovementMethod.getInstance()
        findViewById<TextView>(R.id.gkhw_guide_hint).text = builder
        findViewById<RelativeLayout>(R.id.gkhw_guide_create_layout).click {
            dismiss()
            function(2)
        }

        findViewById<RelativeLayout>(R.id.gkhw_guide_join_layout).click {
            dismiss()
            function(3)
        }

        findViewById<AppCompatImageView>(R.id.gkhw_guide_close).click {
            dismiss()
        }
    }

    override fun getMaxWidth(): Int {
        // Lets the popup grow as wide as the window.
        return XPopupUtils.getWindowWidth(context);
    }

}
