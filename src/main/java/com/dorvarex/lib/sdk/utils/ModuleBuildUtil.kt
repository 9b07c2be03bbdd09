/*
 * Makes the given title back image visible, changing nothing else.
 */
package com.dorvarex.lib.sdk.utils

import android.view.View
import android.widget.ImageView

fun handleTitleBackImage(titleLeftImage: ImageView) {
    titleLeftImage.visibility = View.VISIBLE
}
