/*
 * Loads an optional image URL into an ImageView with Glide, center-cropped and rounded, showing a
 * drawable resource while loading and on error. The top-level overload only forwards to the
 * extension. Its JvmName keeps it from clashing with the extension, which compiles to the same
 * parameter list.
 */
package com.gk.app.yqq.ui.util

import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions

/**
 * 功能：ImgUrl & ImgRes
 */
fun ImageView.loadYqqImgWithCorner(url: String?, dRes: Int, corner: Int) {
    // CenterCrop runs before RoundedCorners, so the corners are cut on the already cropped bitmap.
    // Glide reads the corner radius in pixels.
    val options = RequestOptions()
        .error(dRes)
        .transform(CenterCrop(), RoundedCorners(corner))

    // dRes serves as both the placeholder and the error image, so one resource covers loading and
    // failure.
    Glide.with(this.context)
        .load(url)
        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
        .placeholder(dRes)
        .apply(options)
        .into(this)
}

/** The same load, called with the view as the first argument. */
@JvmName("loadYqqImgWithCornerInto")
fun loadYqqImgWithCorner(view: ImageView, url: String?, dRes: Int, corner: Int) =
    view.loadYqqImgWithCorner(url, dRes, corner)
