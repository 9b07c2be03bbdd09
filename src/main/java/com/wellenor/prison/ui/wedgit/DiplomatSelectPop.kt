/*
 * An attach popup showing a RecyclerView of DiplomatListItem rows. The caller stores the list with
 * setData. initPopupContent then gives that list to the adapter and adds a click listener, which
 * reads the tapped item from mList and passes its type, id and jailName to the constructor's
 * lambda. Each row's check mark and text colour come from isCheck.
 */
package com.wellenor.prison.ui.wedgit

import android.content.Context
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lxj.xpopup.core.AttachPopupView
import com.wellenor.prison.R
import com.wellenor.prison.bean.info.UIInfo.DiplomatListItem

/**
 * @ClassName: DiplomatSelectPop
 * 外交人员切换监狱：列出可选监狱，选中项高亮；点中一项回调其类型、监狱 id 与监狱名称
 */
class DiplomatSelectPop(context: Context, unit: (type: Any?, jailId: Long?, jailName: String?) -> Unit) : AttachPopupView(context) {

    private val mUnit = unit

    private val mContext = context

    /**
     * Starts empty, so a popup shown without setData lists no rows.
     */
    private var mList: MutableList<DiplomatListItem> = mutableListOf()

    private val mAdapter = object : BaseQuickAdapter<DiplomatListItem, BaseViewHolder>(R.layout.prison_item_prison) {
        override fun convert(holder: BaseViewHolder, item: DiplomatListItem) {
            // isCheck is nullable; null counts as unchecked, so the row shows no mark and the
            // plain text colour.
            val checked = item.isCheck == true
            holder.setText(R.id.tv_prison_name, item.text)
            holder.setGone(R.id.iv_select, !checked)
            // Only the last row hides its divider; with 3 items, position 2 has none.
            holder.setGone(R.id.view_line, holder.adapterPosition == data.size - 1)
            val select = ContextCompat.getColor(mContext, R.color.common_color_FF127BF3)
            val text = ContextCompat.getColor(mContext, R.color.common_color_FF333333)
            holder.setTextColor(R.id.tv_prison_name, if (checked) select else text)
        }
    }

    /**
     * Call this before the popup is shown: the list reaches the adapter in initPopupContent.
     */
    fun setData(list: MutableList<DiplomatListItem>) {
        mList = list
    }

    override fun getImplLayoutId(): Int = R.layout.prison_pop_prison

    override fun initPopupContent() {
        super.initPopupContent()
        val recyclerView = findViewById<RecyclerView>(R.id.recycle_view)
        recyclerView.layoutManager = LinearLayoutManager(mContext)
        recyclerView.adapter = mAdapter
        // The adapter gets mList itself, so the index i in the click handler points at the same
        // row that was tapped.
        mAdapter.setNewInstance(mList)
        mAdapter.setOnItemClickListener { _, _, i ->
            val item = mList[i]
            // No dismiss is called here; the popup stays open unless the lambda closes it.
            mUnit(item.type, item.id, item.jailName)
        }
    }
}
