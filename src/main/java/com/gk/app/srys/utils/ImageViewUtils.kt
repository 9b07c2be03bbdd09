/*
 * Extension functions that load a URL into an ImageView through Glide, with automatic disk caching
 * and dRes shown as both placeholder and error image. They differ only in the transform: circle
 * crop, none, or rounded corners.
 */
package com.gk.app.srys.utils

import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions

fun ImageView.loadCircleImg(url: String?, dRes: Int) {
    val options =
        RequestOptions().error(dRes).transform(CircleCrop())
    Glide.with(context).load(url)
        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).placeholder(dRes)
        .apply(options)
        .into(this)

}

fun ImageView.loadImg(url: String?, dRes: Int) {
    val options =
        RequestOptions().error(dRes)
    Glide.with(context).load(url)
        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).placeholder(dRes)
        .apply(options)
        .into(this)
}

fun ImageView.loadImgWithCorner(url: String?, dRes: Int, corner: Int) {
    // corner is the RoundedCorners radius in pixels.
    val options = RequestOptions()
        .transform(RoundedCorners(corner))
        .error(dRes)
    Glide.with(context).load(url)
        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).placeholder(dRes)
        .apply(options)
        .into(this)
}
