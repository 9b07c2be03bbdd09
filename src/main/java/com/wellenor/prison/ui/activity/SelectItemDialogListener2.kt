/*
 * Same behaviour as SelectItemDialogListener: sets the TextView's text and tag from the selection,
 * then calls the optional callback with the position.
 */
package com.wellenor.prison.ui.activity

import android.widget.TextView
import com.wellenor.prison.ui.fragment.SelectItemFragment

class SelectItemDialogListener2(
        private val view: TextView,
        private val body: ((p: Int)-> Unit)?): SelectItemFragment.SelectItemClickListener {
    override fun itemClick(position: Int, content: String) {
        view.text = content
        view.tag = position
        body?.invoke(position)
    }
}
