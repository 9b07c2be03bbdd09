/*
 * Shows text labels whose selected state comes from each item. Every tap is forwarded, with the
 * tapped view and its item, to the callback given to setOnItemClickListener.
 */
package com.gk.app.gkty.ui.adapter

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.gk.app.gkty.R
import com.gk.app.gkty.bean.GktyLabelData

class GktyLabelAdapter : BaseQuickAdapter<GktyLabelData, BaseViewHolder>(R.layout.gkty_item_label) {

    /**
     * Because this is lateinit, setOnItemClickListener must be called before any row is tapped.
     * Otherwise the first tap throws UninitializedPropertyAccessException.
     */
    lateinit var onItemClick: ((View, GktyLabelData) -> Unit)

    override fun convert(holder: BaseViewHolder, item: GktyLabelData) {
        val tvValue = holder.getView<TextView>(R.id.name_tv)

        tvValue.text = item.label
        // This flag drives the text view's selected state. Tapping never toggles it here.
        tvValue.isSelected = item.isSelected

        holder.getView<ConstraintLayout>(R.id.history_ll).setOnClickListener {
            onItemClick.invoke(it,item)
        }

    }

    fun setOnItemClickListener(onItemClick: ((View, GktyLabelData) -> Unit)) {
        this.onItemClick = onItemClick
    }
}
