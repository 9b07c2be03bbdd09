/*
 * Bottom sheet for picking exactly one entry from mList, with a title chosen by type. Tapping a
 * row stores its position in INDEX and moves the single isCheck flag to that entry; the confirm
 * button then passes mList[INDEX] to call and closes the sheet. The list's height is fixed up
 * front to show at most five rows, so longer lists scroll.
 */
package com.gk.app.gkty.ui.widget

import android.content.Context

import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.SizeUtils
import com.gk.app.gkty.R
import com.gk.app.gkty.mvp.bean.GktyPlotListBean
import com.gk.app.gkty.ui.adapter.GktyPlotChooseAdapter
import com.lxj.xpopup.core.BottomPopupView
import com.dorvarex.lib.config.platform.recycler.RecycleViewDivider
import com.dorvarex.lib.config.platform.utils.MyToastUtil

class GktyPlotChoosePop(
    val ctx: Context,
    val type: Int,
    var mList: ArrayList<GktyPlotListBean>,
    var call: (GktyPlotListBean) -> Unit
) : BottomPopupView(ctx) {

    /**
     * -1 marks that no row has been tapped yet; the confirm handler refuses to proceed while it
     * holds this value.
     */
    private var INDEX = -1

    override fun getImplLayoutId(): Int {
        return R.layout.gkty_pop_plot_choose
    }

    override fun onCreate() {
        super.onCreate()
        // A type other than 0, 1 or 2 matches no branch and leaves the title as the layout defines
        // it.
        when (type) {
            0 -> {
                findViewById<AppCompatTextView>(R.id.tvTitle).text = "请选择您的小区"
            }
            1 -> {
                findViewById<AppCompatTextView>(R.id.tvTitle).text = "请选择您的楼栋"
            }
            2 -> {
                findViewById<AppCompatTextView>(R.id.tvTitle).text = "请选择您的单元"
            }
        }
        findViewById<AppCompatTextView>(R.id.tvCancel).setOnClickListener {
            dismiss()
        }
        findViewById<AppCompatTextView>(R.id.tvSure).setOnClickListener {
            // Confirming with nothing picked shows a toast and keeps the sheet open instead of
            // indexing mList with -1.
            if (INDEX == -1) {
                MyToastUtil.show("请选择您的配置")
                return@setOnClickListener
            }
            call(mList[INDEX])
            dismiss()
        }
        val adapter = GktyPlotChooseAdapter()
        findViewById<RecyclerView>(R.id.rlv).addItemDecoration(
            RecycleViewDivider(
                ctx,
                LinearLayoutManager.VERTICAL,
                SizeUtils.dp2px(0.5f),
                resources.getColor(R.color.common_color_FFE9ECF0)
            )
        )
        adapter.addChildClickViewIds(R.id.cltItem)
        // Clearing every flag before setting the tapped one keeps at most one entry checked;
        // notifyDataSetChanged redraws all rows so the old mark disappears.
        adapter.setOnItemChildClickListener { _, _, position ->
            INDEX = position
            mList.forEach {
                it.isCheck = false
            }
            mList[position].isCheck = true
            adapter.notifyDataSetChanged()
        }
        // Caps the visible rows at five: 3 entries give 3 × 57 = 171 dp, while 8 entries give 5 ×
        // 57 = 285 dp and the rest scroll.
        val num = if (mList.size <= 5) {
            mList.size
        } else {
            5
        }
        val height = SizeUtils.dp2px(57f * num)
        val params = findViewById<RecyclerView>(R.id.rlv).layoutParams as ConstraintLayout.LayoutParams
        params.height = height
        findViewById<RecyclerView>(R.id.rlv).layoutParams = params
        val linearLayoutManager = LinearLayoutManager(ctx)
        findViewById<RecyclerView>(R.id.rlv).layoutManager = linearLayoutManager
        findViewById<RecyclerView>(R.id.rlv).adapter = adapter
        adapter.setList(mList)
    }
}
