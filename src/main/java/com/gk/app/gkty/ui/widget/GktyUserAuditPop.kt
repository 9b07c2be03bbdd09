/*
 * Center popup asking for review text: a counter shows the typed length out of 30, cancel closes
 * it, and confirm closes it and passes the text to function only when it is non-empty.
 */
package com.gk.app.gkty.ui.widget

import android.app.Activity
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.widget.TextView

import androidx.appcompat.widget.AppCompatEditText

import com.gk.app.gkty.R
import com.lxj.xpopup.core.CenterPopupView
import com.dorvarex.lib.sdk.ktext.click

/**
for:提交审核 输入审核信息弹窗
 */

class GktyUserAuditPop(val activity: Activity, val function: (String) -> Unit) : CenterPopupView(activity) {
    override fun getImplLayoutId(): Int {
        return R.layout.gkty_pop_user_audit
    }

    override fun onCreate() {
        super.onCreate()
        // The counter is refreshed after every edit, for example five characters show 5/30; this
        // code shows the 30 but does not cap the input itself.
        findViewById<AppCompatEditText>(R.id.et_pop_input).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                val etCount = findViewById<TextView>(R.id.count_pop_input)
                if (TextUtils.isEmpty(s)) {
                    etCount.text = "0/30"
                } else {
                    etCount.text = "${s.length}/30"
                }
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }
        })

        val tvCancel = findViewById<TextView>(R.id.tv_pop_cancel)
        tvCancel.click {
            dismiss()
        }

        val tv = findViewById<TextView>(R.id.tv_pop_confirm)
        tv.click {
            val text = findViewById<AppCompatEditText>(R.id.et_pop_input).text.toString()
            // Empty input keeps the popup open and skips function; the text is not trimmed, so
            // spaces alone count as non-empty.
            if (!TextUtils.isEmpty(text)) {
                dismiss()
                function(text)
            }

        }


    }
}
