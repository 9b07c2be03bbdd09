/*
 * Binds case file records into list rows showing name, formatted size, creation time and a type
 * icon, and caps the list at four rows until expansion is switched on. The row body and the delete
 * icon both report taps through one listener that receives the tapped view, so the receiver tells
 * them apart by view. Edit mode only toggles the delete icon's visibility.
 */
package com.gk.app.srls.ui.adapter

import android.view.View
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import cn.rongcloud.rce.kit.agk.util.fileTypeTransformImage
import cn.rongcloud.rce.kit.agk.util.formatFileSize

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.gk.app.srls.R
import com.gk.app.srls.bean.SrlsCaseFileListBean

/**
 * @功能：案件档案适配器
 */
class SrlsCaseFileAdapter(isEdit: Boolean = false) :
    BaseQuickAdapter<SrlsCaseFileListBean, BaseViewHolder>(R.layout.srls_item_case_file) {

    /**
     * Takes the constructor value in init; setIsEdit changes it later and rebinds every row.
     */
    var isEdit: Boolean = false
    private var mFileExpand = false  //是否展开
    private var mListener: OnItemClickListener? = null

    init {
        this.isEdit = isEdit
    }

    override fun convert(holder: BaseViewHolder, item: SrlsCaseFileListBean) {
        holder.setText(R.id.tv_item_case_file_name, item.name)
        holder.setText(R.id.tv_item_case_file_size, formatFileSize(item.size))
        holder.setText(R.id.tv_item_case_file_time, item.createDt)

        val ivFile = holder.getView<ImageView>(R.id.iv_item_case_file)
        // A null type or subType is replaced with a fallback before the icon lookup, so
        // fileTypeTransformImage always gets non-null strings.
        setFileTypeImg(ivFile, item.type ?: "others", item.subType ?: "")
        holder.getView<ImageView>(R.id.iv_item_case_file_delete)
            .setOnClickListener {
                // holder.position is read when the tap happens, not when the row was bound.
                mListener?.onClickListener(it, item, holder.position)
            }
        holder.getView<ConstraintLayout>(R.id.con_case_file_item)
            .setOnClickListener {
                mListener?.onClickListener(it, item, holder.position)
            }

        if (isEdit) {
            holder.getView<ImageView>(R.id.iv_item_case_file_delete).visibility = View.VISIBLE
        } else {
            // INVISIBLE rather than GONE keeps the delete icon's space in the layout, so the row
            // content does not shift when edit mode changes.
            holder.getView<ImageView>(R.id.iv_item_case_file_delete)
                .visibility = View.INVISIBLE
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

    //文件类型对应不同的图片
    private fun setFileTypeImg(view: ImageView, type: String, subType: String) {
        // The icon is set as the view background, not its image source, using the drawable id
        // chosen from type and subType.
        view.background = ContextCompat.getDrawable(
            context,
            fileTypeTransformImage(type, subType)
        )
    }

    interface OnItemClickListener {
        fun onClickListener(convertView: View, bean: SrlsCaseFileListBean, position: Int)
    }



    override fun getItemCount(): Int {
        // Only limits how many rows are shown; data is untouched. Example: 7 items collapsed gives
        // 4 rows and expanded gives 7, while 3 items give 3 either way.
        return if (data.size > 4 && !mFileExpand) 4 else data.size
    }
}
