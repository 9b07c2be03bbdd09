/*
 * Callback for an item click, giving the clicked view and its position.
 */
package com.gk.app.gkhw.ui.widget

import android.view.View

interface OnItemClickListener {
    fun onClickListener(convertView: View, position: Int)
}
