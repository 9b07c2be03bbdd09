/*
 * Centered popup that guides the user in photographing an identity card for real-name
 * authentication. It shows the front-side card image and three example images when type is exactly
 * front, and the back-side set for any other value. Confirming dismisses the popup and passes the
 * same type back through function. The popup width is allowed to reach the full window width.
 */
package com.gk.app.mine.ui.widget

import android.app.Activity
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import com.gk.app.mine.R
import com.lxj.xpopup.core.CenterPopupView
import com.lxj.xpopup.util.XPopupUtils
import com.dorvarex.lib.sdk.ktext.click

/**
 *
 * 描述：实名认证-拍照引导弹窗
 */
class MineAuthCardPop(val activity: Activity, val type: String, val function: (type:String) -> Unit) :
    CenterPopupView(activity) {

    override fun getImplLayoutId(): Int = R.layout.mine_pop_auth_card

    override fun onCreate() {
        super.onCreate()
        // Exact, case-sensitive match, so a value such as Front selects the back-side images.
        if ("front" == type){
            findViewById<AppCompatImageView>(R.id.mine_auth_pop_card).setImageResource(R.drawable.mine_icon_auth_front)
            findViewById<AppCompatImageView>(R.id.mine_auth_pop_dim).setImageResource(R.drawable.mine_icon_auth_dimf)
            findViewById<AppCompatImageView>(R.id.mine_auth_pop_flash).setImageResource(R.drawable.mine_icon_auth_flashf)
            findViewById<AppCompatImageView>(R.id.mine_auth_pop_deform).setImageResource(R.drawable.mine_icon_auth_deformf)
        }else {
            findViewById<AppCompatImageView>(R.id.mine_auth_pop_card).setImageResource(R.drawable.mine_icon_auth_back)
            findViewById<AppCompatImageView>(R.id.mine_auth_pop_dim).setImageResource(R.drawable.mine_icon_auth_dimb)
            findViewById<AppCompatImageView>(R.id.mine_auth_pop_flash).setImageResource(R.drawable.mine_icon_auth_flashb)
            findViewById<AppCompatImageView>(R.id.mine_auth_pop_deform).setImageResource(R.drawable.mine_icon_auth_deformb)
        }
        // The callback receives type unchanged, so the caller can branch on the side it asked for.
        findViewById<TextView>(R.id.mine_auth_pop_confirm).click {
            dismiss()
            function(type)
        }
    }

    /**
     * Allows the popup to be as wide as the window, as measured by XPopupUtils.getWindowWidth.
     */
    override fun getMaxWidth(): Int {
        return XPopupUtils.getWindowWidth(context)
    }

}
