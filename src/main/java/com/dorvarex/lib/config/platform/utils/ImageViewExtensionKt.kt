/*
 * Adds an ImageView extension that loads any Glide model with a cross-fade, an error drawable,
 * automatic disk caching and RoundCornerTransform applied to the given corner value.
 */
@file:JvmName("ImageViewExtensionKt")

package com.dorvarex.lib.config.platform.utils

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions

fun ImageView.loadRoundConner(context: Context, url: Any, error: Int, corner: Float) {
    // The model's string form is used as the request signature, so two models with equal
    // toString() values share cached results.
    Glide.with(context)
        .load(url)
        .transition(DrawableTransitionOptions.withCrossFade())
        .signature(GlideUrl(url.toString()))
        .error(error)
        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
        .apply(RequestOptions.bitmapTransform(RoundCornerTransform(corner)))
        .into(this)
}
