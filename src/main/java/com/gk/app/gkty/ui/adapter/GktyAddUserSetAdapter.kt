/*
 * Binds rows of join-field settings. Each row has an on/off checkbox and, for most fields, a
 * yes/no required choice. Toggling writes fieldSwitch (1 on, 0 off) into the item and then applies
 * per-field rules. community, buildNo and buildUnit form a chain: each needs the one before it
 * switched on, and switching one off clears the ones after it. All choices stay in the adapter's
 * data items, where the caller reads fieldSwitch and requiredState back.
 */
package com.gk.app.gkty.ui.adapter

import android.annotation.SuppressLint
import android.view.View
import android.widget.CompoundButton.OnCheckedChangeListener

import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.gk.app.gkty.R
import com.gk.app.gkty.bean.GktyRoleJoinCfgsBean
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.config.platform.utils.showMessageDialog

/**
 * 类的介绍: 添加用户设置
 */
class GktyAddUserSetAdapter:BaseQuickAdapter<GktyRoleJoinCfgsBean.RoleJoinCfgsData, BaseViewHolder>(R.layout.gkty_item_add_user_set) {
    @SuppressLint("SetTextI18n")
    override fun convert(holder: BaseViewHolder, item: GktyRoleJoinCfgsBean.RoleJoinCfgsData) {
        val cb:View = holder.getView(R.id.cb)
        val cltRequired: View = holder.getView(R.id.cltRequired)
        val tvNo: View = holder.getView(R.id.tvNo)
        val tvYes: View = holder.getView(R.id.tvYes)

        holder.setText(R.id.tvName, item.columnName)
        (cb as AppCompatCheckBox).isChecked = item.fieldSwitch == 1
        (cb as AppCompatCheckBox).setOnCheckedChangeListener(OnCheckedChangeListener { buttonView, isChecked ->
            if (!buttonView.isPressed) return@OnCheckedChangeListener
            // Only taps reach this line because of the isPressed guard. Without it, the isChecked
            // assignment above would fire a recycled row's old listener before this one replaces
            // it.
            item.fieldSwitch = if (isChecked) 1 else 0
            when(item.columnCode){
                "faceCollect", "authentication"->{
                    if(item.columnCode=="faceCollect"&&!isChecked){
                        // Only unchecking faceCollect asks for confirmation. The first callback
                        // keeps the change, and the second re-checks the box and restores
                        // fieldSwitch to 1. authentication shares this branch but does nothing
                        // here.
                        showMessageDialog("取消收集人脸选项后，将自动关闭需人脸识别的场景（如签到、打卡），请谨慎操作","是","否",{

                        },{
                            (cb as AppCompatCheckBox).isChecked = true
                            item.fieldSwitch = 1
                        })
                    }
                }
                "community"->{
                    // Switching community off also switches off buildNo and buildUnit. For
                    // example, 1, 1, 1 becomes 0, 0, 0.
                    if(!isChecked){
                        for (i in data) {
                            if(i.columnCode == "buildNo" || i.columnCode == "buildUnit"){
                                i.fieldSwitch = 0
                            }
                        }
                    }
                    // Rebinds every row so the cleared checkboxes and their required panels show
                    // the new values.
                    notifyDataSetChanged()
                }
                "buildUnit"->{
                    // buildUnit may be switched on only while buildNo is on. Otherwise the item
                    // and the box go back to off, and the listener returns before touching the
                    // panel.
                    if(isChecked){
                        data.forEach {
                            if(it.columnCode == "buildNo"){
                                if(it.fieldSwitch == 0){
                                    MyToastUtil.show("需优先配置楼栋")
                                    item.fieldSwitch = 0
                                    (cb as AppCompatCheckBox).isChecked = false
                                    return@OnCheckedChangeListener
                                }
                            }
                        }
                    }
                    // Only this row's panel changes here; other rows are not rebound.
                    cltRequired?.run { visibility = if (isChecked)View.VISIBLE else View.GONE }
                }
                "buildNo"->{
                    // buildNo needs community on, and switching buildNo off clears buildUnit. A
                    // toggle here therefore leaves no unit on without its building.
                    if(isChecked){
                        data.forEach {
                            if(it.columnCode == "community"){
                                if(it.fieldSwitch == 0){
                                    MyToastUtil.show("需优先配置小区")
                                    item.fieldSwitch = 0
                                    (cb as AppCompatCheckBox).isChecked = false
                                    return@OnCheckedChangeListener
                                }
                            }
                        }
                    }else{
                        for (i in data) {
                            if(i.columnCode == "buildUnit"){
                                i.fieldSwitch = 0
                            }
                        }
                    }
                    notifyDataSetChanged()
                }
                else->{
                    (cltRequired as ConstraintLayout).visibility = if (isChecked)View.VISIBLE else View.GONE
                }
            }
        })
        // These two fields have no required choice. The panel is hidden and binding stops before
        // the yes/no views are set up.
        if(item.columnCode=="authentication"||item.columnCode=="faceCollect"){
            cltRequired.visibility = View.GONE
            return
        }
        cltRequired.visibility = if (cb.isChecked)View.VISIBLE else View.GONE
        println("aaaaaaaaaaaaaaa" +
            "ssssssssss" +
            ">${item.columnName}   >${item.requiredState}")
        var noDraw = context.resources.getDrawable(R.drawable.common_radio_normal2)
        // setCompoundDrawables draws using the drawable's own bounds, so the bounds are set to its
        // minimum size first. Without them the icon would have no size.
        noDraw.setBounds(
            0,
            0,
            noDraw.minimumWidth,
            noDraw.minimumHeight
        )
        var yesDraw = context.resources.getDrawable(R.drawable.common_radio_select2)
        yesDraw.setBounds(
            0,
            0,
            yesDraw.minimumWidth,
            yesDraw.minimumHeight
        )
        // requiredState 1 shows Yes as selected; any other value, including 0, shows No.
        if(item.requiredState == 1){
            (tvYes as AppCompatTextView).setCompoundDrawables(yesDraw,null,null,null)
            (tvNo as AppCompatTextView).setCompoundDrawables(noDraw,null,null,null)
        }else{
            (tvYes as AppCompatTextView).setCompoundDrawables(noDraw,null,null,null)
            (tvNo as AppCompatTextView).setCompoundDrawables(yesDraw,null,null,null)
        }
        (tvYes as AppCompatTextView).setOnClickListener {
            (tvYes as AppCompatTextView).setCompoundDrawables(yesDraw,null,null,null)
            (tvNo as AppCompatTextView).setCompoundDrawables(noDraw,null,null,null)
            // Clicks update both icons and the item in place, without notifying the adapter.
            item.requiredState = 1
        }
        (tvNo as AppCompatTextView).setOnClickListener {
            (tvYes as AppCompatTextView).setCompoundDrawables(noDraw,null,null,null)
            (tvNo as AppCompatTextView).setCompoundDrawables(yesDraw,null,null,null)
            item.requiredState = 0
        }
    }
}
