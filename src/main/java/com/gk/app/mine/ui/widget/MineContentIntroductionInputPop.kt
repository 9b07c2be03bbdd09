/*
 * Centered popup with one text field for a channel name; its title is chosen by type, and the
 * field is prefilled from bean's channelName when that is non-null. Confirm closes the dialog
 * first, then shows a toast for blank text or passes type and the entered text to callback.
 */
package com.gk.app.mine.ui.widget

import android.content.Context
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import com.blankj.utilcode.util.ToastUtils
import com.gk.app.mine.R
import com.gk.app.mine.bean.MineChannelData
import com.lxj.xpopup.core.CenterPopupView

class MineContentIntroductionInputPop(
    val activity: Context,
    var type: Int, // 0为添加频道，其他为修改频道名称
    var bean: MineChannelData?,
    var callback: (type: Int, edit: String) -> Unit
) :
    CenterPopupView(activity) {
    override fun getImplLayoutId(): Int {
        return R.layout.mine_pop_content_introduction_input
    }

    override fun onCreate() {
        super.onCreate()
        findViewById<AppCompatTextView>(R.id.tv).text = if (type == 0) "添加频道" else "修改频道名称"
        bean?.channelName?.let {
            findViewById<AppCompatEditText>(R.id.edit).setText(it)
        }
        findViewById<AppCompatTextView>(R.id.tvCancel).setOnClickListener {
            this.dismiss()
        }
        findViewById<AppCompatTextView>(R.id.tvSure).setOnClickListener {
            this.dismiss()
            // isBlank also rejects whitespace-only input, so for example "   " never reaches the
            // callback.
            if (findViewById<AppCompatEditText>(R.id.edit).text.toString().isBlank()) {
                ToastUtils.showShort("请输入频道名称")
                return@setOnClickListener
            }
            callback.invoke(type, findViewById<AppCompatEditText>(R.id.edit).text.toString())
        }
    }

}
