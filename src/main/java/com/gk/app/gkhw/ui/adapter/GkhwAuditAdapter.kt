/*
 * Binds admission records for a review list whose mode comes from the mutable status field. Each
 * bind toggles the action and refusal views by status, fills person details, derives a payment
 * label from fee and payType, and wires a call icon that asks for confirmation before dialing.
 * Because holders are recycled, every branch writes the fee and refusal texts.
 */
package com.gk.app.gkhw.ui.adapter

import android.widget.ImageView
import com.blankj.utilcode.util.ActivityUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.gk.app.gkhw.R
import com.gk.app.gkhw.bean.GkhwAdmissionInfoRecord
import com.gk.app.gkhw.utils.gender
import com.dorvarex.lib.config.platform.utils.getConfirmPopupView
import com.dorvarex.lib.config.platform.utils.showBlueConfirmDialog
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.sdk.base.app.BaseApplication
import com.dorvarex.lib.sdk.ktext.click
import com.dorvarex.lib.sdk.utils.GkUtils

class GkhwAuditAdapter(
    var status: Int
) : BaseQuickAdapter<GkhwAdmissionInfoRecord, BaseViewHolder>(R.layout.gkhw_item_audit) {

    override fun convert(holder: BaseViewHolder, item: GkhwAdmissionInfoRecord) {
        // Status 0 shows only pass and refuse, 1 only the delete icon, and 2 only the refusal tip
        // and reason; the two fee views stay visible in every status.
        holder.setGone(R.id.tv_pass, status != 0)
            .setGone(R.id.tv_refuse, status != 0)
            .setGone(R.id.gkhw_iv_delete, status != 1)
            .setGone(R.id.tv_zf_tip, false)
            .setGone(R.id.tv_zf, false)
            .setGone(R.id.tv_refuse_tip, status != 2)
            .setGone(R.id.tv_refuse_reason, status != 2)

        holder.setText(R.id.tv_name, item.personName)
            .setText(R.id.tv_title, item.jobTitle)
            .setText(R.id.tv_gender, item.gender.gender())
            .setText(R.id.tv_unit, item.companyName)
            .setText(R.id.tv_phone, item.phone)

        // A null or empty denial reason falls back to a fixed default message, so status 2 rows
        // never show a blank reason.
        if (item.denialReason.isNullOrEmpty()) {
            holder.setText(R.id.tv_refuse_reason, "您被管理人员删除并拒绝参会")
        } else {
            holder.setText(R.id.tv_refuse_reason, item.denialReason)
        }

        // If converting the fee throws, the catch clears the payment text instead of failing the
        // bind.
        try {
            val conventionFee = item.conventionFee?.toDouble()
            // When the fee is null the text is cleared, so the row does not keep the tv_zf text
            // the recycled holder had.
            if (conventionFee != null) {
                // Example: a fee of 0 gives the free label whatever payType is, a fee of 20 with
                // payType 1 gives the offline-paid label, and a negative fee gives empty text.
                if (conventionFee == 0.0) {
                    holder.setText(R.id.tv_zf, "会议免费")
                } else if (conventionFee > 0) {
                    //：0=线上支付 1=线下支付 2=会员免费
                    if (item.payType == 0) {
                        holder.setText(R.id.tv_zf, "已完成线上支付")
                    } else if (item.payType == 1) {
                        holder.setText(R.id.tv_zf, "线下已支付")
                    } else if (item.payType == 2) {
                        holder.setText(R.id.tv_zf, "会员免费")
                    } else {
                        holder.setText(R.id.tv_zf, "")
                    }

                } else {
                    holder.setText(R.id.tv_zf, "")
                }

            } else {
                holder.setText(R.id.tv_zf, "")
            }
        } catch (ex: Exception) {
            holder.setText(R.id.tv_zf, "")
        }

        // The listener is set again on each bind so it captures this row's item; an empty phone
        // shows a toast and stops before any dialog.
        holder.getView<ImageView>(R.id.gkhw_iv_call)
            .click {
                if (item.phone.isNullOrEmpty()) {
                    MyToastUtil.show("电话为空")
                    return@click
                }
                // The name and a possessive suffix are added only when a name exists; confirming
                // dials through GkUtils using the top activity.
                showBlueConfirmDialog(
                    getConfirmPopupView(
                        title = "拨打电话",
                        message = "拨打${if (item.personName.isNullOrEmpty()) "" else (item.personName + "的")}电话：" + item.phone,
                        confirmBt = "确定",
                        cancelBt = BaseApplication.getContext().getString(R.string.gkfwtc_cancel),
                        confirmListener = {
                            GkUtils.doCallAidl(
                                ActivityUtils.getTopActivity(),
                                item.phone
                            )
                        },
                        null
                    )
                )
            }
    }
}
