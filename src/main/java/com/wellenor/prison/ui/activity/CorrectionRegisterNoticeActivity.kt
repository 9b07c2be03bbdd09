/*
 * Shows a notice for the correction registration state passed in the "registerStatus" extra.
 * States 0 and 1 only set the title. State 2 also reveals a button that opens
 * CorrectionRegisterActivity and finishes this screen. Callers start the screen through launch
 * with the state value.
 */
package com.wellenor.prison.ui.activity

import android.content.Context
import android.content.Intent
import android.view.View

import com.wellenor.prison.R
import com.wellenor.prison.base.BaseActivity
import com.dorvarex.lib.sdk.ktext.click

import kotlinx.android.synthetic.main.activity_con_register_notice.*

class CorrectionRegisterNoticeActivity : BaseActivity() {

    // This is 0 when the extra is missing, so the screen then shows the first status text.
    private var registerStatus: Int = 0

    override fun initView() {
        setContentView(R.layout.activity_con_register_notice)
        this.registerStatus = intent.getIntExtra("registerStatus", 0)
        setToolbar()
        // Any value other than 0, 1 or 2 leaves the title as the layout defines it, and the retry
        // button stays hidden.
        when(registerStatus){
            0 -> tv_title.text = getString(R.string.register_status1)
            1 -> tv_title.text = getString(R.string.register_status2)
            2 -> {
                tv_title.text = getString(R.string.register_status3)
                tv_register_again.visibility = View.VISIBLE
                tv_register_again.click {
                    CorrectionRegisterActivity.launch(this)
                    // Finishing here keeps this notice out of the back stack once registration
                    // starts again.
                    finish()
                }
            }
        }

    }

    override fun setData(data: Any) {

    }

    private fun setToolbar() {
        tv_main_title.text = getString(R.string.correction_register)
        rl_toolbar_back.setOnClickListener { close() }
    }

    override fun getStatusBar(): View {
        return status_bar
    }

    companion object {
        fun launch(context: Context, registerStatus: Int) {
            val intent = Intent(context, CorrectionRegisterNoticeActivity::class.java)
            intent.putExtra("registerStatus", registerStatus)
            context.startActivity(intent)
        }
    }
}
