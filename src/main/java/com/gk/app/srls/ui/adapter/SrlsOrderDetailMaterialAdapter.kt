/*
 * Binds each image url string to a RoundImageView through GlideUtils.picShow. The same
 * srls_default_pic drawable is passed for both drawable arguments, so the adapter supplies no
 * per-item fallback.
 */
package com.gk.app.srls.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.gk.app.srls.R
import com.dorvarex.lib.config.platform.utils.GlideUtils
import com.dorvarex.lib.config.platform.utils.RoundImageView

class SrlsOrderDetailMaterialAdapter :
    BaseQuickAdapter<String, BaseViewHolder>(R.layout.srls_item_order_detail_material) {

    override fun convert(holder: BaseViewHolder, item: String) {
        val img = holder.getView<RoundImageView>(R.id.img)

        println("gfasdadas>${item}")
        GlideUtils.instance.picShow(
            context,
            item,
            R.drawable.srls_default_pic,
            R.drawable.srls_default_pic,
            img
        )
    }
}
