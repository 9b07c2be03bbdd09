/*
 * Bottom sheet with five text actions: three only close it, while feedback and about each build a
 * Bundle, add the optional functionType, route to their page and then close.
 */
package com.dorvarex.lib.sdk.utils.extension

import android.content.Context
import android.os.Bundle

import androidx.appcompat.widget.AppCompatTextView

import com.lxj.xpopup.core.BottomPopupView
import com.dorvarex.lib.config.platform.utils.SkipRouterUtil
import com.dorvarex.lib.sdk.R

class ExtensionBottomPop(val ctx: Context, val functionType: Int? = null) :
    BottomPopupView(ctx) {

    /**
     * This layout must contain tvPop, tvService, tvFeedBack, tvAbout and tvCancel, or the
     * findViewById calls in onCreate fail.
     */
    override fun getImplLayoutId(): Int {
        return R.layout.common_bottom_extension_pop
    }

    override fun onCreate() {
        super.onCreate()
        findViewById<AppCompatTextView>(R.id.tvPop).setOnClickListener {
            dismiss()
        }
        findViewById<AppCompatTextView>(R.id.tvService).setOnClickListener {
            dismiss()
        }
        findViewById<AppCompatTextView>(R.id.tvFeedBack).setOnClickListener {
            val bundle  = Bundle()
            // The key is written only when functionType is non-null; otherwise the target page
            // gets an empty bundle.
            functionType?.apply {
                bundle.putInt("functionType", this)
            }
            // Navigation is requested before the sheet starts dismissing.
            SkipRouterUtil.skip("/gkfwtc/feedback",bundle)
            dismiss()
        }
        findViewById<AppCompatTextView>(R.id.tvAbout).setOnClickListener {
            val bundle  = Bundle()
            functionType?.apply {
                bundle.putInt("functionType", this)
            }
            SkipRouterUtil.skip("/gkfwtc/about",bundle)
            dismiss()
        }
        findViewById<AppCompatTextView>(R.id.tvCancel).setOnClickListener {
            dismiss()
        }
    }


}
