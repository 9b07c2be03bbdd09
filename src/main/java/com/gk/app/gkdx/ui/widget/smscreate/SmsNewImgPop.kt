/*
 * Centered popup that previews an image message and asks the user to cancel or send it. onCreate
 * picks one of three states: failed (failure banner and resend), paid (pay-and-send label plus a
 * price line) or free (plain send). Tapping the thumbnail opens the image detail route with the
 * local path. Either button dismisses the popup and then passes FUNC_CANCEL or FUNC_SEND to the
 * callback.
 */
package com.gk.app.gkdx.ui.widget.smscreate

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import com.blankj.utilcode.util.SizeUtils
import com.gk.app.gkdx.R
import com.gk.app.gkdx.ui.utils.loadLocalWithCorner
import com.lxj.xpopup.core.CenterPopupView
import com.lxj.xpopup.util.XPopupUtils
import com.dorvarex.lib.config.platform.utils.SkipRouterUtil
import com.dorvarex.lib.sdk.ktext.click

@SuppressLint("ViewConstructor")
class SmsNewImgPop(val activity: Activity, var bFail: Boolean, var bFree: Boolean, var amount: String,
                   val imgUri: String?,val imgPath: String?,val function: ((Int) -> Unit)) : CenterPopupView(activity) {

    /**
     * Codes handed to the callback; the caller decides what cancel or send means in the current
     * state.
     */
    companion object {
        const val FUNC_CANCEL = 1   //取消 / 删除
        const val FUNC_SEND = 2     //重发 / 支付 / 发送
    }

    override fun getImplLayoutId(): Int {
        return R.layout.gkdx_pop_sms_media
    }

    override fun onCreate() {
        super.onCreate()

        // A failed message ignores bFree and amount, so no price line appears on resend.
        if(bFail){
            findViewById<LinearLayout>(R.id.sms_pop_layout_fail).visibility = View.VISIBLE
            findViewById<TextView>(R.id.sms_pop_send).text = "重新发送"
        }else{
            if(!bFree){
                findViewById<TextView>(R.id.sms_pop_send).text = "支付并发送"
                findViewById<TextView>(R.id.sms_pop_tv_hint).visibility = View.VISIBLE
                val descStr = StringBuilder().apply {
                    append("本条短信需支付¥")
                    append(amount)
                    append("元")
                }

                val spannerBuilder = SpannableStringBuilder(descStr)
                // Index 7 is the "¥" sign, so the red span covers "¥", the amount and "元". With
                // amount "1.50" the text has 13 characters and the span runs from 7 to 13.
                // Changing the prefix text means changing this index.
                spannerBuilder.setSpan(ForegroundColorSpan(Color.parseColor("#FA5151")),
                    7,
                    descStr.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                findViewById<TextView>(R.id.sms_pop_tv_hint).text = spannerBuilder
            }else{
                findViewById<TextView>(R.id.sms_pop_send).text = "发送"
            }
        }

        findViewById<AppCompatImageView>(R.id.sms_pop_media_iv).apply {
            // The thumbnail loads from imgUri, while the detail page receives imgPath.
            loadLocalWithCorner(imgUri, R.mipmap.gkdx_img_default, SizeUtils.dp2px(15f))

            click(function = {
                val bundle = Bundle()
                bundle.putString("imgUrl", imgPath)
                bundle.putBoolean("localMedia", true)
                SkipRouterUtil.skip("/gkdx/sms_image_detail", bundle)
            })
        }

        findViewById<TextView>(R.id.sms_pop_cancel).click(function = {
            dismiss()
            function.invoke(FUNC_CANCEL)
        })

        findViewById<TextView>(R.id.sms_pop_send).click(function = {
            dismiss()
            function.invoke(FUNC_SEND)
        })

    }

    /**
     * Lets the popup take the full window width.
     */
    override fun getMaxWidth(): Int {
        return XPopupUtils.getWindowWidth(context)
    }



}
