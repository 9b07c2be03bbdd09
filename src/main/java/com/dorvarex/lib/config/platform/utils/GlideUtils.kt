/*
 * Loads images into ImageView instances with Glide, with each request tied to the Activity that
 * the passed Context is cast to. There is also a blocking helper that decodes a Bitmap straight
 * from an HTTP URL. Each loader first stops when the context is null or the Activity is finishing
 * or destroyed. It then builds RequestOptions with placeholder, error and full disk caching, adds
 * a scale type or transform, and calls into(). The string loaders swap a null or empty URL for a
 * fixed non-empty string before loading, and the GIF loaders add a listener that controls looping
 * and reports when the animation ends.
 */
package com.dorvarex.lib.config.platform.utils

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.Drawable
import android.os.Build
import android.text.TextUtils
import android.widget.ImageView
import androidx.vectordrawable.graphics.drawable.Animatable2Compat
import com.blankj.utilcode.util.SizeUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import java.io.BufferedInputStream
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLConnection

class GlideUtils {
    companion object {
        /**
         * One shared instance, created on first access under a lock so concurrent first callers
         * get the same object.
         */
        // Callers read it both as instance and as getInstance().
        @JvmStatic
        fun getInstance(): GlideUtils = instance

        /**
         * Renaming the getter stops it from clashing on the JVM with the getInstance() function
         * above, since a property named instance would otherwise also compile to a getInstance()
         * method with the same signature.
         */
        @get:JvmName("instanceValue")
        val instance: GlideUtils by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            GlideUtils()
        }
    }

    /**
     * 展示图片
     * @param mContext 上下文
     * @param url 图片地址
     * @param placeholder 加载中
     * @param error 失败
     * @param imageView 显示
     */
    fun picShow(mContext: Context?, url: Int, placeholder: Int, error: Int, imageView: ImageView) {
        if (mContext != null) {
            // Precondition: the context must be an Activity, because any other Context fails this
            // cast with ClassCastException. The Activity scopes the Glide request to its lifecycle
            // and feeds the finishing and destroyed check.
            val activity: Activity = mContext as Activity
            // A load is never started on a finishing or destroyed Activity. isDestroyed exists
            // only from API 17, so older devices check isFinishing alone.
            if (activity.isFinishing ||
                (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed())
            ) {
                return
            }
            val sharedOptions =
                getRequestOptions(placeholder, error).centerInside()
            // The Int is loaded as a resource id and scaled to fit inside the view without
            // cropping.
            Glide.with(activity).asDrawable().load(url).apply(sharedOptions).into(imageView)
        }
    }

    /**
     * 展示图片
     * @param context 上下文
     * @param url 图片地址
     * @param placeholder 加载中
     * @param error 失败
     * @param imageView 显示
     */
    fun picShow(context: Context?, url: String?, placeholder: Int, error: Int, imageView: ImageView) {
        if (context != null) {
            val activity: Activity = context as Activity
            if (activity.isFinishing ||
                (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed())
            ) {
                return
            }
            var newUrl = url
            // A null or empty URL is replaced with a non-empty string, so display() does not
            // return early on it and the request still reaches Glide with these placeholder and
            // error options.
            if (TextUtils.isEmpty(newUrl)) {
                newUrl = "w"
            }
            val sharedOptions =
                getRequestOptions(placeholder, error).centerCrop()
            display(context, newUrl, imageView, sharedOptions)
        }
    }

    /**
     * 展示图片
     * @param context 上下文
     * @param url 图片地址
     * @param placeholder 加载中
     * @param error 失败
     * @param imageView 显示
     */
    fun picShowFitCenter(
        context: Context?,
        url: String?,
        placeholder: Int,
        error: Int,
        imageView: ImageView
    ) {
        if (context != null) {
            val activity: Activity = context as Activity
            if (activity.isFinishing ||
                (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed())
            ) {
                return
            }
            var newUrl = url
            if (TextUtils.isEmpty(newUrl)) {
                newUrl = "w"
            }
            val sharedOptions =
                getRequestOptions(placeholder, error).fitCenter()
            display(context, newUrl, imageView, sharedOptions)
        }
    }

    /**
     * 展示图片
     * @param context 上下文
     * @param url 图片地址
     * @param placeholder 加载中
     * @param error 失败
     * @param imageView 显示
     */
    fun picShowListener(
        context: Context?,
        url: String,
        placeholder: Int,
        error: Int,
        imageView: ImageView,
        callback: () -> Unit,
        callback1: () -> Unit
    ) {
        if (context != null) {
            val activity: Activity = context as Activity
            if (activity.isFinishing ||
                (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed())
            ) {
                return
            }
            var newUrl = url
            if (TextUtils.isEmpty(newUrl)) {
                newUrl = "w"
            }
            val sharedOptions =
                getRequestOptions(placeholder, error).centerCrop()
            // Load failure invokes callback and a successful load invokes callback1, each once per
            // outcome of this request.
            Glide.with(activity)
                .asDrawable()
                .load(newUrl)
                .apply(sharedOptions)
                .listener(object : RequestListener<Drawable> {
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Drawable?>?,
                        isFirstResource: Boolean
                    ): Boolean {
                        callback()
                        // Returning false lets Glide go on to show the error drawable after the
                        // callback has run.
                        return false
                    }

                    override fun onResourceReady(
                        resource: Drawable?,
                        model: Any?,
                        target: Target<Drawable?>?,
                        dataSource: DataSource?,
                        isFirstResource: Boolean
                    ): Boolean {
                        callback1()
                        // Returning false lets Glide still set the loaded drawable into the view
                        // after callback1 runs.
                        return false
                    }

                })
                .into(imageView)
        }
    }

    /**
     * Loads without asDrawable(), so Glide uses its default drawable request for the given
     * options.
     */
    private fun display(
        mContext: Context?,
        url: String?,
        imageView: ImageView,
        sharedOptions: RequestOptions
    ) {
        if (mContext != null) {
            val activity: Activity = mContext as Activity
            if (activity.isFinishing ||
                (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed())
            ) {
                return
            }
            // An empty URL returns without starting a request, so the view keeps whatever it
            // showed before.
            if (TextUtils.isEmpty(url)) return
            Glide.with(activity).load(url).apply(
                sharedOptions
            ).into(imageView)
        }
    }

    /**
     * These are the base options shared by picShow and picShowFitCenter. DiskCacheStrategy.ALL
     * keeps both the source data and the transformed result on disk, and each caller chains its
     * own scale type onto the returned options.
     */
    private fun getRequestOptions(placeholder: Int, error: Int): RequestOptions {
        return RequestOptions()
            .placeholder(placeholder)
            .error(error)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
    }


    /**
     * Plays the GIF once and runs callback when that single pass ends.
     */
    fun gifShowOnce(mContext: Context?, url: Int?, imageView: ImageView, callback: () -> Unit) {
        gifShow(mContext, url, imageView, false, callback)
    }

    fun gifShowOnce(mContext: Context?, url: Int?, imageView: ImageView) {
        gifShow(mContext, url, imageView, false, null)
    }

    /**
     * Loops the GIF and registers no end callback.
     */
    fun gifShow(mContext: Context?, url: Int?, imageView: ImageView) {
        gifShow(mContext, url, imageView, true, null)
    }

    /**
     * GIF requests get no placeholder or error drawable, and a failed load is passed straight back
     * to Glide.
     */
    fun gifShow(
        mContext: Context?,
        url: Int?,
        imageView: ImageView,
        isLoop: Boolean,
        callback: (() -> Unit)?
    ) {
        if (mContext != null) {
            val activity: Activity = mContext as Activity
            if (activity.isFinishing || Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed()) {
                return
            }
            // The Int is a resource id decoded as a GIF, so a resource that is not an animated GIF
            // makes this request fail.
            Glide.with(activity).asGif().load(url).listener(object : RequestListener<GifDrawable> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<GifDrawable?>?,
                    isFirstResource: Boolean
                ): Boolean {
                    return false
                }

                override fun onResourceReady(
                    resource: GifDrawable?,
                    model: Any?,
                    target: Target<GifDrawable?>?,
                    dataSource: DataSource?,
                    isFirstResource: Boolean
                ): Boolean {
                    // A loop count of 1 makes the drawable play a single pass. When looping, the
                    // GIF's own loop setting is left as is.
                    if (!isLoop) {
                        resource?.setLoopCount(1)
                    }
                    // The callback is registered on each ready resource, so a reloaded GIF reports
                    // its own end.
                    resource?.registerAnimationCallback(object : Animatable2Compat.AnimationCallback() {
                        override fun onAnimationStart(drawable: Drawable?) {
                        }

                        override fun onAnimationEnd(drawable: Drawable?) {
                            callback?.invoke()
                        }
                    })
                    // Returning false lets Glide put the GifDrawable into the view and start it.
                    return false
                }
            }).into(imageView)
        }
    }


    fun picShowRound(context: Context?, url: String?, placeholder: Int, error: Int, imageView: ImageView) {
        if (context != null) {
            val activity: Activity = context as Activity
            if (activity.isFinishing ||
                (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed())
            ) {
                return
            }
            var newUrl = url
            if (TextUtils.isEmpty(newUrl)) {
                newUrl = "w"
            }
            // These options are built inline rather than by getRequestOptions, but they carry the
            // same placeholder, error and caching settings.
            val sharedOptions = RequestOptions()
                .placeholder(placeholder)
                .error(error)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .centerCrop()
            // CircleCrop is added as a transform on top of the centerCrop options, giving a
            // circular image.
            Glide.with(activity).load(newUrl).apply(sharedOptions).transform(CircleCrop()).into(imageView)
        }
    }

    fun picShowCircular(
        context: Context?,
        url: String?,
        placeholder: Int,
        error: Int,
        round: Float,
        imageView: ImageView
    ) {
        if (context != null) {
            val activity: Activity = context as Activity
            if (activity.isFinishing ||
                (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed())
            ) {
                return
            }
            var newUrl = url
            if (TextUtils.isEmpty(newUrl)) {
                newUrl = "w"
            }
            val sharedOptions = RequestOptions()
                .placeholder(placeholder)
                .error(error)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .centerCrop()
            // The corner radius is given in dp and converted to px. For example, round = 8 on a
            // screen with density 3 gives corners of 24 px.
            Glide.with(activity).load(newUrl).apply(sharedOptions)
                .transform(RoundedCorners(SizeUtils.dp2px(round)))//设置圆角图片
                .into(imageView)
        }
    }

    /**
     * Blocks the calling thread on network I/O, so it must not run on the main thread. The context
     * is only checked for null and not otherwise used. The method returns null when the context is
     * null or when any step throws, such as a malformed URL, a non-HTTP URL failing the cast, or a
     * network error.
     */
    fun url2bitmap(mContext: Context?, url: String?): Bitmap? {
        if (mContext == null) {
            return null
        }
        // 初始化Bitmap
        var bitmap: Bitmap? = null
        try {
            val imageUrl = URL(url)
            // 获取连接
            val conn: URLConnection = imageUrl.openConnection() as HttpURLConnection
            // 获得文件的长度
            val length: Int = conn.contentLength
            // 获得连接
            conn.connect()
            // 从服务器获得一个输入流
            val inputStream: InputStream = conn.getInputStream()
            // contentLength is -1 when the server sends no length, and a buffer size of 0 or less
            // makes the BufferedInputStream constructor throw; that case uses the default buffer size.
            var bis: BufferedInputStream? =
                if (length > 0) BufferedInputStream(inputStream, length) else BufferedInputStream(inputStream)
            // decodeStream returns null when the data is not a decodable image, and that null is
            // what the method returns.
            bitmap = BitmapFactory.decodeStream(bis)
            bis?.close()
            inputStream.close()
        } catch (e: java.lang.Exception) {
            // Exceptions are printed and swallowed, so callers only ever see a null result.
            e.printStackTrace()
        }
        return bitmap
    }
}
