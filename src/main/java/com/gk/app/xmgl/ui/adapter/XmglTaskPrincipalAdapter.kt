/*
 * Shows members through BaseQuickAdapter, which calls convert for each bound row with that row's
 * member. Each row gets a name, a radio state copied from isCheck, a round head image and a role
 * label from userType.
 */
package com.gk.app.xmgl.ui.adapter

import androidx.appcompat.widget.AppCompatRadioButton
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.gk.app.xmgl.R
import com.gk.app.xmgl.mvp.bean.GetMemberListBean
import com.dorvarex.lib.config.platform.utils.CircleImageView
import com.dorvarex.lib.config.platform.utils.GlideUtils

class XmglTaskPrincipalAdapter : BaseQuickAdapter<GetMemberListBean.GetMemberListData, BaseViewHolder>(R.layout.xmgl_item_task_principal) {
    override fun convert(holder: BaseViewHolder, item: GetMemberListBean.GetMemberListData) {
        holder.setText(R.id.tvName, item.userName)
        // The radio state is copied from isCheck on every bind, so a reused row shows its bean's
        // value, not earlier taps on that view.
        holder.getView<AppCompatRadioButton>(R.id.rb).isChecked = item.isCheck

        val imgHead = holder.getView<CircleImageView>(R.id.imgHead)
        GlideUtils.getInstance().picShow(context, item.portraitUrl, R.drawable.xmgl_project_member_default_head, R.drawable.xmgl_project_member_default_head, imgHead)
        val userType = item.userType
        // userType 1, 2 and 3 each set a label. Null or any other value leaves tvPosition
        // unchanged, so a reused row keeps the previous member's label.
        if (userType != null && userType == 1) {
            holder.setText(R.id.tvPosition, "管理员")
        } else if (userType != null && userType == 2) {
            holder.setText(R.id.tvPosition, "普通成员")
        } else if (userType != null && userType == 3) {
            holder.setText(R.id.tvPosition, "只读成员")
        }
    }
}
