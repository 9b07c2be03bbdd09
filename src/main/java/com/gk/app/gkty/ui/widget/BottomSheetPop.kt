/*
 * Bottom popup that lists GktyUpkeepTypeBean options for multi-select, with selection state kept
 * in each item's isSelect flag. onCreate pre-marks items whose id appears in selectData, sizes the
 * list and hands the items to GktySheetStrAdapter. On confirm it passes the adapter's selected
 * items with non-empty ids to function, then dismisses.
 */
package com.gk.app.gkty.ui.widget

import android.content.Context
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.SizeUtils
import com.gk.app.gkty.R
import com.gk.app.gkty.bean.GktyUpkeepTypeBean
import com.gk.app.gkty.ui.adapter.GktySheetStrAdapter
import com.lxj.xpopup.core.BottomPopupView
import com.lxj.xpopup.util.XPopupUtils
import com.dorvarex.lib.sdk.ktext.click
import kotlinx.android.synthetic.main.gkty_pop_bottom_sheet.view.*

class BottomSheetPop(
    val ctx: Context, val title: String, val list: ArrayList<GktyUpkeepTypeBean>,
    val selectData: ArrayList<GktyUpkeepTypeBean>, val function: (ArrayList<GktyUpkeepTypeBean>) -> Unit,
) : BottomPopupView(ctx) {

    private var currSelectCount = 0
    lateinit var mAdapter: GktySheetStrAdapter
    // Holds ids taken from selectData; items with a null id are skipped.
    private var selectIdData = arrayListOf<String>()

    override fun getImplLayoutId(): Int {
        return R.layout.gkty_pop_bottom_sheet
    }

    override fun onCreate() {
        super.onCreate()

        selectIdData.clear()
        pop_title.text = title

        selectData.forEach {
            if (it.id == null) return@forEach
            selectIdData.add(it.id!!)
        }

        // Marking only sets isSelect to true, so list items already flagged but absent from
        // selectData stay flagged and are not counted.
        if (selectIdData.size > 0) {
            list.forEach {
                if (selectIdData.contains(it.id)) {
                    it.isSelect = true
                    currSelectCount++
                }
            }
        }

        // Shows at most seven 60dp rows before scrolling: 3 items give 180dp and 10 give 420dp,
        // while an empty list gives height 0.
        var listHeight = SizeUtils.dp2px((if (list.size > 7) 7 else list.size) * 60F)

        // The cast requires pop_rv's layout params to be LinearLayout.LayoutParams; any other type
        // throws ClassCastException.
        pop_rv.layoutParams = pop_rv.layoutParams.apply {
            (this as LinearLayout.LayoutParams).height = listHeight
        }

        val rvManager = LinearLayoutManager(ctx)
        // The pre-selected count is given to the adapter only at construction.
        mAdapter = GktySheetStrAdapter(context, currSelectCount)
        pop_rv.layoutManager = rvManager
        pop_rv.adapter = mAdapter
        mAdapter.reSetList(list)

        pop_cancel.click {
            dismiss()
        }
        pop_confirm.click {
            val listSelect = arrayListOf<GktyUpkeepTypeBean>()
            // Reads the adapter's dataList rather than list, so it reflects toggles made in the
            // popup.
            mAdapter.dataList.forEach {
                if (it.isSelect && !it.id.isNullOrEmpty()) {
                    listSelect.add(it)
                }
            }

            function(listSelect)
            dismiss()
        }
    }

    override fun getMaxWidth(): Int {
        return XPopupUtils.getWindowWidth(ctx)
    }

    override fun getMaxHeight(): Int {
        // Caps the popup at 80% of the window height.
        return (XPopupUtils.getWindowHeight(ctx) * 0.8).toInt()
    }
}
