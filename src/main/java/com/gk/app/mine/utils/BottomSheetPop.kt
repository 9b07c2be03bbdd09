/*
 * Shows a titled, scrollable list in a bottom popup and reports one chosen entry. onCreate runs
 * after the layout from getImplLayoutId is inflated: it finds the starting index by name, sizes
 * and fills the list, and wires the two buttons. Confirm reads the adapter's selectIndex, passes
 * that list entry to function and dismisses the popup; cancel only dismisses and never calls
 * function.
 */
package com.gk.app.mine.utils

import android.content.Context
import android.text.TextUtils
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.SizeUtils
import com.gk.app.mine.R
import com.gk.app.mine.bean.MineInstitutionTypeData
import com.gk.app.mine.ui.adapter.MineSheetStrAdapter
import com.lxj.xpopup.core.BottomPopupView
import com.lxj.xpopup.util.XPopupUtils
import com.dorvarex.lib.sdk.ktext.click

class BottomSheetPop(val ctx: Context, val title: String, val list: ArrayList<MineInstitutionTypeData>,
                     val selectData:String?, val function: (MineInstitutionTypeData) -> Unit)
    : BottomPopupView(ctx) {


    lateinit var mAdapter: MineSheetStrAdapter

    override fun getImplLayoutId(): Int {
        return R.layout.mine_pop_bottom_sheet
    }

    override fun onCreate() {
        super.onCreate()

        findViewById<TextView>(R.id.pop_title).text = title

        // Preselect the first entry whose name matches selectData
        var selectInt = 0;
        // With selectData null or empty, or with no matching name, selectInt stays 0; if several
        // entries share the name, the first one wins.
        if(!TextUtils.isEmpty(selectData)){
            for ((index, stateBean) in list.withIndex()) {
                if(selectData == stateBean.name){
                    selectInt = index
                    break
                }
            }
        }

        // Show at most five rows of 60dp each
        val height = SizeUtils.dp2px(( if (list.size <= 5) list.size else 5 ) * 60F)
        // Three entries give 180dp and eight give 300dp. The cast requires the RecyclerView's
        // parent to supply LinearLayout params.
        findViewById<RecyclerView>(R.id.pop_rv).layoutParams = (findViewById<RecyclerView>(R.id.pop_rv).layoutParams as LinearLayout.LayoutParams).apply {
            this.height = height
        }

        val layoutManager = LinearLayoutManager(ctx)

        mAdapter = MineSheetStrAdapter(context, selectInt)
        findViewById<RecyclerView>(R.id.pop_rv).layoutManager = layoutManager
        findViewById<RecyclerView>(R.id.pop_rv).adapter = mAdapter
        mAdapter.reSetList(list)

        findViewById<TextView>(R.id.pop_cancel).click {
            dismiss()
        }

        findViewById<TextView>(R.id.pop_confirm).click {
            // An empty list still starts at index 0, which is greater than -1 here, so confirm
            // does nothing and the popup stays open.
            if(mAdapter.selectIndex > (list.size -1 )){
                return@click
            }
            val selectData = list.get(mAdapter.selectIndex)

            function(selectData)

            dismiss()
        }
    }

    /**
     * The width may span the whole window, while the height is capped at 80% of the window height.
     */
    override fun getMaxWidth(): Int {
        return (XPopupUtils.getWindowWidth(ctx)).toInt()
    }
    override fun getMaxHeight(): Int {
        return (XPopupUtils.getWindowHeight(ctx) * .8).toInt()
    }
}
