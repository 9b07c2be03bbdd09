/*
 * Subclasses ConfirmPopupView to use a layout supplied by the caller, and to set title, content
 * and fixed agree and disagree button texts in one chained call.
 */
package com.dorvarex.lib.config.gkfwtc.widget

import android.content.Context
import androidx.annotation.LayoutRes
import com.lxj.xpopup.impl.ConfirmPopupView

/**
 * 隐私条款确认弹窗：标题、可点击链接的条款内容、同意/不同意按钮。
 * layoutId is the layout the screen names for the popup (gkfwtc_privacy_pop).
 */
class LoginMsgPopupView(context: Context, @LayoutRes val layoutId: Int) : ConfirmPopupView(context) {

    private var hint: CharSequence? = null

    override fun getImplLayoutId(): Int = layoutId

    /**
     * title and content as in the plain confirm popup; hint is kept for the input hint of the
     * popup and is not shown by this one.
     */
    fun setTitleContent(title: CharSequence?, content: CharSequence?, hint: CharSequence?): LoginMsgPopupView {
        this.hint = hint
        // This calls the base class's two-argument setTitleContent, not this three-argument
        // overload.
        setTitleContent(title, content)
        setConfirmText("同意")
        setCancelText("不同意")
        return this
    }
}
