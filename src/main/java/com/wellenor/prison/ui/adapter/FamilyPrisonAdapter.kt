/*
 * Shows a fixed list of prisoner records as cards, each with the first character of the name, the
 * full name and the jail name, plus either a pending label or a charge button depending on the
 * record's status. The list is set at construction. Tapping the charge button hands the bound
 * record back to the supplied view through goCharge.
 */
package com.wellenor.prison.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.wellenor.prison.R
import com.wellenor.prison.bean.info.PrisonBean
import com.wellenor.prison.mvp.contract.IFamilyPhonePrisonView

/**
 * description 在押人员adapter
 */
class FamilyPrisonAdapter(private val prisoners: List<PrisonBean>,val listener: IFamilyPhonePrisonView) : RecyclerView.Adapter<FamilyPrisonAdapter.PageViewHolder>() {

    /**
     * Holds the five text views of one card, looked up once when the holder is created so that
     * binding only sets values.
     */
    class PageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var tv_head: TextView = itemView.findViewById(R.id.tv_head)
        var tv_name: TextView = itemView.findViewById(R.id.tv_name)
        var tv_prison_name: TextView = itemView.findViewById(R.id.tv_prison_name)
        var tv_state: TextView = itemView.findViewById(R.id.tv_state)
        var tv_charge: TextView = itemView.findViewById(R.id.tv_charge)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PageViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return PageViewHolder(inflater.inflate(R.layout.item_family_phone_prison, parent, false))
    }

    override fun getItemCount(): Int {
        return prisoners.size
    }

    override fun onBindViewHolder(holder: PageViewHolder, position: Int) {
        var bean = prisoners.get(position)
        // Shows only the first character of the name, so a three-character name yields its first
        // character; a null name leaves the text null.
        holder.tv_head.text = bean.prisonerName?.substring(0,1)
        holder.tv_name.text = bean.prisonerName
        holder.tv_prison_name.text = bean.jailName
        // Both views are hidden first because holders are reused; without this a recycled card
        // could keep the label or button of an earlier record.
        holder.tv_state.visibility = View.GONE
        holder.tv_charge.visibility = View.GONE
        if(bean.status.equals("PENDING")){
            holder.tv_state.visibility = View.VISIBLE
        }else if(bean.status.equals("PASSED")){
            // The charge button appears only for PASSED records whose maxRechargeAmount parses to
            // a number above zero, so "50" shows it and "0" does not.
            if(bean.maxRechargeAmount != null && !bean.maxRechargeAmount.isNullOrEmpty()){
                if(bean.maxRechargeAmount!!.toInt() > 0){
                    holder.tv_charge.visibility = View.VISIBLE
                }
            }
        }

        // The listener is set on every bind so it captures the record now at this position, not
        // one from an earlier bind.
        holder.tv_charge.setOnClickListener {
            listener.goCharge(bean)
        }
    }


}
