/*
 * Shows a bottom popup of actions for a work record in a four-column grid and reports the chosen
 * action's type number. Which actions appear depends on whether the stored user name matches the
 * record's username, and on its state, delFlag, fileType and allowDownload. The list is filled
 * before setList, and the click listener reads that same list, so a tapped position maps straight
 * to an action. Tapping passes that action's type to callback and closes the popup.
 */
package com.dorvarex.lib.config.gkfwtc.widget

import android.annotation.SuppressLint
import android.content.Context
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.SizeUtils
import com.lxj.xpopup.core.BottomPopupView
import com.dorvarex.lib.config.gkfwtc.R
import com.dorvarex.lib.config.gkfwtc.mvp.bean.GkfwtcWokeDetailsMoreData
import com.dorvarex.lib.config.gkfwtc.mvp.bean.PersonalFxDataRecord
import com.dorvarex.lib.config.gkfwtc.ui.adapter.GkfwtcWorkDetailsMoreFunctionAdapter
import com.dorvarex.lib.config.platform.recycler.RecycleViewGridDivider
import com.dorvarex.lib.config.platform.utils.MmkvUtil

@SuppressLint("ViewConstructor")
class GkfwtcWorkDetailsMoreFunctionPop(context: Context, var bean:PersonalFxDataRecord?,var callback: (type: Int) -> Unit) : BottomPopupView(context) {

    override fun getImplLayoutId(): Int {
        return R.layout.gkfwtc_pop_work_details_more_functions
    }

    override fun onCreate() {
        super.onCreate()
        // The stored user name is compared with bean's username below to choose the owner or the
        // non-owner action set.
        val username = MmkvUtil.getString("gkfwtc", "user_user_name","")
        val list = ArrayList<GkfwtcWokeDetailsMoreData>()
        findViewById<RecyclerView>(R.id.rlv).layoutManager = GridLayoutManager(context,4)
        findViewById<RecyclerView>(R.id.rlv).addItemDecoration(RecycleViewGridDivider(SizeUtils.dp2px(0F),SizeUtils.dp2px(9F),4))
        val adapter = GkfwtcWorkDetailsMoreFunctionAdapter(bean)
        adapter.addChildClickViewIds(R.id.itemClt)
        // The position indexes list, which is the same list handed to the adapter, so the type
        // matches the tapped cell.
        adapter.setOnItemChildClickListener{ _, _, position ->
            callback(list[position].type)
            dismiss()
        }
        findViewById<RecyclerView>(R.id.rlv).adapter = adapter
        // The first argument is the type number that callback receives; the second is the label
        // text.
        val bEdit = GkfwtcWokeDetailsMoreData(0,"编辑")
        val bsetting = GkfwtcWokeDetailsMoreData(1,"隐私设置")
        val bdownload = GkfwtcWokeDetailsMoreData(2,"允许下载")
        val bsave = GkfwtcWokeDetailsMoreData(3,"保存至相册")
        val bshare = GkfwtcWokeDetailsMoreData(4,"分享")
        val bocc = GkfwtcWokeDetailsMoreData(5,"举报")
        val bcancel = GkfwtcWokeDetailsMoreData(6,"关闭评论")
        val appeal = GkfwtcWokeDetailsMoreData(7,"申诉")
        val btnDelete = GkfwtcWokeDetailsMoreData(8,"删除")
        // Owner branch. For example, state 1, delFlag "0" and fileType 1 gives types 1, 2, 3, 4,
        // 8. With state 2 and fileType 0 it gives 0, 8. Delete is always last.
        if (username == bean?.username){
            if (bean?.state == 2) {
                list.add(bEdit)
            }
            if (bean?.delFlag == "0" && bean?.state == 1) {
                list.add(bsetting)
                if (bean?.fileType != 0) list.add(bdownload)
            }
            if (bean?.fileType != 0) list.add(bsave)
            if (bean?.delFlag == "0" && bean?.state == 1) list.add(bshare)
            list.add(btnDelete)
        }else{
            // Non-owner branch. Save appears when fileType is not 0, or when it is 0 and
            // allowDownload is 1. Report always comes last. For example, fileType 0, allowDownload
            // 0, state 1 and delFlag "0" gives 4, 5.
            if (bean?.fileType == 0){
                if (bean?.allowDownload == 1){
                    list.add(bsave)
                }
            }else{
                list.add(bsave)
            }
            if (bean?.delFlag == "0" && bean?.state == 1){
                list.add(bshare)
            }
            list.add(bocc)
        }
        adapter.setList(list)

        findViewById<AppCompatTextView>(R.id.tvCancel).setOnClickListener {
            dismiss()
        }

    }

}
