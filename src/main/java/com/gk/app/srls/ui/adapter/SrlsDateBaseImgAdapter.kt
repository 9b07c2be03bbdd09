/*
 * Binds GetMyFilesFileUrl entries to image cells that carry a selection overlay. Each bind picks
 * the overlay drawable from isSelected, and shows the overlay only while isEdit is set. It then
 * loads the picture by type: types 0 and 1 load a local file, and type 2 loads the url. A long
 * press puts every entry into edit mode. Three optional listener fields, filled through their
 * setters, pass cell and overlay clicks to the caller.
 */
package com.gk.app.srls.ui.adapter

import android.content.Context
import android.net.Uri
import android.view.View
import android.view.ViewGroup

import com.gk.app.srls.R
import com.gk.app.srls.bean.GetMyFilesFileUrl
import com.gk.app.srls.utils.loadImgCenterCrop
import com.dorvarex.lib.config.platform.recycler.BaseAdapter
import com.dorvarex.lib.config.platform.utils.GlideUtils

import java.io.File

class SrlsDateBaseImgAdapter(context: Context) : BaseAdapter<GetMyFilesFileUrl, DataBaseImgHolder>(context) {
    override fun createCustomViewHolder(parent: ViewGroup?, viewType: Int): DataBaseImgHolder {
        return DataBaseImgHolder(parent!!, R.layout.srls_item_database_img)
    }

    override fun bindCustomViewHolder(holder: DataBaseImgHolder?, position: Int) {
        val item = getItem(position)
        // The overlay is visible only in edit mode; srls_yxz_database is used when the item is
        // selected and srls_wxz_database otherwise.
        if (item.isEdit) {
            holder!!.img_bj.visibility = View.VISIBLE
            if (item.isSelected) {
                holder.img_bj.setImageDrawable(context.getResources().getDrawable(R.drawable.srls_yxz_database))
            } else {
                holder.img_bj.setImageDrawable(context.getResources().getDrawable(R.drawable.srls_wxz_database))
            }
        } else {
            holder!!.img_bj.visibility = View.GONE
            if (item.isSelected) {
                holder.img_bj
                    .setImageDrawable(context.getResources().getDrawable(R.drawable.srls_yxz_database))
            } else {
                holder.img_bj
                    .setImageDrawable(context.getResources().getDrawable(R.drawable.srls_wxz_database))
            }
        }


        // Every item first loads url with center crop. Types 0 and 1 then replace it with the
        // local file, and type 2 loads url again through GlideUtils, so only other types keep this
        // load.
        holder.img.loadImgCenterCrop(item.url, R.drawable.srls_common_img_error)
        // Hidden by default so a recycled holder that last showed a type 0 item does not keep the
        // re-upload view.
        holder.re_upload.visibility = View.GONE

        when (item.type) {
            0 -> {
                holder.re_upload.visibility = View.VISIBLE
                holder.img.setImageURI(Uri.fromFile(File(item.filePath)))
            }
            1 -> {
                holder.img.setImageURI(Uri.fromFile(File(item.filePath)))
            } 2 -> {
            GlideUtils.getInstance().picShow(context, item.url, R.drawable.srls_common_img_error, R.drawable.srls_common_img_error, holder.img)
        }
        }

        // Sets isEdit on every entry of dataList, hands the same list to fillList, and returns
        // true so the press is consumed.
        holder.itemView.setOnLongClickListener(View.OnLongClickListener { //长按后所有条目进入编辑状态
            var list = dataList
            for (bean in list) {
                bean.isEdit = true
            }
            fillList(list)
            true
        })

        // Attached only if a listener is set when the cell is bound; cells bound before the setter
        // call get no click handler.
        mItemClickListener?.apply {
            holder.itemView.setOnClickListener{
                mItemClickListener!!.onItemClick(position,"",item)
            }
        }
        mItemClickListener1?.apply {
            holder.img_bj.setOnClickListener{
                mItemClickListener1!!.onItemClick(position,"",item)
            }
        }
        // When set, this replaces the edit-mode long press handler above, so the press no longer
        // switches entries to edit mode; the callback's return value decides whether the press is
        // consumed.
        mLongClickListener?.apply {
            holder.itemView.setOnLongClickListener{
                mLongClickListener!!.onLongClick(position,"",item)
            }
        }
    }

    /**
     * All cells use the same view type.
     */
    override fun getCustomViewType(position: Int): Int {
        return 0
    }


    /**
     * Assigned only by setOnItemClickListener; reading it before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var onItemClick: (data: GetMyFilesFileUrl, position: Int) -> Unit

    /**
     * Each callback gets the bound position, an empty tag and the item. OnItemClickListener fires
     * on the whole cell, OnItemClickListener1 on the overlay image, and OnLongClickListener on a
     * long press of the cell.
     */
    interface OnItemClickListener {
        fun onItemClick(position:Int, tag:String, data: GetMyFilesFileUrl)
    }
    interface OnItemClickListener1 {
        fun onItemClick(position:Int, tag:String, data: GetMyFilesFileUrl)
    }
    interface OnLongClickListener {
        fun onLongClick(position:Int, tag:String, data: GetMyFilesFileUrl):Boolean
    }
    private var mItemClickListener: OnItemClickListener? = null
    private var mItemClickListener1: OnItemClickListener1? = null
    private var mLongClickListener: OnLongClickListener? = null
    public fun setItemClickListener(itemClickListener:OnItemClickListener?) {
        mItemClickListener = itemClickListener
    }
    public fun setItemClickListener1(itemClickListener1: OnItemClickListener1?) {
        mItemClickListener1 = itemClickListener1
    }
    public fun setLongClickListener(longClickListener: OnLongClickListener?) {
        mLongClickListener = longClickListener
    }

    /**
     * 定义回调
     */
    public fun setOnItemClickListener(onItemClick:(data: GetMyFilesFileUrl, position: Int) -> Unit) {
        this.onItemClick = onItemClick
    }
}
