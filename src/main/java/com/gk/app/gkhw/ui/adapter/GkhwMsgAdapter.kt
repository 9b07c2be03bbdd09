/*
 * Binds message beans to a list, with each item showing its msg field in a single text view.
 */
package com.gk.app.gkhw.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.gk.app.gkhw.R
import com.gk.app.gkhw.bean.GkhwMsgBean

class GkhwMsgAdapter(data: MutableList<GkhwMsgBean>) :
    BaseQuickAdapter<GkhwMsgBean, BaseViewHolder>(R.layout.gkhw_item_msg, data) {

    override fun convert(holder: BaseViewHolder, item: GkhwMsgBean) {
        holder.setText(R.id.tv_msg,item.msg)
    }
}
