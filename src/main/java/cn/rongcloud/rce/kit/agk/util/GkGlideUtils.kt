/*
 * Loads an image URL as a Bitmap through Glide with automatic disk caching and passes the decoded
 * bitmap to the success callback. The request is bound to the given Activity's lifecycle, and the
 * callback runs only when a bitmap is ready; nothing is reported on failure.
 */
package cn.rongcloud.rce.kit.agk.util

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

fun getUrlToImageBitmap(context: Activity, url: String?, success: ((Bitmap) -> Unit)) {
    Glide.with(context)
        .asBitmap()
        .load(url)
        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
        .into(object : CustomTarget<Bitmap>() {
            override fun onResourceReady(resource: Bitmap, transition : Transition<in Bitmap>?) {
                success.invoke(resource)
            }

            // Glide calls this when the request is cleared; nothing here drops the bitmap already
            // handed to success.
            override fun onLoadCleared(placeholder: Drawable?) {

            }
        })
}
