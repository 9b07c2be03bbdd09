/*
 * Selection callback that puts the picked item's text into the TextView and saves its position as
 * the view's tag. It then passes that position to the optional body, if one is given.
 */
package com.wellenor.prison.ui.activity

import android.widget.TextView
import com.wellenor.prison.ui.fragment.SelectItemFragment

class SelectItemListener2 (private val view: TextView,
                          private val body: ((Int) -> Unit)? = null): SelectItemFragment.SelectItemClickListener {
    override fun itemClick(position: Int, content: String) {
        view.text = content
        view.tag = position
        body?.invoke(position)
    }
}
