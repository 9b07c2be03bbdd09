/*
 * Centred result dialog. Type and actionState choose the icon, the title string and the title
 * colour, msg fills the body text, and the confirm button closes the dialog and then calls
 * function. All view setup happens in onCreate.
 */
package com.gk.app.gkhw.ui.widget

import android.app.Activity
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import com.gk.app.gkhw.R
import com.lxj.xpopup.core.CenterPopupView

class SignUpShowPop(
    val type: Int,
    val actionState: Boolean,
    val msg: String,
    val activity: Activity,
    val function: () -> Unit
) :
    CenterPopupView(activity) {

    override fun getImplLayoutId(): Int {
        return R.layout.gkhw_pop_signup_layout
    }

    override fun onCreate() {
        super.onCreate()

        // dismiss() is called before function(). The callback runs on every confirm tap, whatever
        // the type or actionState.
        findViewById<Button>(R.id.btn_signup_confirm).setOnClickListener {
            dismiss()

            function()
        }

        // Only types 0 and 1 are handled. Any other value matches no branch, so the icon and title
        // keep whatever the layout defines, while the message below is still set.
        when (type) {
            // Type 0 ignores actionState and always shows gkhw_signup_true with gkhw_signup_title
            // in common_color_FF5ABD6B.
            0 -> {
                findViewById<AppCompatImageView>(R.id.iv_signup_true).setImageResource(R.mipmap.gkhw_signup_true)
                findViewById<TextView>(R.id.tv_signup_title).text =
                    activity.resources.getString(R.string.gkhw_signup_title)
                findViewById<TextView>(R.id.tv_signup_title).setTextColor(
                    ContextCompat.getColor(
                        activity,
                        R.color.common_color_FF5ABD6B
                    )
                )
            }
            1 -> {
                // With type 1, true gives gkhw_signup_true, gkhw_sign_title_t and
                // common_color_FF5ABD6B. False gives gkhw_signup_false, gkhw_sign_title_f and
                // common_color_FFEF4D4D.
                if (actionState) {
                    findViewById<AppCompatImageView>(R.id.iv_signup_true).setImageResource(R.mipmap.gkhw_signup_true)
                    findViewById<TextView>(R.id.tv_signup_title).text =
                        activity.resources.getString(R.string.gkhw_sign_title_t)
                    findViewById<TextView>(R.id.tv_signup_title).setTextColor(
                        ContextCompat.getColor(
                            activity,
                            R.color.common_color_FF5ABD6B
                        )
                    )
                } else {
                    findViewById<AppCompatImageView>(R.id.iv_signup_true).setImageResource(R.mipmap.gkhw_signup_false)
                    findViewById<TextView>(R.id.tv_signup_title).text =
                        activity.resources.getString(R.string.gkhw_sign_title_f)
                    findViewById<TextView>(R.id.tv_signup_title).setTextColor(
                        ContextCompat.getColor(
                            activity,
                            R.color.common_color_FFEF4D4D
                        )
                    )
                }
            }
        }


        // The message is set after the branch, so it applies to every type, including unhandled
        // ones.
        findViewById<TextView>(R.id.tv_signup_content).text = msg
    }
}
