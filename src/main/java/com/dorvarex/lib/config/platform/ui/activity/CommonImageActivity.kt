/*
 * Shows one picture from a local path or a url full screen, and closes on a tap. `launch` puts the
 * path into the Intent. When given a source `ImageView`, it also starts a shared-element scene
 * transition under `SHARE_NAME`. On the page, `getBundleExtras` stores the path and `initView`
 * gives the image that same transition name. `initData` then hands the path to Glide, so it relies
 * on `path` having been read first.
 */
package com.dorvarex.lib.config.platform.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import androidx.core.app.ActivityOptionsCompat
import com.bumptech.glide.Glide
import com.dorvarex.lib.config.platform.R
import com.dorvarex.lib.config.platform.base.BaseActivity

/**
 * @Description: 单张图片查看页面. Shows one picture (a local path or a url) over the whole screen;
 * a tap closes it.
 */
class CommonImageActivity : BaseActivity() {

    companion object {
        private const val EXTRA_PATH = "path"
        /**
         * The full-screen image gets this same name in `initView`. The transition pairs the tapped
         * view with it by name, so changing only one side loses the animation.
         */
        private const val SHARE_NAME = "common_image"

        /**
         * Opens [path]. With [imageView] the picture grows out of that view (shared element).
         */
        fun launch(activity: Activity, path: String, imageView: ImageView? = null) {
            val intent = Intent(activity, CommonImageActivity::class.java)
            intent.putExtra(EXTRA_PATH, path)
            if (imageView != null) {
                val options = ActivityOptionsCompat.makeSceneTransitionAnimation(activity, imageView, SHARE_NAME)
                activity.startActivity(intent, options.toBundle())
            } else {
                activity.startActivity(intent)
            }
        }
    }

    private var path: String = ""

    override fun getContentLayoutId(): Int = R.layout.common_activity_image

    override fun getBundleExtras(extras: Bundle?) {
        // A missing bundle or extra leaves `path` empty rather than null.
        path = extras?.getString(EXTRA_PATH).orEmpty()
    }

    override fun initView() {
        val image = findViewById<ImageView>(R.id.common_image)
        image.transitionName = SHARE_NAME
        // When the page was opened with a shared element, this plays the transition backwards, so
        // the picture shrinks back into its source view before the page closes.
        image.setOnClickListener { supportFinishAfterTransition() }
    }

    override fun initData() {
        Glide.with(this).load(path).into(findViewById(R.id.common_image))
    }

    override fun getTitleId(): Int = 0

    override fun showCommonTitleLayout(): Boolean = false
}
