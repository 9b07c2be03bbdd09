/*
 * Shows a full-width centred confirmation popup with caller-supplied reminder text and agree or
 * deny callbacks. When getMoneyType is 2, it also sets a fixed title and shows a second message.
 */
package com.wellenor.prison.ui.wedgit

import android.app.Activity
import android.view.View
import com.aries.ui.view.radius.RadiusTextView
import android.widget.TextView
import com.wellenor.prison.R
import com.lxj.xpopup.core.CenterPopupView
import com.lxj.xpopup.util.XPopupUtils

class PromptDiplDialog(
    val activity: Activity,
    private val getMoneyType: Int,
    private val remindMessage: String,
    private val remindMessage2: String?,
    private val agree: () -> Unit,
    private val deny: () -> Unit
) : CenterPopupView(activity) {
    override fun getImplLayoutId(): Int {
        return R.layout.dialog_prompt
    }

    override fun onCreate() {
        super.onCreate()
        // In the other branch, tv_title and tv_content2 keep whatever the layout defines.
        if (getMoneyType == 2) {
            findViewById<TextView>(R.id.tv_title).text = "预约押金提醒"
            findViewById<TextView>(R.id.tv_content).text = remindMessage
            findViewById<RadiusTextView>(R.id.tv_content2).visibility = View.VISIBLE
            // A null remindMessage2 is passed to setText as null, which TextView shows as empty
            // text.
            findViewById<RadiusTextView>(R.id.tv_content2).text = remindMessage2
        } else {
            findViewById<TextView>(R.id.tv_content).text = remindMessage
        }

        // Each button dismisses first, then runs its callback.
        findViewById<TextView>(R.id.tv_agree).setOnClickListener {
            dismiss()
            agree()
        }
        findViewById<TextView>(R.id.tv_un_agree).setOnClickListener {
            dismiss()
            deny()
        }
    }

    override fun getMaxWidth(): Int = XPopupUtils.getWindowWidth(context)

}
