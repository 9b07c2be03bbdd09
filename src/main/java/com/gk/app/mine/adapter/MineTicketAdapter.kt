/*
 * Fills an invoice-details row with a company's name, tax number, address, phone, email and bank
 * details. The tax number and bank account pass through getBlankStr, and a null value for those
 * two or for the phone becomes an empty string first.
 */
package com.gk.app.mine.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.gk.app.mine.R
import com.gk.app.mine.utils.getBlankStr
import io.rong.imkit.agk.bean.TicketBean

class MineTicketAdapter : BaseQuickAdapter<TicketBean, BaseViewHolder>(R.layout.mine_item_ticket) {

    override fun convert(holder: BaseViewHolder, item: TicketBean) {
        holder.setText(R.id.tv_company_name, item.companyName)
        holder.setText(R.id.tv_tax_number, getBlankStr(item.taxNumber ?: ""))
        holder.setText(R.id.tv_company_address, item.companyAddress)
        holder.setText(R.id.tv_company_phone, item.phone ?: "")
        holder.setText(R.id.tv_email, item.email)
        holder.setText(R.id.tv_bank, item.bankName)
        holder.setText(R.id.tv_bank_account, getBlankStr(item.bankAccount ?: ""))
    }
}
