/*
 * Shows a screen started for a result: tapping the start-collect text returns RESULT_OK to the
 * caller and closes it, while the toolbar back area goes through onBackPressed instead, so callers
 * should proceed only on RESULT_OK.
 */
package com.wellenor.prison.ui.activity

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.wellenor.prison.R
import com.wellenor.prison.base.BaseActivity
import com.dorvarex.lib.sdk.ktext.click

/**
 * 人脸识别指引
 */
class FaceGuideActivity : BaseActivity() {

    companion object {

        /**
         * Takes an Activity because startActivityForResult is an Activity method; the caller
         * matches requestCode in its onActivityResult.
         */
        fun launch(context: Activity, requestCode: Int) {
            Intent(context, FaceGuideActivity::class.java).run {
                context.startActivityForResult(this, requestCode)
            }
        }
    }

    /**
     * Ignores whatever data it is given.
     */
    override fun setData(data: Any) {
    }

    override fun initView() {
        setContentView(R.layout.activity_face_guide)
        initToolbar()
        val textView = findViewById<TextView>(R.id.tv_start_collect_face)
        (textView as View).click {
            // Set before finish so the result is delivered to the caller.
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    private fun initToolbar() {
        val titleText = findViewById<TextView>(R.id.tv_main_title)
        // Title text and back icon come from the face library's resources, not this app's R.
        titleText.text = getString(com.gk.lib.face.R.string.face_correct_face_title)
        val iv = findViewById<ImageView>(R.id.iv_toolbar_back)
        iv.setImageResource(com.gk.lib.face.R.mipmap.icon_return_gray)
        val rl = findViewById<RelativeLayout>(R.id.rl_toolbar_back)
        rl.setOnClickListener {
            onBackPressed()
        }
    }
}
