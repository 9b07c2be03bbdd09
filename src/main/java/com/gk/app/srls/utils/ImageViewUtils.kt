package com.gk.app.srls.utils

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.annotation.DrawableRes
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

/**
 * Loads an image cropped to a circle.
 *
 * @param url String?
 * @param dRes Int placeholder and error image
 */
fun ImageView.loadCircleImg(url: String?, @DrawableRes dRes: Int) {
    // The options hold the error image and the circle crop, and apply merges them into the request
    // after the placeholder is set, so the view shows dRes while loading and again if the load
    // fails.
    val options = RequestOptions()
        .error(dRes)
        .transform(CircleCrop())
    Glide.with(context)
        .load(url)
        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
        .placeholder(dRes)
        .apply(options)
        .into(this)
}

/**
 * This is the same request as loadImg, but the options add centerCrop, so the image is scaled to
 * fill the view and the edges that overflow are cut off.
 */
fun ImageView.loadImgCenterCrop(url: String?, @DrawableRes dRes: Int) {
    val options = RequestOptions()
        .centerCrop()
        .error(dRes)
    Glide.with(context)
        .load(url)
        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
        .placeholder(dRes)
        .apply(options)
        .into(this)
}

fun ImageView.loadImg(url: String?, @DrawableRes dRes: Int) {
    // This is the plain request with no transform: it uses the placeholder and error image dRes
    // and Glide's AUTOMATIC disk cache strategy.
    val options = RequestOptions()
        .error(dRes)
    Glide.with(context)
        .load(url)
        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
        .placeholder(dRes)
        .apply(options)
        .into(this)
}

fun ImageView.loadImgWithCorner(url: String?, @DrawableRes dRes: Int, corner: Int) {
    // RoundedCorners takes corner as a radius in pixels, so a corner of 16 rounds each corner of
    // the loaded bitmap by 16 px.
    val options = RequestOptions()
        .transform(RoundedCorners(corner))
        .error(dRes)
    Glide.with(context)
        .load(url)
        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
        .placeholder(dRes)
        .apply(options)
        .into(this)
}


fun ImageView.loadLocalWithCorner(url: String?, @DrawableRes dRes: Int, corner: Int) {
    // transforms runs its steps in order, so the image is center-cropped first and the corners are
    // then rounded on the cropped result.
    val options = RequestOptions()
        .transforms(CenterCrop(), RoundedCorners(corner))
        .error(dRes)
    Glide.with(context)
        .load(url)
        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
        .placeholder(dRes)
        .apply(options)
        .into(this)
}

fun ImageView.loadAsBitmapCircleImg(url: String?, @DrawableRes dRes: Int) {
    val options = RequestOptions()
        .error(dRes)
        .transform(CircleCrop())
    // With asBitmap and a CustomTarget, Glide passes the decoded Bitmap to the callback below
    // instead of binding it to the view itself.
    Glide.with(context)
        .asBitmap()
        .load(url)
        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
        .placeholder(dRes)
        .apply(options)
        .into(object : CustomTarget<Bitmap>() {
            override fun onResourceReady(
                resource: Bitmap,
                transition: Transition<in Bitmap>?
            ) {
                // The qualified this is the ImageView receiver, because a bare this inside the
                // object would be the target.
                this@loadAsBitmapCircleImg.setImageBitmap(resource)
            }

            override fun onLoadCleared(placeholder: Drawable?) {
            }

        })
}

/**
 * The same as [ImageView.loadCircleImg], for callers that pass the view first.
 */
@JvmName("loadCircleImgInto")
fun loadCircleImg(imageView: ImageView, url: String?, dRes: Int) = imageView.loadCircleImg(url, dRes)
