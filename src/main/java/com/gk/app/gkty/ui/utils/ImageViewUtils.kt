/*
 * Glide extensions on ImageView that load a URL or a drawable resource with the AUTOMATIC disk
 * cache strategy. The URL variants show dRes as both the placeholder and the error image. They
 * differ only in the transformation: none, circle crop, center crop, or center crop followed by
 * rounded corners. The top-level loadCircleImg needs @JvmName because the extension compiles to a
 * static method with the same JVM signature, (ImageView, String, int).
 */
package com.gk.app.gkty.ui.utils

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions

//==================================Glide-扩展=====================================

/**
 * 加载ImageView---圆形图片
 */
fun ImageView.loadCircleImg(url: String?, dRes: Int) {
    // error is set through RequestOptions and placeholder on the builder, so dRes appears while
    // loading and again if the load fails.
    val options = RequestOptions()
        .error(dRes)
        .transform(CircleCrop())

    // into(this) replaces any earlier request on the same view, which keeps recycled list items
    // from showing stale images.
    Glide.with(context)
        .load(url)
        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
        .placeholder(dRes)
        .apply(options)
        .into(this)
}

/**
 * 加载ImageView--常规图片
 */
fun ImageView.loadImg(url: String?, dRes: Int) {
    val options = RequestOptions()
        .error(dRes)

    Glide.with(context)
        .load(url)
        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
        .placeholder(dRes)
        .apply(options)
        .into(this)
}

/**
 * 加载ImageView--常规图片(缩放模式centerCrop)
 */
fun ImageView.loadImgCenterCrop(url: String?, dRes: Int) {
    // centerCrop fills the view's bounds, cropping any overflow, whatever scaleType the view has.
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

/**
 * 加载ImageView--常规图片
 */
fun ImageView.loadImgDefault(url: String?, dRes: Int) {
    // Builds the same request as loadImg.
    val options = RequestOptions()
        .error(dRes)

    Glide.with(context)
        .load(url)
        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
        .placeholder(dRes)
        .apply(options)
        .into(this)
}

/**
 * 加载ImageView--常规图片(设圆弧)
 */
fun ImageView.loadImgWithCorner(url: String?, dRes: Int, corner: Int) {
    // CenterCrop runs before RoundedCorners so the corners are rounded on the cropped visible
    // area. corner is a pixel radius.
    val mOptions = RequestOptions()
        .transform(CenterCrop(), RoundedCorners(corner))//设置CenterCrop + RoundedCorners
        .error(dRes)
    Glide.with(context)
        .load(url)
        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
        .placeholder(dRes)
        .apply(mOptions)
        .into(this)
}

/**
 * 加载ImageView--本地图片(设圆弧)
 */
fun ImageView.loadLocalWithCorner(dRes: Int, corner: Int) {
    // Loads a drawable resource with no placeholder or error image.
    val mOptions = RequestOptions()
        .transform(CenterCrop(), RoundedCorners(corner))
    Glide.with(context)
        .load(dRes)
        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
        .apply(mOptions)
        .into(this)
}

/**
 * 加载ImageView--本地图片
 */
fun ImageView.loadLocalWithDefaultRes(dRes: Int) {
    // No transformation is applied, so scaling follows the ImageView's own scaleType.
    Glide.with(context)
        .load(dRes)
        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
        .into(this)
}

/**
 * The same as [ImageView.loadCircleImg], for callers that pass the view first.
 */
@JvmName("loadCircleImgInto")
fun loadCircleImg(imageView: ImageView, url: String?, dRes: Int) = imageView.loadCircleImg(url, dRes)
