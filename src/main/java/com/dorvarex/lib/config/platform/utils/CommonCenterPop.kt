/*
 * Shows a centered dialog with a message, an optional title, an optional cancel button and a
 * confirm button. Each button runs its callback and then dismisses the dialog. A null title or a
 * null cancel text hides that view.
 */
package com.dorvarex.lib.config.platform.utils

import android.app.Activity
import androidx.appcompat.widget.AppCompatTextView
import com.lxj.xpopup.core.CenterPopupView
import com.dorvarex.lib.config.platform.R

/**
 *  中心弹窗
 */
class CommonCenterPop(
    var activity: Activity,
    var title: CharSequence?,
    var message: CharSequence,
    var confirmBt: String,
    var cancelBt: String?,
    var confirmListener: () -> Unit,
    var cancelListener: (() -> Unit)?
) :
    CenterPopupView(activity) {

    /**
     * The title, message and both buttons used in onCreate are looked up by id in this layout.
     */
    override fun getImplLayoutId(): Int {
        return R.layout.common_pop_center
    }

    override fun onCreate() {
        super.onCreate()
        // A null title hides the title view. Any non-null value, even an empty one, keeps it
        // visible.
        if (title == null) {
            findViewById<AppCompatTextView>(R.id.tvTitle).visibility = GONE
        } else {
            findViewById<AppCompatTextView>(R.id.tvTitle).text = title
        }
        findViewById<AppCompatTextView>(R.id.tv).text = message
        // A null cancelBt hides the cancel button and never attaches its listener, so
        // cancelListener is not called. When the button is shown, cancelListener may still be
        // null, and then a tap only dismisses.
        if (cancelBt == null) {
            findViewById<AppCompatTextView>(R.id.tvCancel).visibility = GONE
        } else {
            findViewById<AppCompatTextView>(R.id.tvCancel).text = cancelBt
            findViewById<AppCompatTextView>(R.id.tvCancel).setOnClickListener {
                cancelListener?.invoke()
                dismiss()
            }
        }
        findViewById<AppCompatTextView>(R.id.tvSure).text = confirmBt
        // The confirm button is always shown. Its callback runs before dismiss().
        findViewById<AppCompatTextView>(R.id.tvSure).setOnClickListener {
            confirmListener.invoke()
            dismiss()
        }
    }
}
