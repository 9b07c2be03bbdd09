/*
 * Kotlin extension functions that load a URL into an ImageView through Glide. Each request rounds
 * the corners to a 10-pixel radius and shows an app icon if loading fails. loadArticleImg uses the
 * view's own context and also shows that icon while loading.
 */
package com.gk.app.ygjy.ui.utils

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.gk.app.ygjy.R

fun ImageView.loadArticleImg(url: String) {
    val options = RequestOptions()
    options.error(R.mipmap.ygjy_icon_article_d)
    options.transform( RoundedCorners( 10) )

    Glide.with(context)
        .load( url)
        .diskCacheStrategy( DiskCacheStrategy.AUTOMATIC)
        .placeholder(R.mipmap.ygjy_icon_article_d)
        .apply(options)
        .into(this)
}

/**
 * Unlike loadArticleImg, this takes its Glide context from the caller and sets no placeholder.
 */
fun ImageView.loadSunAd(context: Context, url: String) {
    val options = RequestOptions()
    options.error(R.mipmap.ygjy_icon_banner)
    options.transform( RoundedCorners( 10) )

    Glide.with(context)
        .load(url)
        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
        .error(R.mipmap.ygjy_icon_banner)
        .apply(options)
        .into(this)
}
