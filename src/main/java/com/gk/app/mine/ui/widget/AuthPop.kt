/*
 * Shows a centered popup that collects a name, an ID card number and an Alipay account, then hands
 * all three to a callback. A name or ID passed in non-empty is prefilled and locked against
 * editing. The confirm button trims each field and stops at the first empty one with a toast.
 * Otherwise it dismisses the popup and calls back.
 */
package com.gk.app.mine.ui.widget

import android.app.Activity
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatEditText
import com.gk.app.mine.R
import com.lxj.xpopup.core.CenterPopupView

class AuthPop(private val activity: Activity, private val name: String?, private val idNumber: String?, private val callback:(n:String,i:String,l:String) -> Unit) :
    CenterPopupView(activity){

    override fun getImplLayoutId(): Int = R.layout.mine_pop_auth

    override fun onCreate() {
        super.onCreate()
        // A null or empty value leaves the field editable, so the user types it in instead.
        if (!name.isNullOrEmpty()){
            findViewById<AppCompatEditText>(R.id.et_name).setText(name)
            findViewById<AppCompatEditText>(R.id.et_name).isEnabled = false
        }
        if (!idNumber.isNullOrEmpty()){
            findViewById<AppCompatEditText>(R.id.et_id_card).setText(idNumber)
            findViewById<AppCompatEditText>(R.id.et_id_card).isEnabled = false
        }
        findViewById<TextView>(R.id.tv_sure).setOnClickListener {
            val name = findViewById<AppCompatEditText>(R.id.et_name).text.toString().trim()
            val id = findViewById<AppCompatEditText>(R.id.et_id_card).text.toString().trim()
            val loginId = findViewById<AppCompatEditText>(R.id.et_login_id).text.toString().trim()
            // Checks run in the order name, ID, account, so only the first empty field gets a
            // toast.
            if (name.isEmpty()){
                Toast.makeText(activity,"请输入姓名", Toast.LENGTH_LONG).show()
                return@setOnClickListener
            }
            if (id.isEmpty()){
                Toast.makeText(activity,"请输入身份证号码", Toast.LENGTH_LONG).show()
                return@setOnClickListener
            }
            if (loginId.isEmpty()){
                Toast.makeText(activity,"请输入支付宝账号", Toast.LENGTH_LONG).show()
                return@setOnClickListener
            }
            // The popup is dismissed before the callback runs. The arguments arrive in the order
            // name, ID, account.
            dismiss()
            callback(name,id,loginId)
        }
    }
}
