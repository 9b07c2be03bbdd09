/*
 * Confirmation screen opened after a meeting request is uploaded; tapping the text view closes it,
 * and any data passed to setData is ignored.
 */
package com.wellenor.prison.ui.activity

import android.view.View
import android.widget.TextView

import com.wellenor.prison.R
import com.wellenor.prison.base.BaseActivity

class AddPrisonSuccessActivity : BaseActivity() {
    override fun getStatusBar(): View {
        return findViewById(R.id.status_bar)
    }

    override fun initView() {
        setContentView(R.layout.activity_add_prison_success)
        findViewById<TextView>(R.id.textView).setOnClickListener {
            finish()
        }
    }

    override fun setData(data: Any) {
    }
}
