package com.wellenor.prison.extension

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

/**
 * Loads [source] (a picture address or a local File) into this view; [placeholder] shows while
 * loading and when the source is missing, empty or fails; [isCircle] crops it to a circle.
 */
fun ImageView.load(context: Context, source: Any?, placeholder: Int, isCircle: Boolean) {
    var options = RequestOptions().placeholder(placeholder).error(placeholder)
    if (isCircle) options = options.circleCrop()
    // An empty address becomes null, so it ends in the placeholder rather than a failed request.
    // Any other value is passed on unchanged.
    val model = if (source is String && source.isEmpty()) null else source
    Glide.with(context).load(model).apply(options).into(this)
}

/**
 * Both functions compile to the same JVM signature, load(ImageView, Context, Object, int,
 * boolean). This name keeps them from clashing.
 */
@JvmName("loadInto")
fun load(view: ImageView, context: Context, source: Any?, placeholder: Int, isCircle: Boolean) =
    view.load(context, source, placeholder, isCircle)

/**
 * Loads [url] into [imageView] with rounded corners (8dp); [iconResource] shows while
 * loading and when the address is empty or fails.
 */
fun loadRoundConner(imageView: ImageView, context: Context, url: String?, iconResource: Int) {
    // 8dp in pixels, for example 24 at density 3.0. coerceAtLeast(1) keeps the radius positive if
    // truncation gives 0.
    val radius = (8 * context.resources.displayMetrics.density).toInt()
    val options = RequestOptions().placeholder(iconResource).error(iconResource)
        .transform(com.bumptech.glide.load.resource.bitmap.CenterCrop(),
            com.bumptech.glide.load.resource.bitmap.RoundedCorners(radius.coerceAtLeast(1)))
    Glide.with(context).load(if (url.isNullOrEmpty()) null else url).apply(options).into(imageView)
}
