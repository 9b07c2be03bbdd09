/*
 * Lists attached files as rows, each with a name, a type icon and a delete button, and shows at
 * most four rows until the list is expanded. Turning edit mode or expansion on or off rebinds
 * every row. The delete icon and the whole row both report clicks to the same listener, which
 * tells them apart by the view that was clicked.
 */
package com.gk.app.xmgl.ui.adapter

import android.view.View
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import cn.rongcloud.rce.kit.agk.util.fileTypeTransformImage

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.gk.app.xmgl.R
import com.gk.app.xmgl.bean.XmglAnnexBean

/**
 * @desc 案件添加材料适配器
 *
 */
class XmglAnnexAdapter(var isEdit: Boolean) :
    BaseQuickAdapter<XmglAnnexBean, BaseViewHolder>(R.layout.xmgl_item_annex) {
    private var mFileExpand = false
    private var mListener: OnItemClickListener? = null
    override fun convert(holder: BaseViewHolder, item: XmglAnnexBean) {
        holder.setText(R.id.tv_item_case_file_name, item.fileName)
        val img = holder.getView<ImageView>(R.id.iv_item_case_file)
        var fileType = item.fileType
        // A missing type falls back to "others", so the icon lookup always gets a string.
        if (fileType == null) {
            fileType = "others"
        }
        var subType = item.subType
        if (subType.isNullOrEmpty()) {
            subType = ""
        }
        setFileTypeImg(
            img,
            fileType, subType
        )

        //删除
        holder.setGone(R.id.iv_item_case_file_delete, !isEdit)
        // The position is read from the holder when the click happens, not when the row is bound.
        holder.getView<ImageView>(R.id.iv_item_case_file_delete).setOnClickListener { mListener?.onClickListener(it,item,holder.position) }
        //文件
        holder.getView<ConstraintLayout>(R.id.con_case_file_item).setOnClickListener { mListener?.onClickListener(it,item,holder.position)}
    }

    fun setIsEdit(isEdit: Boolean) {
        this.isEdit = isEdit
        notifyDataSetChanged()
    }

    fun setFileExpand(isExpand: Boolean) {
        mFileExpand = isExpand
        notifyDataSetChanged()
    }

    fun setmListener(mListener: OnItemClickListener){
        this.mListener = mListener
    }

    private  fun setFileTypeImg(view: ImageView, type: String, subType: String) {
        view.background =
            ContextCompat.getDrawable(context, fileTypeTransformImage(type, subType))
    }

    /**
     * With six items and no expansion, four rows show; once expanded, all six show.
     */
    override fun getItemCount(): Int {
        return if (data.size > 4 && !mFileExpand) 4 else data.size
    }

    interface OnItemClickListener {
        fun onClickListener(convertView: View, bean: XmglAnnexBean, position: Int)
    }
}
