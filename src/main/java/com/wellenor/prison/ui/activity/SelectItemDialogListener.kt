/*
 * Selection listener that puts the chosen text in a TextView, stores the position as its tag, and
 * passes it to an optional callback.
 */
package com.wellenor.prison.ui.activity

import android.widget.TextView
import com.wellenor.prison.ui.fragment.SelectItemFragment

class SelectItemDialogListener(
        private val view: TextView,
        private val body: ((p: Int)-> Unit)?): SelectItemFragment.SelectItemClickListener {
    override fun itemClick(position: Int, content: String) {
        view.text = content
        view.tag = position
        body?.invoke(position)
    }
}
