/*
 * Binds merchant summary rows from a nullable merchant object: avatar, name, product and monthly
 * order counts, star rating, three spread-price figures and a status arrow. When the merchant or a
 * field is missing, the string templates show the word null.
 */
package com.gk.app.gkty.ui.adapter

import android.annotation.SuppressLint

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatRatingBar

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.gk.app.gkty.R
import com.gk.app.gkty.mvp.bean.GetMerchantListBean
import com.dorvarex.lib.config.platform.utils.GlideUtils
import com.dorvarex.lib.config.platform.utils.RoundImageView

class GktyAgentMainAdapter:BaseQuickAdapter<GetMerchantListBean.Data, BaseViewHolder>(R.layout.gkty_item_agent_main) {
    @SuppressLint("SetTextI18n")
    override fun convert(holder: BaseViewHolder, item: GetMerchantListBean.Data) {
        GlideUtils.getInstance().picShow(
            context,
            item.merchant?.merchantAvatarp,
            R.drawable.gkty_project_list_head_default,
            R.drawable.gkty_project_list_head_default,
            holder.getView<RoundImageView>(R.id.imgLogo)
        )
        holder.setText(R.id.tvName,item.merchant?.merchantName)
        holder.setText(R.id.tvShopNum,"代理商品 ${item.productCount}")
        holder.setText(R.id.tvSaleNum,"月销 ${item.merchant?.monthOrderNum}")
        val rb = holder.getView<AppCompatRatingBar>(R.id.rb)
        // The rating is set only when starLevel is present; otherwise the bar keeps the value the
        // view last had.
        item.merchant?.starLevel?.let { rb.rating = it.toFloat() }
        holder.setText(R.id.tvAllMoney,"${item.merchant?.totalSpreadPrice}")
        holder.setText(R.id.tvDailyMoney,"${item.merchant?.avgSpreadPrice}")
        holder.setText(R.id.tvTodayMoney,"${item.merchant?.todaySpreadPrice}")
        val status = holder.getView<AppCompatImageView>(R.id.imgStatus)
        // Status 0, 1 and 2 select the down, fair and up arrow. Any other value, or a null
        // merchant, leaves the background unchanged.
        when(item.merchant?.status){
            0 -> status.setBackgroundResource(R.drawable.gkty_icon_agent_main_arrow_down)
            1 -> status.setBackgroundResource(R.drawable.gkty_icon_agent_main_arrow_fair)
            2 -> status.setBackgroundResource(R.drawable.gkty_icon_agent_main_arrow_up)
        }
    }


}
