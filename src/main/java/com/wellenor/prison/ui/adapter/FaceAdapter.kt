/*
 * Binds face entries into item_face rows. Each row shows a title, an optional confirm mark, a
 * rounded avatar loaded from the entry's URL, and a select label. The label's look depends on the
 * entry's flags and on how many entries the list holds.
 */
package com.wellenor.prison.ui.adapter

import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.wellenor.prison.R
import com.wellenor.prison.bean.info.FaceBean
import com.wellenor.prison.extension.loadRoundConner

class FaceAdapter : BaseQuickAdapter<FaceBean, BaseViewHolder>(R.layout.item_face) {
    private var mIndex: Int = 0

    fun setCurrentIndex(index: Int) {
        this.mIndex = index
    }

    override fun convert(holder: BaseViewHolder, item: FaceBean) {
        holder.setText(R.id.name_tv, item.title)
        holder.setGone(R.id.confirm_iv, !item.showConfirm)
        loadRoundConner(holder.getView<ImageView>(R.id.avatar_iv),
                context,
                item.url,
                iconResource = R.drawable.icon_face_recognition)

        // Applied entries drop the label entirely (GONE), successful ones keep its space but hide
        // it (INVISIBLE), and only the remaining entries show it.
        if (item.isApply) {
            holder.setGone(R.id.tv_select, true)
        } else {
            if (item.faceSuc) {
                holder.setVisible(R.id.tv_select, false)
            } else {
                holder.setVisible(R.id.tv_select, true)
                val view = holder.getView<TextView>(R.id.tv_select)
                // Selection is styled as disabled when the list holds at most one entry or the
                // entry is ignored; for example, a single-entry list always gets the grey disabled
                // style.
                if (data.size <= 1 || item.ignore) {
                    view.setTextColor(ContextCompat.getColor(context, R.color.common_color_FF86888A))
                    view.setBackgroundResource(R.drawable.face_select_disable)
                } else {
                    view.setTextColor(ContextCompat.getColor(context, R.color.common_color_FFFFFFFF))
                    view.setBackgroundResource(R.drawable.face_select_enable)
                }
            }
        }
    }
}
