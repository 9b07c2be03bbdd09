/*
 * Shows projects with a logo, a name and action labels whose visibility, text and background
 * depend on the item's status string. Each status branch sets the visibility of both tvJoin and
 * tvDeny, so a recycled row carries no state from a previous item.
 */
package com.gk.app.gkty.ui.adapter

import android.widget.ImageView
import com.blankj.utilcode.util.ConvertUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.gk.app.gkty.R
import com.gk.app.gkty.bean.GktyProjectBean
import com.dorvarex.lib.config.platform.utils.loadRoundConner

class GktyProjectJoinAdapter :
    BaseQuickAdapter<GktyProjectBean, BaseViewHolder>(R.layout.gkty_item_project_join) {
    override fun convert(holder: BaseViewHolder, item: GktyProjectBean) {
        val ivImage = holder.getView(R.id.ivImage) as ImageView
        // An empty or null URL skips image loading and sets the default directly; otherwise the
        // corner radius is 14dp converted to pixels, for example 42px at density 3.
        if (item.logoUrl.isNullOrEmpty()) {
            ivImage.setImageResource(R.drawable.gkty_project_list_head_default)
        } else {
            ivImage.loadRoundConner(
                context,
                item.logoUrl,
                R.drawable.gkty_project_list_head_default,
                ConvertUtils.dp2px(14F).toFloat()
            )
        }
        holder.setText(R.id.tvTitle, item.projectName)
        // Status 1 and status 4 hide both labels, and status 2 shows the join label plus tvDeny.
        // Status 3 shows an auditing label with a different background and no tvDeny, and any
        // unmatched value shows an unknown label.
        when (item.status) {
            "1" -> {
                holder.setGone(R.id.tvJoin, true)
                holder.setGone(R.id.tvDeny, true)
            }

            "2" -> {
                holder.setGone(R.id.tvJoin, false)
                holder.setGone(R.id.tvDeny, false)
                holder.setText(R.id.tvJoin, context.getString(R.string.gkty_join))
                holder.setBackgroundResource(R.id.tvJoin, R.drawable.gkty_bg_46corner_4f77fa)
            }

            "3" -> {
                holder.setGone(R.id.tvJoin, false)
                holder.setGone(R.id.tvDeny, true)
                holder.setText(R.id.tvJoin, context.getString(R.string.gkty_auditing))
                holder.setBackgroundResource(R.id.tvJoin, R.drawable.gkty_bg_46corner_bbc0c7)
            }

            "4" -> {
                holder.setGone(R.id.tvJoin, true)
                holder.setGone(R.id.tvDeny, true)
            }

            // A null status is matched explicitly, so it gets the join text rather than the else
            // branch's unknown text, with tvDeny hidden.
            null -> {
                holder.setGone(R.id.tvJoin, false)
                holder.setGone(R.id.tvDeny, true)
                holder.setText(R.id.tvJoin, context.getString(R.string.gkty_join))
                holder.setBackgroundResource(R.id.tvJoin, R.drawable.gkty_bg_46corner_4f77fa)
            }

            else -> {
                holder.setGone(R.id.tvJoin, false)
                holder.setGone(R.id.tvDeny, true)
                holder.setText(R.id.tvJoin, context.getString(R.string.gkty_unknown))
                holder.setBackgroundResource(R.id.tvJoin, R.drawable.gkty_bg_46corner_4f77fa)
            }
        }
    }
}
