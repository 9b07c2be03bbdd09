/*
 * Shows a centered popup with a card image and two buttons, and reports the user's choice to the
 * caller through one callback. The onCreate method fills the views, sizes the image from the given
 * width and height, and wires up the clicks. The left button sends 0, the right button sends 1,
 * and a long press on the image sends 2. Each of these passes the image view and then dismisses
 * the popup. When rceId is empty, both buttons are hidden and the long press does nothing.
 */
package cn.rongcloud.rce.kit.ui.widget

import android.content.Context
import android.text.TextUtils
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import cn.rongcloud.rce.kit.R
import com.lxj.xpopup.core.CenterPopupView
import com.lxj.xpopup.util.XPopupUtils
import io.rong.imkit.widget.AsyncImageView
import kotlinx.android.synthetic.main.rce_gkfwtc_card_detail_pop.view.*

class RceGkfwtcCardDetailPop constructor(
    ctx: Context,
    var mWidth: Int,
    var mHeight: Int,
    val rceId: String,
    val isFriend: Boolean,
    val leftBtnTitle: String,
    val imgUrl: String,
    val callback: (Int, View) -> Unit
) :
    CenterPopupView(ctx) {

    var mContext: Context = ctx

    override fun getImplLayoutId(): Int {
        return R.layout.rce_gkfwtc_card_detail_pop
    }


    override fun onCreate() {
        super.onCreate()
        if (!isFriend) {
            tv2.text = "添加好友"
        }
        if (TextUtils.isEmpty(rceId)) {
            tv1.visibility = View.GONE
            tv2.visibility = View.GONE
        } else if (mHeight > 0 && mWidth > 0) {
            // Scale the image to 80% of the window width, keeping its aspect ratio
            val f = XPopupUtils.getWindowWidth(mContext) * 0.8f
            // The sizing runs only when rceId is set and both dimensions are positive, so mHeight
            // is never zero in the division below.
            val params = rce_vcard_img.layoutParams as ConstraintLayout.LayoutParams
            params.width = f.toInt()
            // The height is the width divided by the aspect ratio. For example, a 1000 px window
            // gives an 800 px width, and a 400x200 image (ratio 2) then gets 800 / 2 = 400 px of
            // height.
            params.height = (f / (mWidth * 1.0f / mHeight)).toInt()
            rce_vcard_img.layoutParams = params
        }
        // The caller supplies tv1's label; tv2 keeps its layout text unless isFriend is false.
        findViewById<AppCompatTextView>(R.id.tv1).text = leftBtnTitle
        findViewById<AsyncImageView>(R.id.rce_vcard_img).setResource(imgUrl,R.drawable.rce_gkyw_common_img_error)
        tv1.setOnClickListener {
            callback.invoke(0, rce_vcard_img)
            dismiss()
        }
        tv2.setOnClickListener {
            callback.invoke(1, rce_vcard_img)
            dismiss()
        }
        rce_vcard_img.setOnLongClickListener {
            if (!TextUtils.isEmpty(rceId)) {
                callback.invoke(2, rce_vcard_img)
                dismiss()
            }
            // Returning true consumes the long press even when no callback fires.
            return@setOnLongClickListener true
        }

    }

}
