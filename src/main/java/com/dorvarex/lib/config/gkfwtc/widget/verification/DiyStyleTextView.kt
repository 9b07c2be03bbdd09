/*
 * Colours every regex match in the shown text through clickable spans. The setText override sends
 * all text through setTextStyle, so the spans are built only when text is assigned. Call
 * setColorRegex before setting the text, because changing the regex later does not restyle text
 * already shown. setColorRegex also installs LinkMovementMethod so the spans can receive touches.
 */
package com.dorvarex.lib.config.gkfwtc.widget.verification

import android.content.Context
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.appcompat.widget.AppCompatTextView
import java.util.regex.Pattern

/**
 * @description :正则匹配到的文本变色显示
 */
class DiyStyleTextView : AppCompatTextView {

    private var colorRegex: String = ""

    private var color: Int = 0

    private val indexArr = mutableListOf<Int>()

    private val strArr = mutableListOf<String>()

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    /**
     * 设置样式、颜色变化
     * 参数1 正则表达式 -> 符合条件的文本字符、文字变色
     * 参数2 颜色
     * */
    fun setColorRegex(colorRegex: String, @ColorInt color: Int): DiyStyleTextView {
        movementMethod = LinkMovementMethod.getInstance()
        this.colorRegex = colorRegex
        this.color = color
        return this
    }


    override fun setText(text: CharSequence?, type: TextView.BufferType) {
        // Null text is passed through unchanged without styling.
        super.setText(if (text == null) null else setTextStyle(text, false), type)
    }

    /**
     * 文本处理
     * @param text 文本
     * @param flag 是否赋值到控件上
     */
    fun setTextStyle(text: CharSequence, flag: Boolean): CharSequence {
        // Empty text is returned as given, with no spans.
        if (TextUtils.isEmpty(text)) {
            if (flag) super.setText(text)
            return text
        }
        val style = SpannableStringBuilder(text)
        // With an empty regex the text is copied into a builder with no spans added.
        if (!TextUtils.isEmpty(colorRegex)) {
            indexArr.clear()
            strArr.clear()
            //正则表达式相关代码
            val pattern = Pattern.compile(colorRegex)
            val matcher = pattern.matcher(text)
            // Example: the regex \d+ on "a12b3" records strArr ["12","3"] and indexArr [1,4],
            // giving spans over [1,3) and [4,5).
            while (matcher.find()) {
                //获取可以字段内容
                strArr.add(matcher.group())
                indexArr.add(matcher.start())
            }
            indexArr.forEachIndexed { index, i ->
                style.setSpan(
                    TextViewClickSpan(strArr[index]), i, i + strArr[index].length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        }
        // With flag true the styled result is also assigned to this view; either way the caller
        // receives it.
        if (flag) super.setText(style)
        return style
    }

    private inner class TextViewClickSpan constructor(
        private val clickText: String,
    ) : ClickableSpan() {
        /**
         * The colour is read from the outer view each time the span is drawn, so changing it in
         * setColorRegex recolours existing spans on the next redraw.
         */
        override fun updateDrawState(ds: TextPaint) {
            //设置文本颜色
            ds.color = color
        }

        override fun onClick(widget: View) {
        }
    }

}
