/*
 * Fills an electronic business card row with the item's company, name, job, phone, email and
 * address, then draws a QR code into the row's image. The QR content is the signed-in user's id
 * from CacheTask, not anything on the item, so every row gets the same code.
 */
package com.gk.app.mine.adapter

import android.graphics.Bitmap
import android.widget.ImageView
import androidx.core.content.ContextCompat
import cn.rongcloud.rce.kit.agk.util.generateQRCodeImage
import cn.rongcloud.rce.kit.qrcode.qrcodemanager.QRCodeManager
import cn.rongcloud.rce.lib.CacheTask
import com.blankj.utilcode.util.ImageUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.gk.app.mine.R
import com.dorvarex.lib.config.gkfwtc.mvp.bean.ECardBean

class MineECardAdapter : BaseQuickAdapter<ECardBean, BaseViewHolder>(R.layout.mine_item_e_card) {

    override fun convert(helper: BaseViewHolder, item: ECardBean) {
        helper.setText(R.id.tv_company_name, item.companyName)
        helper.setText(R.id.tv_name, item.realName)
        helper.setText(R.id.tv_job, item.jobName)
        // Commas between numbers become single spaces, so "a,b" shows as "a b".
        item.phoneNumber?.replace(",", " ").let { helper.setText(R.id.tv_phone, it) }
        helper.setText(R.id.tv_email, item.email)
        helper.setText(R.id.tv_company_address, item.companyAddress)

        val ivQR = helper.getView<ImageView>(R.id.iv_qr)
        val defaultImg = ImageUtils.drawable2Bitmap(ContextCompat.getDrawable(context, R.drawable.icon_banner_logo));
        val qrType: QRCodeManager.QRCodeType = QRCodeManager.QRCodeType.RCE_USER
        val qrContent: String = CacheTask.getInstance().getUserId()
        // The bitmap size comes from the ImageView's layout params, so those must hold fixed pixel
        // sizes. The banner logo bitmap is passed to the generator as well.
        val qrBitmap: Bitmap? = generateQRCodeImage(qrType, qrContent, false, ivQR.getLayoutParams().width, ivQR.getLayoutParams().height, defaultImg)
        ivQR.setImageBitmap(qrBitmap)

    }
}
