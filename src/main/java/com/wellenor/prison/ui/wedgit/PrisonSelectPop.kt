/*
 * Anchored popup that lists Bind entries in a RecyclerView and passes the tapped entry to the
 * supplied callback. The caller hands in the list through setData, and the adapter reads it when
 * initPopupContent runs. Checked entries show the select icon and the select text color.
 */
package com.wellenor.prison.ui.wedgit

import android.content.Context
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.wellenor.prison.R
import com.wellenor.prison.bean.info.Bind
import com.lxj.xpopup.core.AttachPopupView

/**
 * @ClassName: PrisonSelectPop
 */
class PrisonSelectPop(context: Context, unit: (Bind) -> Unit) : AttachPopupView(context) {

    private val mUnit = unit

    private val mContext = context

    private var mList : MutableList<Bind> = mutableListOf()

    private val mAdapter = object : BaseQuickAdapter<Bind,BaseViewHolder>(R.layout.prison_item_prison){
            override fun convert(helper: BaseViewHolder, item: Bind) {
                helper.setText(R.id.tv_prison_name, item.prisonerName)
                helper.setGone(R.id.iv_select, !item.isCheck)
                // setGone hides the line when its flag is true, so only the row at position 0
                // keeps view_line.
                helper.setGone(R.id.view_line, helper.adapterPosition != 0)
                val select = ContextCompat.getColor(mContext, R.color.common_color_FF127BF3)
                val text = ContextCompat.getColor(mContext, R.color.common_color_FF333333)
                helper.setTextColor(R.id.tv_prison_name, if (!item.isCheck){ text }else{ select })
            }
        }

    /**
     * Only swaps the field, without touching the adapter, so it must be called before the popup
     * content is initialized to show up.
     */
    fun setData(list: MutableList<Bind>){
        mList = list
    }

    override fun getImplLayoutId(): Int = R.layout.prison_pop_prison

    override fun initPopupContent() {
        super.initPopupContent()
        val linearLayoutManager = LinearLayoutManager(mContext)
        findViewById<RecyclerView>(R.id.recycle_view).layoutManager = linearLayoutManager
        findViewById<RecyclerView>(R.id.recycle_view).adapter = mAdapter
        mAdapter.setNewData(mList)
        // The popup stays open after an item click; the callback decides what happens next.
        mAdapter.setOnItemClickListener { adapter, view, i -> mUnit( mList[i]) }
    }
}
