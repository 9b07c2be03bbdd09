/*
 * Binds archived task rows from GetArchiveListBean: the title, activity time and activity name as
 * text, the manager's avatar and name when a manager is set, and a status badge whose text, color
 * and background follow the status code.
 */
package com.gk.app.xmgl.ui.adapter

import android.view.View

import androidx.appcompat.widget.AppCompatTextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.gk.app.xmgl.R
import com.gk.app.xmgl.mvp.bean.GetArchiveListBean
import com.dorvarex.lib.config.platform.utils.CircleImageView
import com.dorvarex.lib.config.platform.utils.GlideUtils

class XmglTaskArchiveAdapter : BaseQuickAdapter<GetArchiveListBean, BaseViewHolder>(R.layout.xmgl_item_task_archive){

    override fun convert(holder: BaseViewHolder, item: GetArchiveListBean) {
        holder.setText(R.id.tvTile , item.title)
        item.activeName = item.activeName
        holder.setText(R.id.tvTime, item.activeTime )
        holder.setText(R.id.tvDes, item.activeName )
        val view = holder.getView<CircleImageView>(R.id.imgHead)
        // Both branches set the avatar and name visibility explicitly, because a recycled row may
        // still carry the other branch's state; a null managerName hides both and skips the image
        // load.
        if(item.managerName==null){
            view.visibility = View.GONE
            holder.setGone(R.id.tvName , true)
        }else{
            // The default head drawable is passed for both image arguments of picShow.
            GlideUtils.getInstance().picShow(context,item.managerPortraitUrl,R.drawable.xmgl_project_member_default_head,
                R.drawable.xmgl_project_member_default_head,view)
            holder.setText(R.id.tvName , item.managerName)
            view.visibility = View.VISIBLE
            holder.setGone(R.id.tvName , false)
        }
        val statusTv = holder.getView<AppCompatTextView>(R.id.tvStatus)
        // 0 is shown as not started, 1 as in progress and 2 as completed, each with its own text
        // color and background drawable; any other code leaves the badge as it was last bound.
        when (item.status) {
            0 -> {
                statusTv.text = "未开始"
                statusTv.setTextColor(context.resources.getColor(R.color.common_color_FF89919F))
                statusTv.setBackgroundResource(R.drawable.xmgl_4corner_1a89919f)
            }
            1 -> {
                statusTv.text = "进行中"
                statusTv.setTextColor(context.resources.getColor(R.color.common_color_FF4F77FA))
                statusTv.setBackgroundResource(R.drawable.xmgl_4corner_1a4f77fa)
            }
            2 -> {
                statusTv.text = "已完成"
                statusTv.setTextColor(context.resources.getColor(R.color.common_color_FF59B982))
                statusTv.setBackgroundResource(R.drawable.xmgl_4corner_1a59b982)
            }
            else -> {
            }
        }
    }
}
