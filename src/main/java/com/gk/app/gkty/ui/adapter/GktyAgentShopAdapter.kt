/*
 * Binds merchant product rows showing name, logo, original price, brokerage and discount, with an
 * edit mode that swaps which brokerage text view is visible and shows a checkbox on each row. A
 * checkbox tap writes the new state into the item's isSelect and forwards it through the
 * AgentShopInterface registered by setClickLis, so the data list, not the view, holds the
 * selection across recycling. isEdit is read only inside convert, so after changing it the caller
 * has to rebind the rows before the mode shows.
 */
package com.gk.app.gkty.ui.adapter

import android.view.View
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatTextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.gk.app.gkty.R
import com.gk.app.gkty.mvp.bean.GetMerchantProductBean
import com.dorvarex.lib.config.platform.utils.GlideUtils
import com.dorvarex.lib.config.platform.utils.RoundImageView

class GktyAgentShopAdapter :
    BaseQuickAdapter<GetMerchantProductBean.Data, BaseViewHolder>(R.layout.gkty_item_agent_shop) {

    /**
     * Read on each bind; a change affects only rows bound after it.
     */
    var isEdit = false;
    /**
     * Null until setClickLis is called; taps before that still update item.isSelect but notify no
     * one.
     */
    var inter: AgentShopInterface? = null;

    interface AgentShopInterface {
        fun check(isCheck: Boolean)
    }

    fun setClickLis(agentShopInterface: AgentShopInterface) {
        inter = agentShopInterface
    }

    override fun convert(holder: BaseViewHolder, item: GetMerchantProductBean.Data) {
        val view = holder.getView<AppCompatTextView>(R.id.tvBrokerage)
        val view1 = holder.getView<AppCompatTextView>(R.id.tvBrokerage1)
        val rb = holder.getView<AppCompatCheckBox>(R.id.rb)
        // Both brokerage views get the same text below, so edit mode differs only in which one is
        // visible and whether the checkbox appears.
        if (isEdit) {
            view.visibility = View.VISIBLE
            rb.visibility = View.VISIBLE
            view1.visibility = View.GONE
        } else {
            view.visibility = View.GONE
            rb.visibility = View.GONE
            view1.visibility = View.VISIBLE
        }

        holder.setText(R.id.tvName, item.name)

        val logoIv = holder.getView<RoundImageView>(R.id.imgLogo)
        GlideUtils.instance.picShow(
            context,
            item.image,
            R.drawable.gkty_project_list_head_default,
            R.drawable.gkty_project_list_head_default,
            logoIv
        )

        holder.setText(R.id.tvPrice, "原价 ${item.oldPrice}")
        holder.setText(R.id.tvBrokerage1, "佣金：" + item.spreadBrokerage)
        holder.setText(R.id.tvBrokerage, "佣金：" + item.spreadBrokerage)
        holder.setText(R.id.tvDiscount, "" + item.discountFee)

        // Setting isChecked here can fire the listener left on this holder by its previous item,
        // and the isPressed guard in that listener keeps it from writing into that other item.
        rb.isChecked = item.isSelect
        rb.setOnCheckedChangeListener { buttonView, isChecked ->
            // Only react to user taps, not to programmatic changes during binding
            if (!buttonView.isPressed) {
                return@setOnCheckedChangeListener
            }

            // Stored on the item so the next bind of this row restores the checkbox state.
            item.isSelect = isChecked
            inter?.check(isChecked)
        }
    }
}
