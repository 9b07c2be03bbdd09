/*
 * Select-item listener that writes the chosen text into the TextView, keeps the position in its
 * tag, then passes that position to body if one was given.
 */
package com.wellenor.prison.ui.activity

import android.widget.TextView
import com.wellenor.prison.ui.fragment.SelectItemFragment

class ViewSelectItemListener(private val view: TextView,
                             private val body: ((Int) -> Unit)?) : SelectItemFragment.SelectItemClickListener {
    override fun itemClick(position: Int, content: String) {
        view.text = content
        view.tag = position
        if (body != null){
            body.invoke(position)
        }
    }
}
