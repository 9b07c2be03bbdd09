/*
 * Selection callback that writes the chosen item's text into the TextView and stores its position
 * in the view's tag. It then runs the optional body with that position.
 */
package com.wellenor.prison.ui.activity

import android.widget.TextView
import com.wellenor.prison.ui.fragment.SelectItemFragment

class SelectItemListener (private val view: TextView,
                          private val body: ((Int)->Unit)? = null): SelectItemFragment.SelectItemClickListener{
    override fun itemClick(position: Int, content: String) {
        view.text = content
        view.tag = position
        body?.invoke(position)
    }
}
