/*
 * A bottom sheet that shows SrysCaseAreaBackBean entries in a four-column grid and lets the user
 * keep a single choice until they confirm it. A tap sets the `selected` flag on the matching
 * entries and copies the tapped entry's id and item into resultBean. The confirm button passes
 * resultBean to resultInvoke and dismisses. resetSelectId marks a preselected entry by id.
 */
package com.gk.app.srys.ui.widget

import android.content.Context
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.gk.app.srys.R
import com.gk.app.srys.bean.SrysCaseAreaBackBean
import com.gk.app.srys.ui.adapter.SrysAuditAdapter
import com.lxj.xpopup.core.BottomPopupView
import com.dorvarex.lib.sdk.ktext.click

/**
 * 审查部门 pop
 */
class SrysDepartmentPop(val ctx: Context, val data: List<SrysCaseAreaBackBean>, val resultInvoke:(SrysCaseAreaBackBean)->Unit):
    BottomPopupView(ctx) {



    override fun getImplLayoutId(): Int = R.layout.srys_pop_department

    /**
     * Holds the pending choice until confirm. If the user confirms without tapping an entry and
     * without a prior resetSelectId call, the callback gets this default-constructed bean.
     */
    private val resultBean = SrysCaseAreaBackBean()

    private val adapter: SrysAuditAdapter by lazy {
        SrysAuditAdapter()
    }

    override fun onCreate() {
        super.onCreate()
        findViewById<RecyclerView>(R.id.rv_department).setHasFixedSize(true)
        findViewById<RecyclerView>(R.id.rv_department).layoutManager = GridLayoutManager(ctx,4)
        findViewById<RecyclerView>(R.id.rv_department).adapter = adapter
        adapter?.setmListener(object : SrysAuditAdapter.OnItemClickListener {
            override fun onClickListener(convertView: View, t: SrysCaseAreaBackBean) {
                // Selection here is matched on `item`, not `id`, so every entry whose item equals
                // the tapped one is marked selected.
                adapter?.data?.forEach { it.selected = it.item == t.item }
                adapter?.notifyDataSetChanged()
                resultBean.id = t.id
                resultBean.item = t.item
            }

        })
        adapter.setList(data)
        findViewById<RelativeLayout>(R.id.layout_address_close).click {
            dismiss()
        }
        findViewById<TextView>(R.id.tv_determine).click {
            resultInvoke.invoke(resultBean)
            dismiss()
        }
    }

    /**
     * 重置默认选中项
     */
    fun resetSelectId(selectedId: Int) {
        // Matching here is by id. If no entry has selectedId, for example 3, resultBean.id still
        // becomes 3, its item keeps its previous value and no entry is selected.
        resultBean.id = selectedId
        data.forEach {
            it.selected = it.id == selectedId
            if (it.selected) resultBean.item = it.item
        }
        adapter.notifyDataSetChanged()
    }
}
