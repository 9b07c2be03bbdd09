/*
 * Shows a centered popup with example kinship-proof materials. onCreate fills four text views,
 * each with a bold label followed by a plain description, through setSpannableString. The confirm
 * button closes the popup.
 */
package com.wellenor.prison.ui.wedgit

import android.content.Context
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.style.StyleSpan
import android.widget.TextView
import com.wellenor.prison.R
import com.lxj.xpopup.core.CenterPopupView
import com.dorvarex.lib.sdk.ktext.click

/**
 * 亲属关系案例pop
 */
class RelationShipPop(context: Context) : CenterPopupView(context) {

    /**
     * The popup base class inflates this layout, and every view id looked up in onCreate must
     * exist in it.
     */
    override fun getImplLayoutId(): Int {
        return R.layout.prison_dialog_examples_relationship
    }

    override fun onCreate() {
        super.onCreate()
        val tvConfirm = findViewById<TextView>(R.id.tv_confirm)
        // Tapping confirm only dismisses the popup and passes no result back.
        tvConfirm.click {
            dismiss()
        }

        val textView1 = findViewById<TextView>(R.id.text_view1)
        val text1 = "同一户口本材料说明："
        val content1 = "户主页、服刑人员页、申请人页。"
        setSpannableString(text1, content1, textView1)

        val textView2 = findViewById<TextView>(R.id.text_view2)
        val text2 = "已分户亲属材料说明："
        val content2 = "分户前的户口本页面或由公安机关出具的社会关系证明。"
        setSpannableString(text2, content2, textView2)


        val textView3 = findViewById<TextView>(R.id.text_view3)
        val text3 = "不在同一户口本材料说明："
        val content3 = "由公安机关出具的社会关系证明或独生子女证、出生证。"
        setSpannableString(text3, content3, textView3)


        val textView4 = findViewById<TextView>(R.id.text_view4)
        val text4 = "夫妻关系材料说明："
        val content4 = "结婚证带夫妻照页、结婚证带夫妻双方信息页。"
        setSpannableString(text4, content4, textView4)
    }

    /**
     * 设置样式文字
     */
    private fun setSpannableString(text1: String, text2: String,
                                   textView: TextView) {
        // Only the label text1 is bold, from index 0 to its full length. For example, all of
        // "夫妻关系材料说明：" is bold.
        val spannableString = SpannableString(text1)
        val styleSpan = StyleSpan(Typeface.BOLD)
        // The exclusive end means characters added at the span's end are not bold, so text2 stays
        // regular.
        spannableString.setSpan(styleSpan, 0,
                spannableString.length,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        textView.text = spannableString
        // Appending keeps the bold label already set and adds text2 after it.
        textView.append(text2)
    }
}
