/*
 * Binds each SrlsSelectMailListData row to a SrlsSetLeadLsHolder, showing the avatar, the name,
 * and either the set_lead_lawyer button or the lead_lawyer_tv label. It hides the delete icon on
 * the row whose gkh equals the user number read from MmkvUtil. Taps on the set and delete views go
 * to two separate optional listeners; while a listener is unset, its taps do nothing.
 */
package com.gk.app.srls.ui.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.bumptech.glide.Glide
import com.gk.app.srls.R
import com.gk.app.srls.bean.SrlsSelectMailListData
import com.dorvarex.lib.config.platform.recycler.BaseAdapter
import com.dorvarex.lib.config.platform.utils.MmkvUtil

class SrlsSetLeadLsAdapter(context: Context) :
    BaseAdapter<SrlsSelectMailListData, SrlsSetLeadLsHolder>(context) {

    private var mListener: OnItemClickListener? = null
    private var deleteListener: OnItemClickListener? = null

    override fun createCustomViewHolder(parent: ViewGroup?, viewType: Int): SrlsSetLeadLsHolder {
        // The !! throws if the caller passes a null parent.
        return SrlsSetLeadLsHolder(parent!!, R.layout.srls_item_set_lead_lawyer)
    }

    override fun bindCustomViewHolder(holder: SrlsSetLeadLsHolder, position: Int) {
        var bean = getItem(position)
        // A null or empty portrait_url loads the default drawable through Glide; any other value
        // goes to setAvatar with that same default resource.
        if (bean.portrait_url.isNullOrEmpty()) {
            Glide.with(context).load(R.mipmap.icon_avatar_default)
                .into(holder.ivAvaterChoice)
        } else {
            holder.ivAvaterChoice.setAvatar(bean.portrait_url, R.mipmap.icon_avatar_default)
        }

        holder.name.text = bean.name
        // Both branches set both views, so a recycled holder never keeps the previous row's
        // visibility.
        if (bean.is_lead_lawyer) {
            holder.set_lead_lawyer.visibility = View.GONE
            holder.lead_lawyer_tv.visibility = View.VISIBLE
        } else {
            holder.set_lead_lawyer.visibility = View.VISIBLE
            holder.lead_lawyer_tv.visibility = View.GONE
        }
        // Read from MmkvUtil on every bind rather than cached, so a changed stored value shows on
        // the next rebind.
        var mmkv_user_gkh_number =
            MmkvUtil.getString(
                "gkfwtc",
                "user_gkh_number",
            ""
            )
        // The current user cannot be removed from the list
        if (bean.gkh != mmkv_user_gkh_number) {
            holder.delete_img.visibility = View.VISIBLE
        } else {
            holder.delete_img.visibility = View.GONE
        }

        // The lambda captures this bind's bean and position, and the next bind of this holder
        // replaces it.
        holder.set_lead_lawyer.setOnClickListener {
            mListener?.onClickListener(bean, position)
        }

        holder.delete_img.setOnClickListener {
            deleteListener?.onClickListener(bean, position)
        }
    }

    override fun getCustomViewType(position: Int): Int {
        return 0
    }

    override fun getItemCount(): Int {
        // The count comes straight from dataList, with no header or footer rows.
        return dataList.size
    }

    fun getListener(): OnItemClickListener? {
        return mListener
    }

    fun setListener(mListener: OnItemClickListener) {
        this.mListener = mListener
    }

    fun getdeleteListener(): OnItemClickListener? {
        return deleteListener
    }

    fun setdeleteListener(mListener: OnItemClickListener) {
        deleteListener = mListener
    }

    /**
     * One callback type serves both the set and the delete click.
     */
    interface OnItemClickListener {
        fun onClickListener(
            bean: SrlsSelectMailListData,
            position: Int
        )
    }
}
