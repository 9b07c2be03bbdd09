/*
 * Builds member rows, each with a display name, a circular avatar, a phone button and a nested
 * flow list of roles. Each bind creates a new GktyRoleAdapter and GkTagFlowLayoutManager for the
 * nested RecyclerView, so roles from a recycled row never carry over. Tapping the phone button
 * either dials through GkUtils.doCallAidl from the top activity or shows a toast when no number
 * exists.
 */
package com.gk.app.gkty.ui.adapter

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ActivityUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.gk.app.gkty.R
import com.gk.app.gkty.mvp.bean.GktyManagerRoleResult
import com.gk.app.gkty.ui.utils.loadCircleImg
import com.dorvarex.lib.config.gkfwtc.utils.GkTagFlowLayoutManager
import com.dorvarex.lib.config.platform.utils.CircleImageView
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.sdk.ktext.click
import com.dorvarex.lib.sdk.utils.GkUtils
import android.widget.RelativeLayout

class GktyManagerRoleAdapter : BaseQuickAdapter<GktyManagerRoleResult, BaseViewHolder>(R.layout.gkty_item_manager_role) {


    override fun convert(holder: BaseViewHolder, item: GktyManagerRoleResult) {

        var avatar = holder.getView<CircleImageView>(R.id.ivHead)
        var name_tv = holder.getView<AppCompatTextView>(R.id.name_tv)
        var load_more_iv = holder.getView<AppCompatImageView>(R.id.load_more_iv)
        var gkh_iv = holder.getView<AppCompatImageView>(R.id.gkh_iv)
        var phone_iv = holder.getView<AppCompatImageView>(R.id.phone_iv)
        var manager_role_recyclerview = holder.getView<RecyclerView>(R.id.manager_role_recyclerview)
        var parentView = holder.getView<RelativeLayout>(R.id.parentView)

        // A null or empty name falls back to the nickname.
        if(!item.name.isNullOrEmpty()){
            name_tv.text = item.name
        }else{
            name_tv.text = item.nickname
        }
        // The default head drawable is passed along with the portrait URL to the shared
        // loadCircleImg extension.
        avatar.loadCircleImg(item.portraitUrl, R.drawable.live_head_default)

        // A null or empty phone shows the "电话为空" toast instead of dialing.
        phone_iv.click {
           if(item.phone.isNullOrEmpty()){
               MyToastUtil.show("电话为空")
           }else{
               GkUtils.doCallAidl(ActivityUtils.getTopActivity(),item.phone)
           }
        }

        // A fresh nested adapter per bind means a recycled row starts from an adapter that holds
        // nothing from its previous item.
        val adapter = GktyRoleAdapter()
        manager_role_recyclerview.layoutManager =
            GkTagFlowLayoutManager(
                10,
                10
            )
        manager_role_recyclerview.setAdapter(adapter)
        // When roles is null or empty, setList is skipped, so the new nested adapter gets no items
        // from this row.
        if(!item.roles.isNullOrEmpty()){
            adapter.setList(item.roles)
        }

    }



}
