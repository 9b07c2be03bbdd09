/*
 * Shows a bottom sheet listing community entries so the user can pick one, and titles it by the
 * type code (1 community, 2 building number, 3 unit). Tapping a row makes it the checked entry in
 * the adapter's data. Tapping confirm hands every checked entry to the callback and then closes
 * the sheet. The selection is held only in each entry's checked flag, so confirm reads whatever
 * those flags hold when it is tapped.
 */
package com.gk.app.gkty.ui.widget

import android.content.Context
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.gk.app.gkty.R
import com.gk.app.gkty.mvp.bean.GktySelectCommunityBean
import com.gk.app.gkty.ui.adapter.GktySelectCommunityNameAdapter
import com.lxj.xpopup.core.BottomPopupView
import com.dorvarex.lib.sdk.ktext.click

class GktySelectCommunityNamePop(
    val activity: Context,
    val type: Int, // 类型 1:小区 2:楼号 3:单元
    val list: ArrayList<GktySelectCommunityBean>,
    val function: (GktySelectCommunityBean) -> Unit
) : BottomPopupView(activity) {

    override fun getImplLayoutId(): Int {
        return R.layout.gkty_pop_select_community
    }

    override fun onCreate() {
        super.onCreate()
        val tvTitle = findViewById<TextView>(R.id.tv_title)
        tvTitle.text = when (type) {
            1 -> "小区"
            2 -> "楼号"
            3 -> "单元"
            else -> ""
        }

        val tvCancel: TextView = findViewById<TextView>(R.id.tv_cancel)
        tvCancel.click {
            dismiss()
        }

        // The RecyclerView draws no rows until it has a layout manager, so this is set before the
        // adapter is filled.
        findViewById<RecyclerView>(R.id.rv_sel).layoutManager = LinearLayoutManager(activity)
        val mAdapter = GktySelectCommunityNameAdapter(activity)
        findViewById<RecyclerView>(R.id.rv_sel).adapter = mAdapter
        mAdapter.fillList(list)
        // The listener's second argument is compared with each entry's uid, so every entry with
        // that uid becomes checked and all others are cleared; the full refresh then redraws every
        // row's mark.
        mAdapter.setOnItemClickListener { pos, item ->
            mAdapter.dataList.forEach {
                it.checked = it.uid == item
            }
            mAdapter.notifyDataSetChanged()
        }

        val tvConfirm: TextView = findViewById<TextView>(R.id.tv_confirm)
        tvConfirm.click {
            // The callback runs once for each checked entry; if none is checked it never runs, but
            // the sheet still dismisses.
            for (i in 0 until mAdapter.dataList.size) {
                if (mAdapter.dataList[i].checked) {
                    function(mAdapter.dataList[i])
                }
            }
            dismiss()
        }
    }

}
