/*
 * Shows iv_info2_right while the watched field holds any text and hides it with GONE when the
 * field is empty. The update runs on every onTextChanged, and the other two callbacks do nothing.
 */
package com.wellenor.prison.ui.activity

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.ImageView
import com.wellenor.prison.R

class IdInfo2TextWatcher(private val activity: RegisterActivity): TextWatcher {
    override fun afterTextChanged(s: Editable?) {
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // s is asserted non-null. Typing one character makes the icon visible, and deleting back
        // to zero characters hides it again.
        if(s!!.length > 0){
            activity.findViewById<ImageView>(R.id.iv_info2_right).visibility = View.VISIBLE
        }else{
            activity.findViewById<ImageView>(R.id.iv_info2_right).visibility = View.GONE
        }
    }
}
