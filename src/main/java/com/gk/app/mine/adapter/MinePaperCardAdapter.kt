/*
 * Each coupon card row shows just its image, through loadRoundConner with an error drawable.
 */
package com.gk.app.mine.adapter

import android.widget.ImageView
import com.blankj.utilcode.util.SizeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.gk.app.mine.R
import com.gk.app.mine.bean.PaperCardBean
import com.dorvarex.lib.config.platform.utils.loadRoundConner

/**
 * @Description 我的卡券
 */
class MinePaperCardAdapter :
    BaseQuickAdapter<PaperCardBean, BaseViewHolder>(R.layout.mine_item_paper_card) {

    override fun convert(holder: BaseViewHolder, item: PaperCardBean) {
        // The 10dp corner radius is converted to pixels for the current screen density. A null
        // cardPhoto is passed as an empty string.
        holder.getView<ImageView>(R.id.iv_card).loadRoundConner(
            context, item.cardPhoto ?: "", R.drawable.rce_gkyw_common_img_error,
            SizeUtils.dp2px(10f).toFloat()
        )
    }
}
