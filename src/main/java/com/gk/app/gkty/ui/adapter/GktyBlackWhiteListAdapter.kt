/*
 * Binds each black/white list entry to its row. The portrait URL is loaded into imgHead through
 * GlideUtils.picShow with live_head_default in both drawable slots, and the name is written to
 * tvName.
 */
package com.gk.app.gkty.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.gk.app.gkty.R
import com.gk.app.gkty.mvp.bean.GetBlackWhiteListBean
import com.dorvarex.lib.config.platform.utils.CircleImageView
import com.dorvarex.lib.config.platform.utils.GlideUtils

class GktyBlackWhiteListAdapter : BaseQuickAdapter<GetBlackWhiteListBean.GetBlackWhiteListData, BaseViewHolder>(R.layout.gkty_activity_black_white_item) {
    var type = 1



    override fun convert(
        helper: BaseViewHolder,
        item: GetBlackWhiteListBean.GetBlackWhiteListData
    ) {

        val imgHead = helper.getView<CircleImageView>(R.id.imgHead)

        GlideUtils.getInstance().picShow(
            context,
            item.portraitUrl,
            R.drawable.live_head_default,
            R.drawable.live_head_default,
            imgHead
        )
        helper.setText(R.id.tvName, item.name)
    }
 }
