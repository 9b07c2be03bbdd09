/*
 * Loads images into an ImageView through Glide, showing dRes while loading and on failure, with
 * automatic disk caching; the calls differ in cropping and rounding, and only loadSmsImg passes
 * the url through getFullPath first.
 */
package com.gk.app.gkdx.ui.utils

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions

/**
 * 中心点裁剪、圆角并填充占位图
 */
fun ImageView.loadSmsImg(url: String?, dRes: Int) {
    val fullPath = getFullPath(url)
    // CenterCrop runs before RoundedCorners, so the 10-pixel corners are cut from the cropped
    // image.
    val options1 = RequestOptions().error(dRes).transform(CenterCrop(), RoundedCorners(10))
    Glide.with(context)
        .load(fullPath)
        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
        .placeholder(dRes)
        .apply(options1)
        .into(this)
}

/**
 * 获取完整的路径，
 */
fun getFullPath(url: String?): String = "$url?token=YOUR_TOKEN"

/**
 * 加载本地图片并居中和圆角
 * @corner  圆角值
 */
fun ImageView.loadLocalWithCorner(url: String?, dRes: Int, corner:Int) {
    // Same crop-then-round order as loadSmsImg, but the radius comes from corner and the url is
    // loaded unchanged.
    val options1 = RequestOptions()
        .transforms(CenterCrop(),RoundedCorners(corner))
        .error(dRes)
    Glide.with(context)
        .load(url)
        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
        .placeholder(dRes)
        .apply(options1)
        .into(this)
}

/**
 * 加载本地图片
 */
fun ImageView.loadLocalMeida(url: String?, dRes: Int) {
    // Only the error drawable is set here; no crop or rounding is applied.
    val options1 = RequestOptions().error(dRes)
    Glide.with(context)
        .load(url)
        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
        .placeholder(dRes)
        .apply(options1)
        .into(this)
}

/**
 * 居中裁剪并填充占位图
 */
fun ImageView.loadImgCenterCrop(url: String?, dRes: Int) {
    val options1 = RequestOptions().centerCrop().error(dRes)
    Glide.with(context)
        .load(url)
        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
        .placeholder(dRes)
        .apply(options1)
        .into(this)
}

/** The same loads, called with the view as the first argument. */
@JvmName("loadSmsImgInto")
fun loadSmsImg(view: ImageView, url: String?, dRes: Int) = view.loadSmsImg(url, dRes)

/**
 * Each forwarding function needs its own JVM name because the matching extension compiles to a
 * static method with the same (ImageView, String, int) signature.
 */
@JvmName("loadLocalMeidaInto")
fun loadLocalMeida(view: ImageView, url: String?, dRes: Int) = view.loadLocalMeida(url, dRes)

@JvmName("loadImgCenterCropInto")
fun loadImgCenterCrop(view: ImageView, url: String?, dRes: Int) = view.loadImgCenterCrop(url, dRes)
