/*
 * Binds a saved business card to a card-case row. Type 2 gets a company-only layout with the name,
 * job, id block and QR caption hidden. Any other type shows the name, uses the company as the job
 * line, and shows the gk number. The QR image and its caption appear only when rceId has text.
 * Every view hidden in one branch is shown again in another, which keeps recycled rows correct.
 */
package com.gk.app.mine.adapter

import android.view.View
import android.widget.ImageView
import cn.rongcloud.rce.kit.agk.util.generateQRCodeImage
import cn.rongcloud.rce.kit.qrcode.qrcodemanager.QRCodeManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.gk.app.mine.R
import com.dorvarex.lib.config.gkfwtc.mvp.bean.ECardCaseBean
import com.gk.app.mine.utils.loadCircleImg
import com.dorvarex.lib.sdk.utils.GkUtils
import com.dorvarex.lib.sdk.widgets.BadgeView

class MineECardCaseAdapter : BaseQuickAdapter<ECardCaseBean, BaseViewHolder>(R.layout.mine_item_personal_cardcase) {

    override fun convert(helper: BaseViewHolder, item: ECardCaseBean) {
        val imgQR = helper.getView<ImageView>(R.id.imgQr);
        if (item.type == 2) {
            helper.setGone(R.id.tv_name, true)
            helper.setGone(R.id.tv_job_title, true)
            helper.setGone(R.id.cltId, true)
            helper.setGone(R.id.tv_qr_des, true)
            helper.setVisible(R.id.tv_company_name, true)
            helper.setText(R.id.tv_company_name, item.companyName ?: "")
        } else {
            helper.setGone(R.id.tv_company_name, true)
            helper.setVisible(R.id.tv_name, true)
            helper.setVisible(R.id.tv_job_title, true)
            helper.setVisible(R.id.cltId, true)
            helper.setText(R.id.tvId, item.gkNumber ?: "")
            helper.setText(R.id.tv_name, item.realName ?: "")
            helper.setText(R.id.tv_job_title, item.companyName ?: "")
        }

        // This check runs after the type branch, so a type 2 card that has an rceId gets its QR
        // caption back even though the branch above hid it.
        if (!(item.rceId.isNullOrBlank())) {
            imgQR.visibility = View.VISIBLE
            helper.setVisible(R.id.tv_qr_des, true)
            val qrType: QRCodeManager.QRCodeType = QRCodeManager.QRCodeType.RCE_USER
            // Blank or missing ids never reach here, so the ?: "" fallback only satisfies the
            // type. No center bitmap is passed, unlike the single-card adapter.
            val qrBitmap = generateQRCodeImage(qrType, item.rceId ?: "", false, imgQR.layoutParams.width, imgQR.layoutParams.height, null)
            imgQR.setImageBitmap(qrBitmap)
        } else {
            imgQR.visibility = View.GONE
            helper.setGone(R.id.tv_qr_des, true)
        }
        // Commas become two spaces here, so "a,b" shows as "a  b". Null fields become empty text
        // so that a recycled row does not keep the previous card's values.
        helper.setText(R.id.tvPhone, item.phoneNumber?.replace(",", "  ") ?: "")
        helper.setText(R.id.tvEmail, item.email ?: "")
        helper.setText(R.id.tvAddress, item.companyAddress ?: "")

        helper.setText(R.id.tv_level, item.closeNum)
        // A noDisturb value of 0 picks mine_card_notice; any other value picks mine_card_notice1.
        helper.setBackgroundResource(R.id.imgQx, if (item.noDisturb == 0) R.drawable.mine_card_notice else R.drawable.mine_card_notice1)
        loadCircleImg(helper.getView(R.id.img_head_portrait), GkUtils.getAvater(item.headImg), R.mipmap.icon_avatar_default_circle)
        val view = helper.getView<BadgeView>(R.id.bvNum)
        // The badge shows only for positive counts; a null, zero or negative count hides it.
        if (item.allChangeNum != null && item.allChangeNum!! > 0) {
            view.showBadge(item.allChangeNum.toString())
            view.visibility = View.VISIBLE
        } else {
            view.visibility = View.GONE
        }
    }
}
