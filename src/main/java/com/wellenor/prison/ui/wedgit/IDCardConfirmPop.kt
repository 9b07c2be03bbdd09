/*
 * A centered popup that shows a name, gender and number prefilled from the constructor, so the
 * user can correct them before confirming. Each field has a clear icon that blanks it. Cancel
 * hides the soft keyboard and dismisses. Confirm reads the edited, trimmed text, passes it to
 * sureAction, then hides the keyboard and dismisses.
 */
package com.wellenor.prison.ui.wedgit

import android.app.Activity
import android.content.Context
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatEditText

import com.wellenor.prison.R
import com.lxj.xpopup.core.CenterPopupView
import com.dorvarex.lib.sdk.ktext.click

class IDCardConfirmPop(private val activity: Activity, private val name:String, private val gender:String, private val uuid:String, private val sureAction:(name:String,gender:String,uuid:String)-> Unit) : CenterPopupView(activity) {
    override fun getImplLayoutId(): Int {
        return R.layout.prison_dialog_idcard_confirm
    }

    override fun onCreate() {
        super.onCreate()
        // Prefilling runs in onCreate after super.onCreate, so the popup's layout views can be
        // looked up by id.
        findViewById<AppCompatEditText>(R.id.etName).setText(name)
        findViewById<AppCompatEditText>(R.id.etGender).setText(gender)
        findViewById<AppCompatEditText>(R.id.etNum).setText(uuid)

        findViewById<ImageView>(R.id.ivClearName).click {
            findViewById<AppCompatEditText>(R.id.etName).setText("")
        }
        findViewById<ImageView>(R.id.ivClearGender).click {
            findViewById<AppCompatEditText>(R.id.etGender).setText("")
        }
        findViewById<ImageView>(R.id.ivClearNum).click {
            findViewById<AppCompatEditText>(R.id.etNum).setText("")
        }

        findViewById<TextView>(R.id.tvCancel).setOnClickListener {
            val imm =
                activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            // Uses the tapped view's window token to close any keyboard the edit fields opened
            // before the popup goes away.
            imm.hideSoftInputFromWindow(it.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
            dismiss()
        }
        findViewById<TextView>(R.id.tvSure).setOnClickListener {
            // Whitespace is trimmed. A field cleared by its icon reaches sureAction as an empty
            // string, and the values passed are the edited ones, not the constructor's.
            val name = findViewById<AppCompatEditText>(R.id.etName).text?.trim().toString()
            val gender = findViewById<AppCompatEditText>(R.id.etGender).text?.trim().toString()
            val uuid = findViewById<AppCompatEditText>(R.id.etNum).text?.trim().toString()
            sureAction(name,gender,uuid)
            val imm =
                activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(it.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
            dismiss()
        }
    }
}
