/*
 * Shows a user's details as a list of mixed rows, picking a layout from each item's type code: 10
 * is a header, 11 to 13 are key/value text rows, 14 is an image list, and anything else is an
 * empty placeholder. getCustomViewType maps the code to a view type, and createCustomViewHolder
 * inflates the matching holder. bindCustomViewHolder recomputes the view type to choose the bind
 * method. Row actions go out through the single listener set with setOnItemClickListener.
 */
package com.gk.app.gkty.ui.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.gk.app.gkty.R
import com.gk.app.gkty.bean.GktyUserColumnCommonBean
import com.gk.app.gkty.ui.utils.loadCircleImg
import com.dorvarex.lib.config.gkfwtc.utils.GkTagFlowLayoutManager
import com.dorvarex.lib.config.platform.recycler.BaseAdapter
import com.dorvarex.lib.config.platform.recycler.BaseHolder

class GktyUserColumnAdapter(context: Context) :
    BaseAdapter<GktyUserColumnCommonBean, BaseHolder?>(context) {
    /**
     * Chat fires from code 11 rows, and call fires from code 12 rows with the row value; imgDetail
     * is never called in this class.
     */
    interface GktyUserColumnClickListener {
        fun chat()
        fun call(phone: String?)
        fun imgDetail(url: String?)
    }

    private var mItemClickListener: GktyUserColumnClickListener? = null

    fun setOnItemClickListener(listener: GktyUserColumnClickListener) {
        mItemClickListener = listener
    }

    override fun getItemCount(): Int {
        return dataList!!.size
    }

    override fun getCustomViewType(position: Int): Int {
        return when (dataList!![position].type) {
            10 -> TYPE_HEAD
            14 -> TYPE_IMG
            // Three codes share one text layout; the bind step tells them apart by reading the
            // code again.
            11, 12, 13 -> TYPE_TXT_OPE
            else -> TYPE_UNKNOWN
        }
    }

    override fun createCustomViewHolder(parent: ViewGroup, viewType: Int): BaseHolder? {
        return when (viewType) {
            TYPE_UNKNOWN -> GktyUserUnKnownHolder(parent, R.layout.gkty_item_detail_unknown)
            TYPE_HEAD -> GktyUserHeadHolder(parent, R.layout.gkty_item_user_detail_head)
            TYPE_TXT_OPE -> GktyUserTxtoptHolder(parent, R.layout.gkty_item_user_detail_txtope)
            TYPE_IMG -> GktyUserImgHolder(parent, R.layout.gkty_item_user_detail_img)
            else -> throw NullPointerException()
        }
    }

    override fun bindCustomViewHolder(holder: BaseHolder?, position: Int) {
        val viewType = getCustomViewType(position)
        // TYPE_UNKNOWN rows get no binding and keep the placeholder layout as inflated.
        when (viewType) {
            TYPE_HEAD -> bindUserHeadView(holder as GktyUserHeadHolder, position)
            TYPE_TXT_OPE -> GktyUserTxtoptHolder(holder as GktyUserTxtoptHolder, position)
            TYPE_IMG -> GktyUserImgHolder(holder as GktyUserImgHolder, position)
        }
    }

    private fun bindUserHeadView(holder: GktyUserHeadHolder, position: Int) {
        val item = getItem(position).headBean
        item?.apply {
            loadCircleImg(holder.headIv, headPic, R.mipmap.icon_avatar_default_circle)
            holder.nameTv.text = name
            if (role != null && role!!.size > 0) {
                holder.roleRv.visibility = View.VISIBLE
                // A new layout manager and role adapter are set on each bind, so a recycled holder
                // never shows the previous user's roles.
                holder.roleRv.layoutManager = GkTagFlowLayoutManager(10)
                val adapter = GktyColumnTxtAdapter(context)
                adapter.reSetList(role)
                holder.roleRv.adapter = adapter
            } else {
                holder.roleRv.visibility = View.GONE
            }
        }
    }

    /**
     * Shares its name with the holder class; the (holder, Int) arguments select this function
     * rather than the constructor.
     */
    private fun GktyUserTxtoptHolder(holder: GktyUserTxtoptHolder, position: Int) {
        val item = getItem(position).normalBean
        val itemType = getItem(position).type
        item?.apply {
            when (itemType) {
                11 -> {
                    holder.opeIv.visibility = View.VISIBLE
                    holder.opeIv.setImageResource(R.drawable.gkty_icon_user_chat)
                }
                12 -> {
                    holder.opeIv.visibility = View.VISIBLE
                    holder.opeIv.setImageResource(R.drawable.gkty_icon_user_call)
                }
                else -> {
                    holder.opeIv.visibility = View.GONE
                }
            }
            holder.keyTv.text = key
            holder.valueTv.text = value
            // The click listener is replaced on every bind so a recycled row cannot keep another
            // row's action; code 13 rows do nothing when clicked.
            holder.layout.setOnClickListener {
                when (itemType) {
                    11 -> mItemClickListener?.chat()
                    12 -> mItemClickListener?.call(value)
                }
            }
        }
    }

    private fun GktyUserImgHolder(holder: GktyUserImgHolder, position: Int) {
        val item = getItem(position).normalImgBean
        item?.apply {
            holder.keyTv.text = key
            holder.imgRv.layoutManager = LinearLayoutManager(context)
            // The listener is passed as it is at this moment, so set it before binding; a later
            // setOnItemClickListener does not reach image rows already bound.
            val adapter = GktyColumnImgAdapter(context, mItemClickListener)
            adapter.reSetList(value)
            holder.imgRv.adapter = adapter
        }
    }

    /**
     * View types use their own numbering: data code 14 maps to TYPE_IMG (13), and codes 11, 12 and
     * 13 all map to TYPE_TXT_OPE (11).
     */
    companion object {
        const val TYPE_HEAD = 10
        const val TYPE_TXT_OPE = 11
        const val TYPE_IMG = 13
        const val TYPE_UNKNOWN = 500
    }
}
