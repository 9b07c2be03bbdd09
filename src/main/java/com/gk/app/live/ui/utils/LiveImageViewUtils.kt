/*
 * Extension functions that load a possibly null URL into an ImageView with Glide, using one
 * drawable resource as both the placeholder and the error image. loadCircleImg also crops the
 * loaded image to a circle.
 */
package com.gk.app.live.ui.utils

import android.widget.ImageView
import androidx.annotation.DrawableRes
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions

fun ImageView.loadCircleImg(url:String?, @DrawableRes dRes: Int) {
    // These options are merged into the request by apply after placeholder is set, so dRes is
    // shown while loading and again if loading fails.
    val options = RequestOptions()
        .error(dRes)
        .transform(CircleCrop())

    Glide.with(this.context)
        .load(url)
        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
        .placeholder(dRes)
        .apply(options)
        .into(this)
}
fun ImageView.loadImg(url:String?, @DrawableRes dRes: Int) {
    val options = RequestOptions()
        .error(dRes)
    Glide.with(this.context)
        .load(url)
        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
        .placeholder(dRes)
        .apply(options)
        .into(this)
}
