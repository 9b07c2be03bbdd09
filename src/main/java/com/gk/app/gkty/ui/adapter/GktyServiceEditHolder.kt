/*
 * Holds the four views of one service item, the clickable container, the module image, the name
 * and the add or delete state icon, found by id once so GktyServiceEditAdapter can bind without
 * repeated lookups.
 */
package com.gk.app.gkty.ui.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.gk.app.gkty.R

class GktyServiceEditHolder(view: View) : RecyclerView.ViewHolder(view) {
    var serviceLayout: View
    var serviceImage: ImageView
    var serviceText: TextView
    var serviceState: ImageView

    init {
        serviceLayout = view.findViewById(R.id.service_layout)
        serviceImage = view.findViewById(R.id.service_image)
        serviceText = view.findViewById(R.id.service_text)
        serviceState = view.findViewById(R.id.service_state)
    }
}
