/*
 * Shows contacts as rows, with a letter header above the first row of each letter and a single
 * empty-state row when there are no contacts. getItemCount and getCustomViewType decide between
 * the placeholder and real rows. createCustomViewHolder builds the holder for that type, and
 * bindCustomViewHolder routes it to bingItemView or bingNullView. Row taps go to
 * mItemClickListener, and getPositionForSection turns a letter code into the first row of that
 * letter. Headers are only correct when dataList is sorted by firstLetter.
 */
package com.gk.app.yqq.ui.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.SectionIndexer

import com.gk.app.yqq.R
import com.gk.app.yqq.ui.adapter.YqqMailListHolder.YqqMailListEmply
import com.gk.app.yqq.ui.adapter.YqqMailListHolder.YqqMailListItem
import com.gk.app.yqq.ui.interback.YqqMailListOnItemClickListener
import com.dorvarex.lib.config.platform.recycler.BaseAdapter
import com.dorvarex.lib.config.platform.recycler.BaseHolder
import com.dorvarex.lib.config.platform.utils.MmkvUtil
import com.dorvarex.lib.sdk.utils.contracttool.ContactInfoBean

import java.util.Locale

class YqqMainListAdapter(context: Context) :
    BaseAdapter<ContactInfoBean, BaseHolder>(context), SectionIndexer {
    var mItemClickListener: YqqMailListOnItemClickListener? = null
    /**
     * The type ignores position: an empty list gives STATE_NULL for its one placeholder row, and
     * otherwise every row is STATE_ITEM.
     */
    override fun getCustomViewType(position: Int): Int {
        if (dataList==null || dataList.size==0) {
            return STATE_NULL
        }
        return STATE_ITEM
    }

    fun setOnItemClickListener(listener: YqqMailListOnItemClickListener) {
        mItemClickListener = listener
    }

    /**
     * An empty list still reports one row, so the placeholder can show.
     */
    override fun getItemCount(): Int {
        if (dataList.size==0) {
            return 1
        }
        return dataList.size
    }

    /**
     * Any type other than STATE_ITEM gets the empty holder; a null parent leaves holder null, and
     * the final !! then throws.
     */
    override fun createCustomViewHolder(parent: ViewGroup?, viewType: Int): BaseHolder {
        var holder: BaseHolder? = null
        if (viewType != STATE_ITEM) {
            when (viewType) {
                STATE_NULL -> if (parent != null) {
                    holder = YqqMailListEmply(parent,R.layout.yqq_item_empty)
                }
                else -> if (parent != null) {
                    holder = YqqMailListEmply(parent,R.layout.yqq_item_empty)
                }
            }
        } else {
            if (parent != null) {
                holder = YqqMailListItem(parent,R.layout.yqq_item_mail_list_content)
            }
        }
        return holder!!
    }

    override fun bindCustomViewHolder(holder: BaseHolder?, position: Int) {
        when (getCustomViewType(position)) {
            STATE_ITEM -> bingItemView(holder as YqqMailListItem, position)
            STATE_NULL ->
               bingNullView(holder as YqqMailListEmply, position)
            else -> {
            }
        }
    }


    private fun bingNullView(holder: YqqMailListEmply, position: Int) {
        holder.emptyTv.setText(context.resources.getText(R.string.yqq_sms_empty))
    }


    private fun bingItemView(holder: YqqMailListItem, position: Int) {
        val bean = getItem(position)
        val viewD = getViewD(position)
        // The header text is the uppercased first letter, so firstLetter "b" shows "B".
        if (viewD) {
            holder.titleTv.visibility=View.VISIBLE
            holder.titleTv.text=bean.firstLetter.uppercase(Locale.getDefault())
        }else{
            holder.titleTv.visibility=View.GONE
        }
        // Selection is only read here: the row reflects bean.isSelect, so a change needs the bean
        // updated and the row rebound.
        if (bean.isSelect) {
            holder.selectImg.setBackgroundResource(R.mipmap.yqq_mail_list_ok)

        } else {
            holder.selectImg.setBackgroundResource(R.mipmap.yqq_mail_list_no)
        }
        holder.selectImg.isSelected = bean.isSelect
        // The user id stored under user_id in the gkfwtc store goes to setAvatar together with the
        // contact name.
        val selfID: String? = MmkvUtil.getString("gkfwtc","user_id","")
        holder.avater.setAvatar(selfID, bean.name, R.mipmap.icon_avatar_default)
        holder.name.text=bean.name
        holder.parentView.setOnClickListener {
            if (mItemClickListener!=null) {
                mItemClickListener?.select(bean,position)
            }


        }

    }

    override fun getPositionForSection(sectionIndex: Int): Int {
        // 只遍历实际数据，空列表时的占位项不参与
        val itemCount = dataList.size
        if (itemCount>0) {
            for (i in 0 until  itemCount) {
                val sortStr: String = (dataList[i] as ContactInfoBean).firstLetter.uppercase(Locale.getDefault())
                // Compares the char code of the uppercased letter's first character with
                // sectionIndex, so sectionIndex 66 ('B') returns the first row whose letter starts
                // with B; no match gives -1.
                if (sortStr[0].code==sectionIndex) {
                    return i
                }
            }
        }
        return -1
    }

    /**
     * True for the first row and whenever the letter differs from the previous row, so letters A,
     * A, B give true, false, true.
     */
    private fun getViewD(position: Int):Boolean {
         if (position==0) {
             return true
         }else {
             val pre: String? = (dataList[position-1] as ContactInfoBean).firstLetter
             val cur: String? = (dataList[position] as ContactInfoBean).firstLetter
             if (pre != cur) {
                 return true
             }

         }
        return false
    }
    /**
     * Only lookup from section to position is supported; the reverse lookup returns -1 and the
     * section list is empty.
     */
    override fun getSectionForPosition(sectionIndex: Int): Int {
        return -1
    }

    override fun getSections(): Array<Any?> {
        return arrayOfNulls(0)
    }

    companion object {
        const val STATE_ITEM = 2



        const val STATE_NULL = 3
    }
}
