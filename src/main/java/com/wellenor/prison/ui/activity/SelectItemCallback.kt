package com.wellenor.prison.ui.activity

import android.widget.TextView
import com.wellenor.prison.ui.fragment.SelectItemFragment

/**
 * Puts the item picked in SelectItemFragment into [view] (its position as the tag, so the next
 * dialog preselects it) and hands the position on to [body].
 */
class SelectItemCallback(
    private val view: TextView,
    private val body: ((Int) -> Unit)?
) : SelectItemFragment.SelectItemClickListener {

    override fun itemClick(position: Int, content: String) {
        view.tag = position
        view.text = content
        // With a null body only the view changes, and the body runs after tag and text are set.
        body?.invoke(position)
    }
}
