/*
 * Recycler holder for a report image cell. It looks up the detail image, the resend view and the
 * delete icon once, at construction, so binding code reuses them.
 */
package com.dorvarex.lib.config.gkfwtc.ui.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.annotation.LayoutRes

import com.dorvarex.lib.config.gkfwtc.R
import com.dorvarex.lib.config.platform.recycler.BaseHolder

class ReportImgHolder(parent: ViewGroup, @LayoutRes resId: Int) : BaseHolder(parent, resId) {
    var imgDetail: ImageView
    var imgResend: View
    var imgDelete: ImageView

    init {
        imgDetail = getView(R.id.report_img_detail)
        imgResend = getView(R.id.report_img_resend)
        imgDelete = getView(R.id.report_img_delete)
    }
}
