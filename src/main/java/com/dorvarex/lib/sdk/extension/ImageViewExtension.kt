/*
 * Loads images into an ImageView with Glide, using one drawable resource as both placeholder and
 * error image, so a missing or failed URL shows that drawable.
 */
package com.dorvarex.lib.sdk.extension

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions

/**
 * CenterCrop runs before RoundedCorners, so the radius is applied to the cropped image that fills
 * the view.
 */
fun ImageView.loadLocalWithCorner(url: String?, dRes: Int, corner: Int) {
    val options = RequestOptions().transforms(CenterCrop(), RoundedCorners(corner)).error(dRes)
    Glide.with(context).load(url).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
        .placeholder(dRes)
        .apply(options).into(this)
}

fun ImageView.load(url: String?, dRes: Int) {
    val options = RequestOptions().error(dRes)
    Glide.with(context).load(url).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
        .placeholder(dRes)
        .apply(options).into(this)
}

fun ImageView.loadLocalCircle(dRes: Int) {
    val options = RequestOptions()
        .transform(CircleCrop())
        .error(dRes)
    // No placeholder is set here, since the image being loaded is dRes itself.
    Glide.with(context).load(dRes)
        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
        .apply(options)
        .into(this)
}
