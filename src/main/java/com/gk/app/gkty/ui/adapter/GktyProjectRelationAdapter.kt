/*
 * Binds each selectable project record into a relation row: a rounded project logo, the title, the
 * request content and time, a rounded avatar, a name and a check icon. Missing images fall back to
 * fixed drawables, and missing request fields clear the text, so a recycled row never keeps
 * another record's values.
 */
package com.gk.app.gkty.ui.adapter

import android.widget.ImageView

import com.blankj.utilcode.util.ConvertUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.gk.app.gkty.R
import com.gk.app.gkty.bean.GktyProjectSelectBean
import com.dorvarex.lib.config.platform.utils.loadRoundConner

class GktyProjectRelationAdapter :
    BaseQuickAdapter<GktyProjectSelectBean, BaseViewHolder>(R.layout.gkty_item_project_relation) {
    override fun convert(holder: BaseViewHolder, item: GktyProjectSelectBean) {
        val ivImage = holder.getView<ImageView>(R.id.ivImage)
        // Logo corners use 14dp converted to pixels; the avatar below uses 10dp.
        if (item.logoUrl.isNullOrEmpty()) {
            ivImage.setImageResource(R.drawable.gkty_project_list_head_default)
        } else {
            ivImage.loadRoundConner(
                context,
                item.logoUrl,
                R.drawable.gkty_project_list_head_default,
                ConvertUtils.dp2px(14f).toFloat()
            )
        }

        holder.setText(R.id.tvTitle, item.projectName)

        // request may be null. The safe call then yields null, which isNullOrEmpty treats like an
        // empty string, so the text is cleared.
        if (item.request?.content.isNullOrEmpty()) {
            holder.setText(R.id.tvContent, "")
        } else {
            holder.setText(R.id.tvContent, item.request?.content)
        }

        if (item.request?.createDt.isNullOrEmpty()) {
            holder.setText(R.id.tvTime, "")
        } else {
            holder.setText(R.id.tvTime, item.request?.createDt)
        }

        val ivAvatar = holder.getView<ImageView>(R.id.ivAvatar)
        if (item.portraitUrl.isNullOrEmpty()) {
            ivAvatar.setImageResource(R.drawable.picture_icon_data_error)
        } else {
            ivAvatar.loadRoundConner(
                context,
                item.portraitUrl,
                R.drawable.picture_icon_data_error,
                ConvertUtils.dp2px(10f).toFloat()
            )
        }

        holder.setText(R.id.tvName, item.name)
        // Only an isSelect that converts to 1 shows the selected icon; null or any other value
        // shows the default.
        holder.setImageResource(
            R.id.ivSelect,
            if (item.isSelect?.toInt() == 1) {
                R.drawable.gkty_check_select
            } else {
                R.drawable.gkty_check_default
            }
        )
    }
}
