/*
 * Shows the bind-prisoner status screen: a fixed title, a fixed approved-status message and a back
 * button that closes it. setupComponent injects through the application's base component plus an
 * ApiModule for this activity. The companion starts the screen normally, from an Intent the caller
 * builds, or as the root of a fresh task.
 */
package com.wellenor.prison.ui.activity

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import com.wellenor.prison.R
import com.wellenor.prison.base.BaseActivity
import com.wellenor.prison.base.PrisonReleaseApplication
import com.wellenor.prison.di.module.ApiModule

class FamilyAuthenticationActivity: BaseActivity(){

    var type: Int = 0

    override fun getStatusBar(): View = findViewById(R.id.status_bar)


    override fun setupComponent() {
        PrisonReleaseApplication.instance.baseComponent.plus(ApiModule(this)).inject(this)
    }

    override fun initView() {
        setContentView(R.layout.activity_bind_prisoner_status)
        initToolbar()
    }

    private fun initToolbar() {
        findViewById<TextView>(R.id.tv_main_title).text = getString(R.string.bind_prisoner)
        val tvBindStatus = findViewById<TextView>(R.id.tv_bind_status)
        tvBindStatus.text = getString(R.string.application_approved_context)
        findViewById<RelativeLayout>(R.id.rl_toolbar_back).setOnClickListener{ close()}
    }

    override fun setData(data: Any) {

    }

    companion object {
        fun launch(context: Context){
            val intent = Intent(context, FamilyAuthenticationActivity::class.java)
            context.startActivity(intent)
        }

        /**
         * Starts the Intent exactly as given, so its target and extras come from the caller, not
         * from this class.
         */
        fun launch(context: Context,intent: Intent){
          context.startActivity(intent)
        }

        fun launchClearTask(context:Context){
            val intent = Intent(context, FamilyAuthenticationActivity::class.java)
            // Assigning flags drops any earlier ones, so it must come before addFlags. CLEAR_TASK
            // only acts together with NEW_TASK, which clears the task and leaves this screen as
            // its root.
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }

}
