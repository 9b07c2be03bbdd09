/*
 * A PopupWindow whose content is inflated once and holds icon-and-title rows built from the given
 * list. A tap closes the window, then passes the row position to unit. show anchors the window
 * below a view.
 */
package com.wellenor.prison.ui.wedgit

import android.app.Activity
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dorvarex.lib.sdk.base.entity.BasePopEntity
import com.wellenor.prison.R

/**
 * @ClassName: ListAttachSelectPop
 * 快捷操作列表：图标 + 标题，点中一项后关闭并回调其位置
 */
class ListAttachSelectPop(val activity: Activity, list: MutableList<BasePopEntity>, val unit: (Int) -> Unit) : PopupWindow() {

    /**
     * Inflated with a null parent, so the root's own layout params are dropped and the window's
     * WRAP_CONTENT size applies.
     */
    private val mRootView: View = activity.layoutInflater.inflate(R.layout.prison_attach_pop_prison, null)

    private val mAdapter = object : BaseQuickAdapter<BasePopEntity, BaseViewHolder>(R.layout.common_item_base_list_pop) {
        override fun convert(holder: BaseViewHolder, item: BasePopEntity) {
            holder.setText(R.id.tv_title, item.title)
            val res = item.res
            // An item without an icon (null or 0) hides the icon view.
            holder.setGone(R.id.iv_icon, res == null || res == 0)
            if (res != null && res != 0) {
                holder.setImageResource(R.id.iv_icon, res)
            }
        }
    }

    init {
        width = ViewGroup.LayoutParams.WRAP_CONTENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        // Focusable plus outside-touchable lets a touch outside the window, or the back key,
        // dismiss it.
        isFocusable = true
        isOutsideTouchable = true
        contentView = mRootView

        val recycleView = mRootView.findViewById<RecyclerView>(R.id.recycle_view)
        recycleView.layoutManager = LinearLayoutManager(activity)
        recycleView.adapter = mAdapter
        mAdapter.setNewInstance(list)
        mAdapter.setOnItemClickListener { _, _, position ->
            dismiss()
            unit(position)
        }
    }

    /**
     * 在 view 下方靠右对齐显示
     */
    fun show(view: View) {
        // With zero offsets and Gravity.END, the window's end edge lines up with the anchor's end
        // edge, directly below it.
        showAsDropDown(view, 0, 0, Gravity.END)
    }
}
