/*
 * Lists contacts from a search, each with a selection mark, an avatar and a name, or one empty row
 * when there are no results. getItemCount and getCustomViewType both depend on whether dataList is
 * empty, so position 0 of an empty list binds the empty layout. Taps pass the contact and its
 * position to mItemClickListener.select. The mark changes only when the row is bound again.
 */
package com.gk.app.yqq.ui.adapter

import android.content.Context
import android.view.ViewGroup
import com.gk.app.yqq.R
import com.gk.app.yqq.ui.adapter.YqqMailListHolder.YqqMailListEmply
import com.gk.app.yqq.ui.adapter.YqqMailListHolder.YqqMailSearchListItem
import com.gk.app.yqq.ui.interback.YqqMailListOnItemClickListener
import com.dorvarex.lib.config.platform.recycler.BaseAdapter
import com.dorvarex.lib.config.platform.recycler.BaseHolder
import com.dorvarex.lib.config.platform.utils.MmkvUtil
import com.dorvarex.lib.sdk.utils.contracttool.ContactInfoBean

class YqqSearchAdapter (context: Context) : BaseAdapter<ContactInfoBean,BaseHolder>(context) {
    var mItemClickListener: YqqMailListOnItemClickListener? = null
    fun setOnItemClickListener(listener: YqqMailListOnItemClickListener) {
        this.mItemClickListener = listener
    }

    override fun getCustomViewType(position: Int): Int {
        // The type depends only on whether the list has items, never on position: with 4 results
        // every row is STATE_ITEM, and with none the single row is STATE_NULL.
        return if (dataList != null && dataList.size != 0) STATE_ITEM else STATE_NULL
    }


    override fun getItemCount(): Int {
        return if (dataList.size == 0) {
            1
        } else {
            dataList.size
        }
    }

    override fun createCustomViewHolder(parent: ViewGroup?, viewType: Int): BaseHolder {
        return when (viewType) {
            STATE_ITEM -> {
                YqqMailSearchListItem(parent!!,R.layout.yqq_item_mail_list_search)
            }
            else -> {
                YqqMailListEmply(parent!!,R.layout.yqq_item_empty)
            }
        }
    }

    override fun bindCustomViewHolder(holder: BaseHolder?, position: Int) {
        val state = getCustomViewType(position)
        if (state == STATE_ITEM) {
            bingItemView(holder as YqqMailSearchListItem, position)
        } else if (state == STATE_NULL) {
            bingNullView(holder as YqqMailListEmply, position)
        }
    }

    private fun bingNullView(holder: YqqMailListEmply, position: Int) {
        holder.emptyTv.text = context.resources.getText(R.string.yqq_sms_empty)
    }

    private fun bingItemView(holder: YqqMailSearchListItem, position: Int) {
        val item = getItem(position)

        // isSelect must be non-null for every contact; it sets both the ok/no background and
        // selectImg.isSelected.
        if (item.isSelect!!) {
            holder.selectImg.setBackgroundResource(R.mipmap.yqq_mail_list_ok)
        } else {
            holder.selectImg.setBackgroundResource(R.mipmap.yqq_mail_list_no)
        }
        holder.selectImg.isSelected = item.isSelect!!
        // The stored user_id is read on each bind and passed with the contact name to setAvatar.
        val userName= MmkvUtil. getString("gkfwtc", "user_id","")
        holder.avater.setAvatar(userName,item.name,R.mipmap.icon_avatar_default)
        holder.name.text = item.name
        holder.parentView.setOnClickListener {
            mItemClickListener?.select(item, position)
        }

    }

    //获取字母显示
    private fun getViewD(position: Int):Boolean{
        if(position==0){
            return true
        }
        val curr=dataList[position]
        val last= dataList[position-1]
        return curr.firstLetter!=last.firstLetter
    }
    companion object {
        const val STATE_ITEM = 2
        const val STATE_NULL = 3
    }
}
