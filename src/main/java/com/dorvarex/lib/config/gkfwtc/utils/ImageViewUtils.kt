/*
 * Extension functions that load images into an ImageView through Glide, each with automatic disk
 * caching and its own mix of placeholder, error image, crossfade and crop. loadWithToken adds a
 * bearer Authorization header read from MMKV at call time. The @JvmName wrappers at the end take
 * the view as a parameter and pass null URLs on as empty strings wherever the extension needs a
 * non-null String.
 */
package com.dorvarex.lib.config.gkfwtc.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.annotation.DrawableRes
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.LazyHeaders
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.dorvarex.lib.config.platform.utils.MmkvUtil

/**
 * dRes serves both as the placeholder while loading and as the error image.
 */
fun ImageView.loadCircleImg(url: String?, @DrawableRes dRes: Int) {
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

fun ImageView.load(
    context: Context,
    url: String,
    @DrawableRes errorRes: Int
) {
    Glide.with(context)
        .load(url)
        .transition(DrawableTransitionOptions.withCrossFade())
        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
        .error(errorRes)
        .into(this)
}

fun ImageView.loadLocal(context: Context, url: String) {
    val options = RequestOptions()
    Glide.with(context)
        .load(url)
        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
        .apply(options)
        .into(this)
}

fun ImageView.loadWithToken(url:String,@DrawableRes errorRes: Int) {

    // Read on every call, so a token refreshed elsewhere is used by the next load.
    val accessToken = MmkvUtil.getString("gkfwtc", "auth_access_token", "")

    val lazyHeaders = LazyHeaders.Builder()
        .addHeader("Authorization", "Bearer $accessToken")
        .build()

    val glideUrl = GlideUrl(
        url, lazyHeaders
    )

    Glide.with(context).load(glideUrl)
        .transition(DrawableTransitionOptions.withCrossFade())
        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
        .error(errorRes)
        .into(this)


}


fun ImageView.loadHomeAd(context: Context, url: String, @DrawableRes errorRes: Int) {
    val options = RequestOptions()
        .error(errorRes)
        .transform(RoundedCorners(10))
    Glide.with(context)
        .load(url)
        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
        .error(errorRes)
        .apply(options)
        .into(this)
}

fun drawableToBitamp(drawable: Drawable): Bitmap {
    // Intrinsic size is -1 for drawables with no size of their own, and createBitmap rejects
    // non-positive sizes, so both dimensions are raised to at least 1.
    val w: Int = drawable.getIntrinsicWidth().coerceAtLeast(1)
    val h: Int = drawable.getIntrinsicHeight().coerceAtLeast(1)
    // RGB_565 has no alpha channel, so transparent parts of the drawable come out black on the new
    // bitmap.
    val bitmap: Bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.RGB_565)
    val canvas = Canvas(bitmap)
    drawable.setBounds(0, 0, w, h)
    drawable.draw(canvas)
    return bitmap
}

/*
 * The same loaders, called with the image view as the first argument.
 */

@JvmName("loadCircleImgInto")
fun loadCircleImg(view: ImageView, url: String?, @DrawableRes dRes: Int) = view.loadCircleImg(url, dRes)

@JvmName("loadWithTokenInto")
fun loadWithToken(view: ImageView, url: String?, @DrawableRes errorRes: Int) =
    view.loadWithToken(url ?: "", errorRes)

@JvmName("loadInto")
fun load(view: ImageView, context: Context, url: String?, @DrawableRes errorRes: Int) =
    view.load(context, url ?: "", errorRes)
