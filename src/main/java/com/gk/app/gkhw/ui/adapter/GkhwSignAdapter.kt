/*
 * Lists meeting sign-in records, with one status shared by all rows deciding whether the sign time
 * or a not-signed label is shown. Each row's call icon checks the phone number, builds a
 * confirmation dialog, and on confirm dials through GkUtils.doCallAidl from the current top
 * activity. Since status is read during convert, changing it only affects rows bound afterwards.
 */
package com.gk.app.gkhw.ui.adapter

import com.blankj.utilcode.util.ActivityUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.gk.app.gkhw.R
import com.gk.app.gkhw.annotation.MeetingSignStatus
import com.gk.app.gkhw.bean.Record
import com.dorvarex.lib.config.platform.utils.getConfirmPopupView
import com.dorvarex.lib.config.platform.utils.showBlueConfirmDialog
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.sdk.base.app.BaseApplication
import com.dorvarex.lib.sdk.ktext.click
import com.dorvarex.lib.sdk.utils.GkUtils
import android.widget.ImageView

class GkhwSignAdapter(var status: Int) : BaseQuickAdapter<Record, BaseViewHolder>(
    R.layout.gkhw_item_sign, null
) {
    /**
     * setGone hides a view when its flag is true: NO_SIGN_IN hides the time and its tip, SIGNED_IN
     * hides the not-signed label.
     */
    override fun convert(holder: BaseViewHolder, item: Record) {
        //status 0:未签到 1:已签到
        holder.setGone(R.id.tv_time, status == MeetingSignStatus.NO_SIGN_IN)
            .setGone(R.id.tv_time_tip, status == MeetingSignStatus.NO_SIGN_IN)
            .setGone(R.id.tv_notSign,status == MeetingSignStatus.SIGNED_IN)
            .setText(R.id.tv_name,item?.personName)
            .setText(R.id.tv_title,item?.jobTitle)
            .setText(R.id.tv_gender,item?.gender)
            .setText(R.id.tv_unit,item?.companyName)
            .setText(R.id.tv_phone,item?.phone)
            .setText(R.id.tv_time,item?.signTime)
            .setText(R.id.tv_notSign,R.string.gkhw_no_signed)
        holder.getView<ImageView>(R.id.gkhw_iv_call).click {
            // A null or empty phone stops here with a toast, and no dialog opens.
            if (item?.phone.isNullOrEmpty()){
                MyToastUtil.show("电话为空")
                return@click
            }
            // With a name, the message names the person before the phone; with no name, the prefix
            // is empty and the message shows only the phone.
            val showText = if (item?.personName.isNullOrEmpty()) "" else item?.personName + "的"
            getConfirmPopupView("拨打电话", "拨打${showText}电话：${item?.phone}",
                "确定", BaseApplication.getContext().getString(R.string.gkfwtc_cancel), {
                    // Runs only after the user confirms, and the dialog is shown only when
                    // getConfirmPopupView returns non-null.
                    GkUtils.doCallAidl(ActivityUtils.getTopActivity(), item?.phone)
                }, null
            )?.let { showBlueConfirmDialog(it) }
        }
    }
}
