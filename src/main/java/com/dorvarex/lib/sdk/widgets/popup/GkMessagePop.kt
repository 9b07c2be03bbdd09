/*
 * A centered popup shows a title, a message, an optional cancel button and a confirm button. The
 * base class inflates the layout named below, and onCreate then fills in the text and wires each
 * button to dismiss the popup before calling its listener, if one was given.
 */
package com.dorvarex.lib.sdk.widgets.popup

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.lxj.xpopup.core.CenterPopupView
import com.dorvarex.lib.sdk.R
import com.dorvarex.lib.sdk.ktext.click
import com.dorvarex.lib.sdk.widgets.popup.interfaces.OnPopCancelListener
import com.dorvarex.lib.sdk.widgets.popup.interfaces.OnPopConfirmListener

/**
 * 通用消息弹窗：标题、内容、取消和确认按钮
 */
class GkMessagePop(
    ctx: Context,
    val title: String?,
    val content: String?,
    val cancelText: String?,
    val confirmText: String?,
    val cancelBack: OnPopCancelListener?,
    val confirmBack: OnPopConfirmListener?
) :
    CenterPopupView(ctx) {


    /**
     * The layout must contain every view id looked up in onCreate.
     */
    override fun getImplLayoutId(): Int {
        return R.layout.common_message_pop
    }

    override fun onCreate() {
        super.onCreate()
        findViewById<TextView>(R.id.tv_title).text = title
        findViewById<TextView>(R.id.tv_content).text = content

        // The close area only dismisses and notifies neither listener.
        findViewById<RelativeLayout>(R.id.layout_close).click {
            dismiss()
        }
        // A null or empty cancel text hides both the cancel button and its divider line.
        if (TextUtils.isEmpty(cancelText)) {
            findViewById<TextView>(R.id.tv_cancel).visibility = GONE
            findViewById<View>(R.id.line_v).visibility = GONE
        } else {
            findViewById<TextView>(R.id.tv_cancel).text = cancelText
            findViewById<TextView>(R.id.tv_cancel).click {
                dismiss()
                cancelBack?.onCancel()
            }
        }

        // Confirm is always shown, even when confirmText is null or empty.
        findViewById<TextView>(R.id.tv_confirm).text = confirmText
        findViewById<TextView>(R.id.tv_confirm).click {
            dismiss()
            confirmBack?.onConfirm()
        }
    }
}
