/*
 * Bottom sheet for choosing one reception unit from mList. Tapping a row clears isCheck on every
 * entry, sets it on the tapped one, refreshes the list, shows the nickname in the title and stores
 * the row position in INDEX. Confirm passes the stored entry to call unless nothing was picked or
 * its username equals the logged-in user's, and closes in every case. The list height grows with
 * the entry count, up to five rows.
 */
package com.dorvarex.lib.config.gkfwtc.widget

import android.content.Context
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.rongcloud.rce.kit.agk.bean.GkfwtcUserBean
import cn.rongcloud.rce.kit.agk.util.GkLoginUtils
import com.blankj.utilcode.util.SizeUtils
import com.lxj.xpopup.core.BottomPopupView
import com.dorvarex.lib.config.gkfwtc.R
import com.dorvarex.lib.config.gkfwtc.ui.adapter.GkfwtcOrganizationAdapter
import com.dorvarex.lib.config.platform.recycler.RecycleViewDivider

/**
 * @describe 选择接待单位
 */
class GkfwtcOrganizationPop(
    val ctx: Context,
    var mList: ArrayList<GkfwtcUserBean>,
    var call:(it:GkfwtcUserBean) -> Unit
):BottomPopupView(ctx) {

    /**
     * Position of the picked row in mList; it stays -1 until a row is tapped, so confirming before
     * any tap only closes the sheet.
     */
    var INDEX = -1
    override fun getImplLayoutId(): Int {
        return R.layout.gkfwtc_pop_organization
    }

    override fun onCreate() {
        super.onCreate()

        findViewById<AppCompatTextView>(R.id.tvCancel).setOnClickListener {
            dismiss()
        }

        findViewById<AppCompatTextView>(R.id.tvSure).setOnClickListener {
            if(INDEX!=-1){
                // Choosing the entry whose username matches the current user's name from
                // GkLoginUtils is treated like no choice: the sheet closes and call is skipped.
                if(mList[INDEX].username!= GkLoginUtils.getUserNameInCenter()){
                    call(mList[INDEX])
                }
            }
            dismiss()
        }

        val mAdapter = GkfwtcOrganizationAdapter()

        findViewById<RecyclerView>(R.id.rlv).addItemDecoration(RecycleViewDivider(ctx, DividerItemDecoration.VERTICAL, SizeUtils.dp2px(12f), resources.getColor(R.color.common_color_FFF7F8FA)))

        mAdapter.addChildClickViewIds(R.id.cltItem)
        // Selection is single. The isCheck flags are rewritten on the bean objects inside the
        // caller's own mList, so that state remains on those objects after the sheet closes.
        mAdapter.setOnItemChildClickListener { _, _, i ->

            mList.forEach { bean ->
                bean.isCheck = false
            }
            mList[i].isCheck = true
            mAdapter.notifyDataSetChanged()

            findViewById<AppCompatTextView>(R.id.tvTitle).text = "已选：${mList[i].nickname}"
            INDEX = i

        }

        // Rows shown at once are capped at five: 3 entries give 3, 8 entries give 5, and an empty
        // list gives 0.
        val height = if(mList.size<=5){
            mList.size
        }else{
            5
        }

        // Each row is given 60dp, so 5 rows make 300dp converted to pixels; longer lists scroll
        // inside that height.
        val recyclerViewHeight = SizeUtils.dp2px(60f * height.toFloat())

        // 获取现有的 LayoutParams
        val layoutParams = findViewById<RecyclerView>(R.id.rlv).layoutParams
        // The cast requires the RecyclerView's parent in the layout to be a ConstraintLayout; any
        // other parent throws ClassCastException here.
        val params = layoutParams as ConstraintLayout.LayoutParams
        params.height = recyclerViewHeight

        // 设置新的 LayoutParams
        findViewById<RecyclerView>(R.id.rlv).layoutParams = params

        val manager = LinearLayoutManager(ctx)
        findViewById<RecyclerView>(R.id.rlv).layoutManager = manager
        findViewById<RecyclerView>(R.id.rlv).adapter = mAdapter

        mAdapter.setList(mList)

    }
}
