/*
 * Shows the fee details carried in a FeeMessage extra, with a row that passes the phone number to
 * GkUtils.doCallAidl and a button that closes the screen.
 */
package com.wellenor.prison.ui.activity

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat

import com.githang.statusbar.StatusBarCompat
import com.wellenor.prison.R
import com.dorvarex.lib.config.gkfwtc.mvp.bean.FeeMessage
import com.dorvarex.lib.sdk.utils.GkUtils

import kotlinx.android.synthetic.main.activity_fee.*

class FeeActivity : AppCompatActivity() {

    private var feeMessage: FeeMessage? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarCompat.setStatusBarColor(this, ContextCompat.getColor(this, R.color.white))
        setContentView(R.layout.activity_fee)
        // A missing or mistyped extra is replaced by an empty FeeMessage, and every null field
        // below is shown as an empty string.
        this.feeMessage = intent.extras?.getSerializable("feeMessage") as? FeeMessage ?: (FeeMessage())

        tv_fee_total.text = feeMessage?.fee ?: ""
        tv_apply_time.text = feeMessage?.applyTime ?: ""
        tv_meeting_time.text = feeMessage?.meetingTime ?: ""
        tv_fee.text = feeMessage?.expense ?: ""
        tv_phone.text = feeMessage?.phone ?: ""
        tv_remind.text = feeMessage?.remindTip ?: ""

        ll_call.setOnClickListener { _ ->
            GkUtils.doCallAidl(this,feeMessage?.phone)
        }
        tv_sure.setOnClickListener { _ ->
            finish()
        }
    }
}
