/*
 * Shows a grid of picked media followed by an "add" cell. While fewer than picMaxNum items exist,
 * getItemCount reports one extra slot, and binding draws that slot with the add drawable and hides
 * its delete icon. Taps go through OnClickItemLister with type 0 for the image and type 1 for
 * delete, and isChoose is true only on the add slot. mList is never edited here, so the listener's
 * owner must add or remove items and notify the adapter.
 */
package com.gk.app.gkty.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.gk.app.gkty.R
import com.dorvarex.lib.config.platform.mvp.bean.UploadMediaBean
import com.dorvarex.lib.config.platform.utils.GlideUtils
import com.dorvarex.lib.config.platform.utils.RoundImageView

class GktyJoinProjectAdapter(
    var mCtx: Context,
    var mList: ArrayList<UploadMediaBean>,
    var lis: OnClickItemLister? = null
) : RecyclerView.Adapter<BaseViewHolder>() {

    /**
     * This is the cap on items, 9. Once mList reaches it, the add slot is no longer counted.
     */
    private var picMaxNum = 9

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return BaseViewHolder(
            LayoutInflater.from(mCtx).inflate(R.layout.gkty_item_join_project, parent, false)
        )
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {

        val imgBg = holder.getView<RoundImageView>(R.id.img)
        val imgDel = holder.getView<AppCompatImageView>(R.id.imgDel)
        // The add slot is the cell whose index equals mList.size, and it only exists when
        // getItemCount added it. For example, 3 items give 4 cells, and cell 3 is the add slot.
        if (mList.size == holder.absoluteAdapterPosition) {
            imgBg.setImageResource(R.drawable.gkty_add_project_pic_add)
            imgDel.visibility = View.GONE
        } else {
            //删除
            imgDel.visibility = View.VISIBLE
            // A local path is preferred over the remote URL. The same default drawable serves as
            // both placeholder and error image.
            GlideUtils.getInstance().picShow(
                mCtx,
                mList.get(position).localUrl ?: (mList.get(position).remoteUrl),
                R.drawable.gkty_add_project_pic_default,
                R.drawable.gkty_add_project_pic_default,
                imgBg
            )

        }

        imgBg.setOnClickListener {
            // A full list has no add slot, so every image tap there is reported as a preview with
            // isChoose false.
            if (mList.size == picMaxNum) {
                lis?.onClick(0, position, false)
            } else if (mList.size == holder.absoluteAdapterPosition) {
                lis?.onClick(0, position, true)
            } else {
                //预览
                lis?.onClick(0, position, false)
            }
        }

        // The delete tap reports the position captured when this row was bound.
        imgDel.setOnClickListener {
            lis?.onClick(1, position, false)
        }

    }

    /**
     * For example, 5 items give 6 cells (one add slot). 9 or more items give exactly mList.size
     * cells.
     */
    override fun getItemCount(): Int {

        if (mList.size >= picMaxNum) {
            return mList.size
        } else {
            return mList.size + 1
        }
    }


    interface OnClickItemLister {
        //0图片点击事件 1照片删除事件
        fun onClick(type: Int, position: Int,isChoose: Boolean)
    }
}
