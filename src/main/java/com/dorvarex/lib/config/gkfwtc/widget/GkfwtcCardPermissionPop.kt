/*
 * Attached popup that lets the user pick between two values, 1 from tv1 and 0 from tv2, and marks
 * the current status with an image. Picking the value already held in status does nothing.
 * Otherwise the popup closes and call receives the picked value; status itself is never updated
 * here.
 */
package com.dorvarex.lib.config.gkfwtc.widget

import android.content.Context
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.lxj.xpopup.core.AttachPopupView
import com.dorvarex.lib.config.gkfwtc.R

class GkfwtcCardPermissionPop(
    val activity: Context,
    var status: Int?,
    var call:(flag:Int) -> Unit)
    : AttachPopupView(activity) {
    override fun getImplLayoutId(): Int {
        return R.layout.gkfwtc_pop_card_permission
    }

    override fun onCreate() {
        super.onCreate()

        // Only 0 shows img2. A status of 1, null or any other value shows img1, and with null both
        // buttons stay active because null differs from both 1 and 0.
        when (status) {
            0 -> {
                findViewById<AppCompatImageView>(R.id.img2).visibility = View.VISIBLE
            }
            else -> {
                findViewById<AppCompatImageView>(R.id.img1).visibility = View.VISIBLE
            }
        }

        findViewById<AppCompatTextView>(R.id.tv1).setOnClickListener {
            //开放
            if (status != 1) {
                dismiss()
                call(1)
            }
        }

        findViewById<AppCompatTextView>(R.id.tv2).setOnClickListener {
            //不开放
            if (status != 0) {
                dismiss()
                call(0)
            }
        }
    }

}
