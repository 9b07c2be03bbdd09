/*
 * Shows a bottom sheet that lists the file actions in mList and reports which one the user picks.
 * onCreate builds the adapter, fills it from mList, and wires up the cancel button and item taps.
 * A tap passes the item's name and type to callback as strings, then closes the sheet.
 */
package com.gk.app.gkty.ui.widget

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import cn.rongcloud.rce.kit.agk.bean.FileFunction
import com.blankj.utilcode.util.LogUtils
import com.gk.app.gkty.R
import com.gk.app.gkty.ui.adapter.GktyFileFunctionAdapter
import com.lxj.xpopup.core.BottomPopupView
import kotlinx.android.synthetic.main.gkty_pop_file_more_function_layout.view.*

/**
 * 文档更多功能弹窗
 */
class GktyFileMoreFunctionsPop(
    private val cont: Context,
    var mList: ArrayList<FileFunction>,
    val callback: (name: String, type: String) -> Unit,
) : BottomPopupView(cont) {
    override fun getImplLayoutId(): Int {
        return R.layout.gkty_pop_file_more_function_layout
    }


    // Created in onCreate, so it is null until the popup is first shown.
    private var mAdapter: GktyFileFunctionAdapter? = null

    override fun onCreate() {
        super.onCreate()
        mAdapter = GktyFileFunctionAdapter(cont)
        recyclerView.layoutManager = LinearLayoutManager(cont)
        recyclerView.adapter = mAdapter
        mAdapter?.fillList(mList)
        tv_cancel.setOnClickListener {
            dismiss()
        }
        mAdapter?.setOnItemClickListener {
            LogUtils.d("$it:${mAdapter?.getItem(it)}")
            // The item is looked up again by position for each field, and callback runs before
            // dismiss is requested.
            callback(mAdapter?.getItem(it)?.name.toString(), mAdapter?.getItem(it)?.type.toString())
            dismiss()
        }
    }
}
