/*
 * Binds project member rows: each row shows the member's name, an avatar loaded through GlideUtils
 * with a default head image, and a role label chosen from the member's own userType.
 */
package com.gk.app.xmgl.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.gk.app.xmgl.R
import com.gk.app.xmgl.mvp.bean.GetMemberListBean.GetMemberListData
import com.dorvarex.lib.config.platform.utils.CircleImageView
import com.dorvarex.lib.config.platform.utils.GlideUtils

class XmglProjectMemberAdapter : BaseQuickAdapter<GetMemberListData, BaseViewHolder>(R.layout.xmgl_item_project_member) {


    /**
     * Role of the viewing user, set from outside; it is separate from item.userType, which is the
     * listed member's role. Null counts as any value other than 1 and hides the more button.
     */
    var userType:Int? = null

    override fun convert(holder: BaseViewHolder, item: GetMemberListData) {
        // The "more" action is only shown to administrators
        holder.setGone(R.id.imgMore, userType != 1)
        holder.setText(R.id.tvName , item.userName)
        val view = holder.getView<CircleImageView>(R.id.imgHead)
        GlideUtils.getInstance().picShow(context,item.portraitUrl,R.drawable.xmgl_project_member_default_head,
            R.drawable.xmgl_project_member_default_head,view)

        // 1, 2 and 3 map to the administrator, ordinary member and read-only member labels.
        when (item.userType) {
            1 -> {
                holder.setText(R.id.tvPosition, "管理员")

            }
            2 -> {
                holder.setText(R.id.tvPosition, "普通成员")

            }
            3 -> {
                holder.setText(R.id.tvPosition, "只读成员")
            }
            else -> {
            }
        }
    }
}
