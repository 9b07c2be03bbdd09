/*
 * Extension helpers that load a possibly null url into an ImageView through Glide, showing dRes
 * while loading and again if the load fails. Each helper builds a RequestOptions holding the error
 * image and any shaping, then applies it on top of a request that sets automatic disk caching and
 * the placeholder. The helpers differ only in shaping: circle crop, none, centre crop or rounded
 * corners.
 */
package com.gk.app.mine.utils

import android.widget.ImageView
import androidx.annotation.DrawableRes
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions

fun ImageView.loadCircleImg(url: String?,@DrawableRes dRes:Int){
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


fun ImageView.loadImg(url: String?,@DrawableRes dRes:Int){
    val options = RequestOptions()
            .error(dRes)

    Glide.with(this.context)
            .load(url)
            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
            .placeholder(dRes)
            .apply(options)
            .into(this)
}

/**
 * centerCrop is applied as a transformation, so the image fills the view and the excess is
 * trimmed.
 */
fun ImageView.loadImgCenterCrop(url: String?,@DrawableRes dRes:Int){
    val options = RequestOptions()
            .centerCrop()
            .error(dRes)

    Glide.with(this.context)
            .load(url)
            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
            .placeholder(dRes)
            .apply(options)
            .into(this)
}

/**
 * corner is the rounding radius handed to RoundedCorners, in pixels.
 */
fun ImageView.loadImgWithCorner(url: String?,@DrawableRes dRes:Int,corner:Int){
    val options = RequestOptions()
            .transform(RoundedCorners(corner))
            .error(dRes)


    Glide.with(this.context)
            .load(url)
            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
            .placeholder(dRes)
            .apply(options)
            .into(this)
}

/**
 * The same as [ImageView.loadCircleImg], for callers that pass the view first.
 */
@JvmName("loadCircleImgInto")
fun loadCircleImg(imageView: ImageView, url: String?, dRes: Int) = imageView.loadCircleImg(url, dRes)
