/*
 * Shows a list of nullable strings, one per row, each inflated from gkdx_item_sms_open_txt and
 * written into the holder's text view.
 */
package com.gk.app.gkdx.ui.adapter

import android.content.Context
import android.view.ViewGroup
import com.gk.app.gkdx.R
import com.dorvarex.lib.config.platform.recycler.BaseAdapter

class SmsServiceOpenTxtAdapter(context: Context) : BaseAdapter<String?, SmsServiceOpenTxtHolder>(context) {

    override fun createCustomViewHolder(parent: ViewGroup?, viewType: Int): SmsServiceOpenTxtHolder {
        // parent!! throws if the framework passes a null parent.
        return SmsServiceOpenTxtHolder(parent!!, R.layout.gkdx_item_sms_open_txt)
    }

    override fun bindCustomViewHolder(holder: SmsServiceOpenTxtHolder, position: Int) {
        holder.nameTv.text = getItem(position)
    }

    override fun getItemCount(): Int {
        // A null list counts as zero rows, so nothing is bound.
        return if (getDataList() == null) 0 else getDataList().size
    }

    override fun getCustomViewType(position: Int) = 0


}
