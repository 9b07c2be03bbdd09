/*
 * Shows a single image full-screen, taken from a local media path or a remote URL passed in the
 * extras, and closes when the photo is tapped. Remote images are loaded as a bitmap through Glide.
 * The loaded bitmap is kept so the save button, which appears only for remote images, can write it
 * to storage.
 */
package com.gk.app.gkdx.ui.activity

import android.graphics.Bitmap
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import cn.rongcloud.rce.kit.ui.util.FileUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.gk.app.gkdx.R
import com.gk.app.gkdx.ui.utils.loadLocalMeida
import com.dorvarex.lib.config.platform.mvp.BaseMvpActivity
import com.dorvarex.lib.config.platform.mvp.EmptyContract
import com.dorvarex.lib.config.platform.mvp.EmptyPresenter
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.sdk.ktext.click
import io.rong.imkit.picture.photoview.PhotoView

class SmsImgDetailActivity : BaseMvpActivity<EmptyContract.IEmptyView?, EmptyPresenter?>(),
    EmptyContract.IEmptyView {
    /**
     * getString may set this to null; initData treats both null and empty as having nothing to
     * show.
     */
    private var urlPath: String? = ""
    private var localMedia = false
    /**
     * Stays null until Glide delivers a remote bitmap; saving needs it to be set.
     */
    var bitmap: Bitmap? = null
    override fun getContentLayoutId(): Int {
        return R.layout.gkdx_activity_chinese_imgdetail
    }

    override fun getBundleExtras(extras: Bundle?) {
        if (extras != null) {
            urlPath = extras.getString("imgUrl")
            // If the key is absent this is false, so the image is treated as remote.
            localMedia = extras.getBoolean("localMedia")
        }
    }

    override fun showCommonTitleLayout(): Boolean {
        return false
    }

    override fun getTitleId(): Int {
        return 0
    }

    override fun initView() {
        val tv = findViewById<TextView>(R.id.bc_tv)
        tv.click {
            // Taps before the bitmap has loaded, or on local media, do nothing.
            if (!localMedia) if (null != bitmap) saveImageToGallery(bitmap!!)
        }
    }

    override fun initData() {
        // Without a path there is nothing to show, so the screen closes right away.
        if (TextUtils.isEmpty(urlPath)) {
            finish()
            return
        }
        if (localMedia) {
            loadLocalMeida(findViewById<PhotoView>(R.id.photoView), urlPath, R.mipmap.gkdx_img_default)
        } else {
            displayView()
        }
        findViewById<PhotoView>(R.id.photoView).setOnPhotoTapListener { _,_,_ ->
            finish()
        }
    }

    private fun displayView() {
        val options = RequestOptions().error(R.mipmap.gkdx_img_default)
        Glide.with(this).asBitmap().load(urlPath).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
            .placeholder(R.mipmap.gkdx_img_default)
            .apply(options)
            .addListener(object : RequestListener<Bitmap> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Bitmap>,
                    isFirstResource: Boolean
                ): Boolean {
                    // Returning false lets Glide put the error drawable into the view as usual.
                    return false
                }

                override fun onResourceReady(
                    resource: Bitmap?,
                    model: Any,
                    target: Target<Bitmap>,
                    dataSource: DataSource,
                    isFirstResource: Boolean
                ): Boolean {
                    if (null == resource) return false
                    // The save button is shown only once a bitmap exists to save.
                    if (!localMedia) findViewById<TextView>(R.id.bc_tv).visibility = View.VISIBLE
                    bitmap = resource
                    findViewById<PhotoView>(R.id.photoView).setImageBitmap(bitmap)
                    // Returning false also lets Glide deliver the resource into the PhotoView
                    // target.
                    return false
                }
            })
            .into(findViewById<PhotoView>(R.id.photoView))
    }

    override fun createPresenter(): EmptyPresenter? {
        return EmptyPresenter()
    }

    fun saveImageToGallery(bmp: Bitmap): Boolean {
        // A null or empty path from the save call means it failed.
        val filePath = FileUtils.saveImageToSDCard(this, bmp)
        if (!TextUtils.isEmpty(filePath)) {
            MyToastUtil.show("保存成功")
        } else {
            MyToastUtil.show("保存失败")
        }
        // The return value repeats the same check; for example, an empty path gives the failure
        // toast and false.
        return !TextUtils.isEmpty(filePath)
    }
}
