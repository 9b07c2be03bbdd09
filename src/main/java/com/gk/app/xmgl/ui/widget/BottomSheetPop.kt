/*
 * A bottom popup that lists listStr in a RecyclerView under a title and pre-selects the first
 * entry equal to selectStr. Confirm passes the adapter's currently selected string to function and
 * then dismisses; cancel only dismisses. The list is sized to at most five rows, and the popup is
 * limited to the window width and 80% of the window height.
 */
package com.gk.app.xmgl.ui.widget

import android.content.Context
import android.text.TextUtils
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.SizeUtils
import com.gk.app.xmgl.R
import com.gk.app.xmgl.ui.adapter.XmglSheetStrAdapter
import com.lxj.xpopup.core.BottomPopupView
import com.lxj.xpopup.util.XPopupUtils
import com.dorvarex.lib.sdk.ktext.click

/**
 * Description: 内置简易列表组件
 */
class BottomSheetPop(
    val ctx: Context, val title: String, val listStr: ArrayList<String>,
    val selectStr: String?, val function: (String) -> Unit
) : BottomPopupView(ctx) {

    /**
     * Set in onCreate, so it must not be read before the popup is created.
     */
    lateinit var mAdapter: XmglSheetStrAdapter

    override fun getImplLayoutId(): Int {
        return R.layout.xmgl_pop_bottom_sheet
    }

    override fun onCreate() {
        super.onCreate()
        findViewById<TextView>(R.id.pop_title).text = title
        // Stays 0 when selectStr is null, empty or absent from the list, so the first row is
        // pre-selected; return@loop leaves run at the first match, so with duplicates the earliest
        // index wins.
        var defPosition = 0
        if (!TextUtils.isEmpty(selectStr)) {
            run loop@{
                listStr.forEachIndexed { index, s ->
                    if (selectStr == s) {
                        defPosition = index
                        return@loop
                    }
                }
            }
        }
        // 60dp per row, capped at five rows: 3 items give 180dp, 8 items give 300dp, and an empty
        // list gives 0.
        val height = SizeUtils.dp2px(60f * (if (listStr.size > 5) 5 else listStr.size))
        // The cast requires the RecyclerView's parent in the layout to be a LinearLayout; writing
        // params back below makes the new height take effect.
        val params = findViewById<RecyclerView>(R.id.pop_rv).layoutParams as LinearLayout.LayoutParams
        params.height = height
        findViewById<RecyclerView>(R.id.pop_rv).layoutParams = params
        val manager = LinearLayoutManager(ctx)
        mAdapter = XmglSheetStrAdapter(context, defPosition)
        findViewById<RecyclerView>(R.id.pop_rv).layoutManager = manager
        findViewById<RecyclerView>(R.id.pop_rv).adapter = mAdapter
        mAdapter.reSetList(listStr)
        findViewById<TextView>(R.id.pop_cancel).click {
            dismiss()
        }
        findViewById<TextView>(R.id.pop_confirm).click {
            // When selectIndex is past the last item, for example on an empty list where size - 1
            // is -1, the click does nothing and the popup stays open.
            if (mAdapter.selectIndex > listStr.size - 1) {
                return@click
            }
            function.invoke(listStr[mAdapter.selectIndex])
            dismiss()
        }
    }

    override fun getMaxWidth(): Int {
        return XPopupUtils.getWindowWidth(ctx)
    }

    override fun getMaxHeight(): Int {
        return (XPopupUtils.getWindowHeight(ctx) * .8).toInt()
    }
}
