/*
 * Binds entrance records for a list whose mode comes from the mutable status field, compared
 * against MeetingEntranceStatus constants. Each bind hides either the entry-time views or the
 * not-signed label, fills person details, and wires a call icon that asks for confirmation through
 * a dialog before dialing.
 */
package com.gk.app.gkhw.ui.adapter

import android.widget.ImageView
import com.blankj.utilcode.util.ActivityUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.gk.app.gkhw.R
import com.gk.app.gkhw.annotation.MeetingEntranceStatus
import com.gk.app.gkhw.bean.EntranceInfoData
import com.gk.app.gkhw.utils.gender
import com.dorvarex.lib.config.platform.utils.getConfirmPopupView
import com.dorvarex.lib.config.platform.utils.showBlueConfirmDialog
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.sdk.base.app.BaseApplication
import com.dorvarex.lib.sdk.ktext.click
import com.dorvarex.lib.sdk.utils.GkUtils

class GkhwEnterAdapter(var status: Int) :
    BaseQuickAdapter<EntranceInfoData, BaseViewHolder>(R.layout.gkhw_item_enter) {
    override fun convert(holder: BaseViewHolder, item: EntranceInfoData) {
        // With NO_ENTER_IN the entry time and its tip are hidden, and with ENTER_IN the not-signed
        // label is hidden; any other status leaves all three visible.
        holder.setGone(R.id.tv_time, status == MeetingEntranceStatus.NO_ENTER_IN)
            .setGone(R.id.tv_notSign, status == MeetingEntranceStatus.ENTER_IN)
            .setGone(R.id.tv_enterTime_tip, status == MeetingEntranceStatus.NO_ENTER_IN)

        holder.setText(R.id.tv_name, item.personName)
            ?.setText(R.id.tv_title, item.jobTitle)
            ?.setText(R.id.tv_gender, item.gender?.gender())
            ?.setText(R.id.tv_unit, item.companyName)
            ?.setText(R.id.tv_phone, item.phone)
            ?.setText(R.id.tv_time, item.entranceTime)
            ?.setText(R.id.tv_notSign, R.string.gkhw_no_enter)

        // This follows the same flow as the audit list: an empty phone shows a toast, and
        // otherwise a confirm dialog appears whose listener dials through GkUtils with the top
        // activity.
        holder.getView<ImageView>(R.id.gkhw_iv_call)
            .click {
                if (item.phone.isNullOrEmpty()) {
                    MyToastUtil.show("电话为空")
                    return@click
                }
                showBlueConfirmDialog(
                    getConfirmPopupView(
                        title = "拨打电话",
                        message = "拨打${if (item.personName.isNullOrEmpty()) "" else (item.personName + "的")}电话：" + item.phone,
                        confirmBt = "确定",
                        cancelBt = BaseApplication.getContext().getString(R.string.gkfwtc_cancel),
                        confirmListener = {
                            GkUtils.doCallAidl(ActivityUtils.getTopActivity(), item.phone)
                        },
                        null
                    )
                )
            }
    }
}
