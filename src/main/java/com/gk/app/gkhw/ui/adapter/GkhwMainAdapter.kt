/*
 * Binds meeting list items: text fields for name, status, time range, address and file count, plus
 * an optional cover image.
 */
package com.gk.app.gkhw.ui.adapter

import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.gk.app.gkhw.R
import com.gk.app.gkhw.bean.GkhwListBean
import com.dorvarex.lib.config.gkfwtc.utils.loadHomeAd

class GkhwMainAdapter(data: MutableList<GkhwListBean>) :
    BaseQuickAdapter<GkhwListBean, BaseViewHolder>(R.layout.gkhw_item_gkhw_main, data) {

    override fun convert(holder: BaseViewHolder, item: GkhwListBean) {

        holder.setText(R.id.tv_title, item.name)
            ?.setText(R.id.tv_state, item.statusDesc)
            ?.setText(R.id.tv_time, item.startTimeDesc + "-" + item.endTimeDesc)
            ?.setText(R.id.tv_address, item.address)
            ?.setText(R.id.tv_count, item.fileNum)


        holder.getView<ImageView>(R.id.iv_pic).let { iv_pic ->
            val coverUrl = item.coverUrl
            // Visibility is set on both paths because holders are reused. A missing cover hides
            // the view; otherwise the image loads with the launcher icon passed as the third
            // argument.
            if (coverUrl.isNullOrEmpty()) {
                iv_pic.visibility = View.GONE
                return@let
            }
            iv_pic.visibility = View.VISIBLE
            iv_pic.loadHomeAd(context,item.coverUrl.orEmpty(),R.mipmap.ic_launcher_gkfwtc)
        }

    }


}
