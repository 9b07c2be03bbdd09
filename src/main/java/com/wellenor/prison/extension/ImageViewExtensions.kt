package com.wellenor.prison.extension

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

/**
 * Loads the picture at [url] into this view; [placeholder] shows while loading and when the
 * address is empty or fails; [isCircle] crops it to a circle.
 */
fun ImageView.load(context: Context, url: String?, placeholder: Int, isCircle: Boolean) {
    var options = RequestOptions().placeholder(placeholder).error(placeholder)
    if (isCircle) options = options.circleCrop()
    Glide.with(context).load(if (url.isNullOrEmpty()) null else url).apply(options).into(this)
}
