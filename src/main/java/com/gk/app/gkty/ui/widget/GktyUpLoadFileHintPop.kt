/*
 * Center popup that shows copyUrl and, on confirm, passes it to callback before dismissing; cancel
 * dismisses without calling it.
 */
package com.gk.app.gkty.ui.widget

import android.content.Context

import com.blankj.utilcode.util.LogUtils
import com.gk.app.gkty.R
import com.lxj.xpopup.core.CenterPopupView
import kotlinx.android.synthetic.main.gkty_pop_up_load_file_hint_layout.view.*

/**
for:文件上报成功提示消息
 */

class GktyUpLoadFileHintPop(private val cont: Context, var copyUrl: String,val callback:(url:String)->Unit) :
    CenterPopupView(cont) {

    override fun getImplLayoutId(): Int = R.layout.gkty_pop_up_load_file_hint_layout

    override fun onCreate() {
        super.onCreate()
        tv_cancel.setOnClickListener { dismiss() }

        //点击确定,回传链接
        LogUtils.d("copyUrl:$copyUrl")
        // Read once here, so a later change to copyUrl is not shown but is what confirm passes.
        tv_copy_content.text = copyUrl
        tv_confirm.setOnClickListener {
            callback(copyUrl)
            dismiss()
        }
    }
}
