/*
 * Item click callback receiving the clicked view, which may be null, and its position.
 */
package com.gk.app.gkdx.ui.widget

import android.view.View

interface OnItemClickListener {
    fun onClickListener(convertView: View?, position: Int)
}
