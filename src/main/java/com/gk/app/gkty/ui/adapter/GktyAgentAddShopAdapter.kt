/*
 * Binds merchant product rows with image, name, a selection checkbox, rating, sales, price and
 * stock. Each tap on the checkbox is written to the item's isSelect and then passed to the
 * optional listener.
 */
package com.gk.app.gkty.ui.adapter

import android.widget.CompoundButton

import androidx.appcompat.widget.AppCompatCheckBox

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.gk.app.gkty.R
import com.gk.app.gkty.mvp.bean.GetMerchantProductBean
import com.dorvarex.lib.config.platform.utils.GlideUtils
import com.dorvarex.lib.config.platform.utils.RoundImageView

class GktyAgentAddShopAdapter:BaseQuickAdapter<GetMerchantProductBean.Data, BaseViewHolder>(R.layout.gkty_item_agent_add_shop) {
    var inter:AgentAddShopInterface ? =null
    override fun convert(holder: BaseViewHolder, item: GetMerchantProductBean.Data) {
        val rb = holder.getView<AppCompatCheckBox>(R.id.rb)
        holder.setText(R.id.tvName,item.name)
        GlideUtils.getInstance().picShow(context,item.image,R.drawable.gkty_project_list_head_default,
            R.drawable.gkty_project_list_head_default,holder.getView<RoundImageView>(R.id.imgLogo))
        rb.isChecked = item.isSelect
        rb.setOnCheckedChangeListener(fun(buttonView: CompoundButton, isChecked: Boolean) {
            // isPressed skips the change fired when isChecked is set on a recycled row, so only
            // taps update isSelect and notify.
            if (!buttonView.isPressed) return
            item.isSelect = isChecked
            inter?.check(isChecked)
        })
        // A null positiveRatio shows as 100%.
        holder.setText(R.id.tvFavorableRate,"好评率${item.positiveRatio?:100}%")
        // Sales adds sales and ficti with nulls counted as 0; for example, 12 and null give 12.
        holder.setText(R.id.tvSales,"销量${(item.sales?:0)+(item.ficti?:0)}")
        holder.setText(R.id.tvPrice,"${item.price}")
        holder.setText(R.id.tvInventory,"库存 ${item.stock}")
    }

    fun setClickLis(agentShopInterface: AgentAddShopInterface){
        inter = agentShopInterface
    }

    /**
     * The callback receives only the new checked state, not the item, so the caller must read
     * isSelect from data.
     */
    interface AgentAddShopInterface{
        fun check(isCheck:Boolean)
    }
}
