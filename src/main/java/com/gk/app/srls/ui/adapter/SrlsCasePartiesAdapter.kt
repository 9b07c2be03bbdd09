/*
 * Binds case parties into rows showing a name and phone. Delete, chat and call icons and the row
 * body all report through one listener that receives the tapped view. Visibility is decided in
 * layers: edit mode sets a base state, then a blank phone hides the call icon and a non-individual
 * party hides the chat icon, so the later checks override the base. The list shows at most four
 * rows until expansion is set.
 */
package com.gk.app.srls.ui.adapter

import android.view.View
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.gk.app.srls.R
import com.gk.app.srls.bean.SrlsCasePartyList

/**
 * @功能：案件分案当事人适配器
 */
class SrlsCasePartiesAdapter :
    BaseQuickAdapter<SrlsCasePartyList, BaseViewHolder>(R.layout.srls_item_case_parties) {

    /**
     * Private here, so it changes only through setIsEdit, which rebinds every row.
     */
    private var isEdit = false
    private var mFileExpand = false  //是否展开
    private var mListener: OnItemClickListener? = null

    override fun convert(holder: BaseViewHolder, item: SrlsCasePartyList) {
        if (item.type != null && item.type == 0) {  //个人显示个人真实姓名
            holder.setText(R.id.tv_item_case_parties_name, item.name)
        } else {     //企业显示企业名称
            holder.setText(R.id.tv_item_case_parties_name, item.companyName)
        }
        // The phone text is set when present and cleared otherwise.
        if (item.phone?.isNotEmpty() == true) {
            holder.setText(R.id.tv_item_case_parties_phone, item.phone.toString())
        } else {
            holder.setText(R.id.tv_item_case_parties_phone, "")
        }

        holder.getView<ImageView>(R.id.iv_item_case_parties_delete)
            .setOnClickListener {
                mListener?.onClickListener(it, item, holder.position)
            }
        holder.getView<ImageView>(R.id.iv_item_case_parties_chat)
            .setOnClickListener {
                mListener?.onClickListener(it, item, holder.position)
            }
        holder.getView<ImageView>(R.id.iv_item_case_parties_call)
            .setOnClickListener {
                mListener?.onClickListener(it, item, holder.position)
            }
        holder.getView<ConstraintLayout>(R.id.con_case_parties_item)
            .setOnClickListener {
                mListener?.onClickListener(it, item, holder.position)
            }

        // Each branch sets all three icons, so a recycled holder never keeps a previous row's
        // visibility.
        if (isEdit) {
            holder.getView<ImageView>(R.id.iv_item_case_parties_delete).visibility =
                View.VISIBLE
            holder.getView<ImageView>(R.id.iv_item_case_parties_chat).visibility = View.GONE
            holder.getView<ImageView>(R.id.iv_item_case_parties_call).visibility =
                View.VISIBLE
        } else {
            holder.getView<ImageView>(R.id.iv_item_case_parties_delete).visibility = View.GONE
            holder.getView<ImageView>(R.id.iv_item_case_parties_chat).visibility =
                View.VISIBLE
            holder.getView<ImageView>(R.id.iv_item_case_parties_call).visibility =
                View.VISIBLE
        }
        //没电话删除拨打电话按钮
        if (item.phone.isNullOrBlank()) {
            // INVISIBLE keeps the call icon's slot, while the chat icon below uses GONE. Example:
            // an individual party, not editing, blank phone ends with delete GONE, chat VISIBLE,
            // call INVISIBLE.
            holder.getView<ImageView>(R.id.iv_item_case_parties_call).visibility =
                View.INVISIBLE
        }
        //非个人当事人不显示发起聊天按钮
        if (item.type == null || item.type != 0) {
            holder.getView<ImageView>(R.id.iv_item_case_parties_chat).visibility = View.GONE
        }
    }

    /**
     * 刷新是否编辑
     */
    fun setIsEdit(newIsEdit: Boolean) {
        isEdit = newIsEdit
        notifyDataSetChanged()
    }

    fun setFileExpand(newFileExpand: Boolean) {
        mFileExpand = newFileExpand
        notifyDataSetChanged()
    }

    fun setmListener(mListener: OnItemClickListener) {
        this.mListener = mListener
    }

    interface OnItemClickListener {
        fun onClickListener(
            convertView: View,
            bean: SrlsCasePartyList,
            position: Int
        )
    }

    override fun getItemCount(): Int {
        // Same cap as the case file list. Example: 6 parties collapsed show 4, expanded show 6.
        return if (data.size > 4 && !mFileExpand) 4 else data.size
    }

}
