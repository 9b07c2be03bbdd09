/*
 * Shows a centered password prompt for the live session whose id is passed in, and runs callback
 * only after the server accepts the password. Cancel closes the prompt and its host activity.
 * Confirm checks the input, RSA-encrypts it and sends it to GkfwtcTask, then either marks the
 * field red or dismisses the popup.
 */
package cn.rongcloud.rce.lib.utils

import android.app.Activity
import android.view.Gravity
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast

import cn.rongcloud.rce.lib.GkfwtcTask
import cn.rongcloud.rce.lib.R
import cn.rongcloud.rce.lib.RceErrorCode
import cn.rongcloud.rce.lib.SimpleResultCallback

import com.lxj.xpopup.core.CenterPopupView
import com.dorvarex.lib.config.platform.utils.MmkvUtil
import com.dorvarex.lib.sdk.ktext.click
import com.dorvarex.lib.sdk.utils.RSAEncrypt

class GkhwLivePasswordPop(private val ctx: Activity, id: String, val callback: () -> Unit) :
    CenterPopupView(ctx) {
    /**
     * Sent unchanged as the session argument of gkzbLiveVerify.
     */
    private val mid: String = id

    override fun getImplLayoutId(): Int {
        return R.layout.gkhw_pop_live_password
    }

    override fun onCreate() {
        super.onCreate()

        val nickName = MmkvUtil.getString("gkfwtc", "user_nick_name", "")
        findViewById<TextView>(R.id.tv_name).text = nickName
        // Finishing ctx means leaving the prompt also leaves the screen behind it.
        findViewById<TextView>(R.id.tv_cancel).click {
            ctx.finish()
            dismiss()
        }
        findViewById<TextView>(R.id.tv_confirm).click {
            val inputPassword = findViewById<EditText>(R.id.et_password).text.toString()
            // Input must be non-blank and exactly 8 characters: "1234567" gets the eight-digit
            // toast, and either failure returns before any encryption or network call.
            if (inputPassword.isNullOrBlank()) {
                showToast("请输入密码")
                return@click
            }
            if (inputPassword.length != 8) {
                showToast("请输入八位密码")
                return@click
            }
            val password =
                RSAEncrypt.encrypt(inputPassword,"MIGfMA0GCSuMSTs4DHBWRQHMG5GPPSPHgBCVcJTEzEKrrTdiw/CN4UjTi8rE9KjpKy67xXlyZ7m5+Wgt/aeS8jL1cbSKwziN8WX5IjbzW12KSZls8ndkvHKu73zMH1mFmHAElf6iHkZmVudbi6eaep6IgB65Wn+65YZIMSmbUNDJZvhDDQQQznw5BfR3Q1Oo1tXf59jkatEQSKT5TWQGLKRH")
            GkfwtcTask.getInstance().gkzbLiveVerify(
                mid,
                password,
                object : SimpleResultCallback<Boolean>() {
                    override fun onFailOnUiThread(errorCode: RceErrorCode?) {
                        super.onFailOnUiThread(errorCode)
                        findViewById<EditText>(R.id.et_password).setText("")
                        findViewById<EditText>(R.id.et_password).setBackgroundResource(R.drawable.live_bg_red_ground)
                        findViewById<EditText>(R.id.et_password).setHint("密码错误，请重新输入")
                        findViewById<EditText>(R.id.et_password).setHintTextColor(ctx.resources.getColor(
                            R.color.common_red_gkfwtc_EF4D4D))
                        // Only error value 10006 adds a toast on top of the field reset; a null
                        // code or any other value only shows the red field.
                        errorCode?.value?.let {
                            if (it==10006){
                                showToast("密码不正确，请重新输入")
                            }
                        }
                    }

                    // The Boolean result is not inspected, so any success callback dismisses the
                    // popup and then invokes callback.
                    override fun onSuccessOnUiThread(result: Boolean?) {
                        dismiss()
                        callback.invoke()
                    }

                })
        }
    }

    fun showToast(msg: String) {
        val toast = Toast.makeText(ctx, msg, Toast.LENGTH_LONG)
        toast.setGravity(Gravity.CENTER, 0, 0)
        toast.show()
    }
}
