package com.wellenor.prison.ui.wedgit

import android.content.Context
import android.widget.TextView
import com.lxj.xpopup.core.BottomPopupView
import com.wellenor.prison.R

/**
 * Bottom sheet with a title and two buttons (e.g. "人脸识别失败" with retry / quit). Built with
 * [Builder]; a tap on either button closes the sheet and tells the [NormalPopupCallback].
 */
class BottomConfirmPopup private constructor(context: Context, private val builder: Builder) :
    BottomPopupView(context) {

    /** Told which button closed the sheet; both do nothing unless overridden. */
    open class NormalPopupCallback {
        open fun confirm() {}
        open fun cancel() {}
    }

    override fun getImplLayoutId(): Int = R.layout.prison_popup_bottom_confirm

    override fun onCreate() {
        super.onCreate()
        // A missing title or label shows as empty text.
        findViewById<TextView>(R.id.tv_popup_title).text = builder.title ?: ""
        findViewById<TextView>(R.id.tv_popup_confirm).apply {
            text = builder.confirmStr ?: ""
            setOnClickListener {
                // The sheet is dismissed before the callback runs; with a null callback the tap
                // only closes it.
                dismiss()
                builder.callback?.confirm()
            }
        }
        findViewById<TextView>(R.id.tv_popup_cancel).apply {
            text = builder.cancelStr ?: ""
            setOnClickListener {
                dismiss()
                builder.callback?.cancel()
            }
        }
    }

    /**
     * The popup keeps this builder and reads its fields in onCreate, so a value set after build()
     * but before onCreate still shows.
     */
    class Builder(private val context: Context) {
        internal var title: String? = null
        internal var confirmStr: String? = null
        internal var cancelStr: String? = null
        internal var callback: NormalPopupCallback? = null

        fun title(title: String) = apply { this.title = title }
        fun confirmStr(text: String) = apply { confirmStr = text }
        fun cancelStr(text: String) = apply { cancelStr = text }
        fun popupCallback(callback: NormalPopupCallback) = apply { this.callback = callback }
        fun build() = BottomConfirmPopup(context, this)
    }
}
