/*
 * Callback given the tapped view and its SrlsUserMyLsListData row.
 */
package com.gk.app.srls.ui.adapter

import android.view.View
import com.gk.app.srls.bean.SrlsUserMyLsListData

interface OnItemClickListener {
    fun onClickListener(convertView: View, bean: SrlsUserMyLsListData)
}
