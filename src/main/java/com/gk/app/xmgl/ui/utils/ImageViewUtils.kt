/*
 * Extension functions that load an image into an ImageView through Glide, tied to the view's
 * context and using Glide's automatic disk caching on every request. The URL loaders show the
 * resource dRes while loading and again if the load fails. They differ only in the transform they
 * apply: none, center crop, center crop with rounded corners, or a circle crop. The local loaders
 * take a drawable resource id directly, so they set no placeholder or error image.
 */
package com.gk.app.xmgl.ui.utils

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions

//正常方图，错误显示默认图
fun ImageView.loadImg(url: String?, dRes: Int) {
    // The error image is set through RequestOptions and merged into the request by apply(), while
    // the placeholder is set on the builder itself.
    val options = RequestOptions()
        .error(dRes)
    Glide.with(this.context)
        .load(url)
        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
        .placeholder(dRes)
        .apply(options)
        .into(this)
}
fun ImageView.loadImgCenterCrop(url: String?, dRes: Int) {
    // centerCrop scales the image to fill the view in both directions and trims whatever
    // overflows.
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
fun ImageView.loadImgDefault(url: String?, dRes: Int){
    val options = RequestOptions()
        .error(dRes)
    Glide.with(this.context)
        .load(url)
        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
        .placeholder(dRes)
        .apply(options)
        .into(this)
}
//带角imageview
fun ImageView.loadImgWithCorner(url: String?, dRes: Int, corner: Int) {
    // CenterCrop runs first so the image already fills the view when RoundedCorners rounds its
    // corners with a radius of corner pixels; in the reverse order the rounded corners could be
    // cropped off again.
    val options = RequestOptions()
        .transform(CenterCrop(), RoundedCorners(corner))
        .error(dRes)
    Glide.with(this.context)
        .load(url)
        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
        .placeholder(dRes)
        .apply(options)
        .into(this)
}
//使用本地资源图片展示带圆角ImageView
fun ImageView.loadLocalWithCorner(dRes: Int, corner: Int) {
    val options = RequestOptions()
        .transform(CenterCrop(), RoundedCorners(corner))
    Glide.with(this.context)
        .load(dRes)
        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
        .apply(options)
        .into(this)
}
//使用本地资源图片展示ImageView
fun ImageView.loadLocalWithDefaultRes(dRes: Int) {
    // Plain resource load with no transform, placeholder or error image.
    Glide.with(this.context)
        .load(dRes)
        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
        .into(this)
}
//加载圆形头像ImageView
fun ImageView.loadCircleImg(url: String?, dRes: Int) {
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

/**
 * The same as [ImageView.loadCircleImg], for callers that pass the view first.
 */
@JvmName("loadCircleImgInto")
fun loadCircleImg(imageView: ImageView, url: String?, dRes: Int) = imageView.loadCircleImg(url, dRes)
