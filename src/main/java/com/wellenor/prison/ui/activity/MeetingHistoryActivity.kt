/*
 * Hosts a MeetingHistoryFragment in a container. An integer type travels from launch as the "type"
 * intent extra and on to the fragment builder. setupComponent injects dependencies through the
 * application component with an ApiModule bound to this activity. initView then sets the layout
 * and toolbar, and after that adds the fragment.
 */
package com.wellenor.prison.ui.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.wellenor.prison.R
import com.wellenor.prison.base.BaseActivity
import com.wellenor.prison.base.PrisonReleaseApplication
import com.wellenor.prison.di.module.ApiModule
import com.wellenor.prison.ui.fragment.MeetingHistoryFragment

class MeetingHistoryActivity : BaseActivity() {

    companion object {
        /**
         * The caller's type is read back in initView, and 0 is used if the extra is absent.
         */
        fun launch(context: Context, type: Int) {
            context.startActivity(
                Intent(
                    context,
                    MeetingHistoryActivity::class.java
                ).putExtra("type", type)
            )
        }

    }

    override fun setData(data: Any) {
    }

    override fun setupComponent() {
        PrisonReleaseApplication.instance.baseComponent.plus(ApiModule(this)).inject(this)
    }

    override fun getStatusBar(): View {
        return findViewById(R.id.status_bar)
    }

    override fun initView() {
        // The layout must be set first because the toolbar setup and the fragment container look
        // up views by id.
        setContentView(R.layout.activity_meeting_history)
        setToolbar()
        val type = intent.getIntExtra("type", 0)
        val meetingHistoryFragment = MeetingHistoryFragment.Builder().type(type).build()
        supportFragmentManager.beginTransaction().add(R.id.fl_container, meetingHistoryFragment)
            .commit()
    }

    @SuppressLint("PrivateResource")
    private fun setToolbar() {
        findViewById<TextView>(R.id.tv_main_title).text = getString(R.string.meeting_history)
        findViewById<ImageView>(R.id.iv_toolbar_back).setImageResource(R.mipmap.icon_return_gray)
        // Tapping the back area calls close() instead of relying on the system back handling.
        findViewById<RelativeLayout>(R.id.rl_toolbar_back).setOnClickListener { close() }
    }
}
