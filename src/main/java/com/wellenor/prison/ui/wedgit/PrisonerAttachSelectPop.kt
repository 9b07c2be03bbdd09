/*
 * Dropdown PopupWindow that lists Bind entries under an anchor view. A tap on a row closes the
 * popup and then hands the tapped entry to unit. The list is fixed at construction and given
 * straight to the adapter, so row indexes match mList. Rows show the prisoner name, plus a select
 * icon and highlight color when isCheck is set.
 */
package com.wellenor.prison.ui.wedgit

import android.app.Activity
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.wellenor.prison.R
import com.wellenor.prison.bean.info.Bind

/**
 * @ClassName: PrisonerAttachSelectPop
 */
class PrisonerAttachSelectPop(val activity: Activity, list: MutableList<Bind>, val unit: (Bind) -> Unit) : PopupWindow() {

    /**
     * mRootView must be declared before recycleView, because property initializers run in
     * declaration order and recycleView looks itself up inside this view.
     */
    private val mRootView : View = activity.layoutInflater.inflate(R.layout.prison_attach_pop_prison, null)

    private var mList : MutableList<Bind> = mutableListOf()

    private val mAdapter = object : BaseQuickAdapter<Bind,BaseViewHolder>(R.layout.prison_item_prison){
            override fun convert(holder: BaseViewHolder, item: Bind) {
                holder.setText(R.id.tv_prison_name, item.prisonerName)
                holder.setGone(R.id.iv_select, !item.isCheck)
                // With three rows, positions 0 and 1 keep the divider and position 2, the last
                // row, hides it.
                holder.setGone(R.id.view_line, holder.adapterPosition == data.size -1)
                val select = ContextCompat.getColor(activity, R.color.common_color_FF127BF3)
                val text = ContextCompat.getColor(activity, R.color.common_color_FF333333)
                holder.setTextColor(R.id.tv_prison_name, if (!item.isCheck){ text }else{ select })
            }
        }

    private val recycleView : RecyclerView = mRootView.findViewById<RecyclerView>(R.id.recycle_view)

    init {
        width = ViewGroup.LayoutParams.WRAP_CONTENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        isFocusable = true
        // Being focusable and outside-touchable lets a tap outside the popup or the back key close
        // it.
        isOutsideTouchable = true
        contentView = mRootView
        mList = list

        recycleView.layoutManager = LinearLayoutManager(activity)
        recycleView.adapter = mAdapter
        // The same list instance goes to the adapter, so index i in the click handler points to
        // the entry that was shown.
        mAdapter.setNewInstance(mList)
        mAdapter.setOnItemClickListener { adapter, view, i ->
            dismiss()
            unit(mList[i])
        }
    }

    /**
     * 在 view 下方靠右对齐显示
     */
    fun show(view: View) {
        // Uses no offset and aligns the popup to the anchor's end edge.
        showAsDropDown(view, 0, 0, Gravity.END)
    }
}
