/*
 * A full-screen image viewer that shows one image from a URL string, one from a content Uri, or a
 * swipeable list of URL strings. Each companion launch overload puts its source into intent extras
 * and starts the activity, adding a shared-element transition from the tapped ImageView when a
 * view is given. initView reads those extras back and shows the first source present, checked in
 * the order url, uri, list. If the Uri launcher passed a request code, a confirm bar is shown, and
 * confirming returns the Uri to the caller. The transition names "img1" to "img4" used by the list
 * launcher must match the names set on the pager.
 */
package com.gk.app.mine.ui.activity

import android.app.Activity
import android.app.ActivityOptions
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

import com.aries.ui.view.radius.RadiusLinearLayout
import com.githang.statusbar.StatusBarCompat
import com.gk.app.mine.R
import com.dorvarex.lib.config.gkfwtc.utils.jointPicUrl
import com.dorvarex.lib.config.gkfwtc.utils.load
import com.dorvarex.lib.config.platform.base.BaseActivity

import java.io.Serializable

/**
 * Receives all input through intent extras, and the fields below are filled only in initView, so
 * they hold their defaults before that runs.
 */
class MineImageActivity : BaseActivity() {

    companion object {

        /**
         * Opens the list mode. index chooses both the starting page and the transition name, so
         * index 5 still animates as "img1" but opens on page 5; the shared element is used only
         * above Lollipop and only when a view is given.
         */
        fun launch(
            context: Activity,
            urls: ArrayList<*>,
            index: Int = 0,
            view: ImageView? = null
        ) {
            val intent = Intent(context, MineImageActivity::class.java)
            // The list is cast without a check and stored as a string list, so each element must
            // already be a String for the pager to load it.
            @Suppress("UNCHECKED_CAST")
            intent.putStringArrayListExtra("intent_string_urls", urls as ArrayList<String>)
            intent.putExtra("index", index)
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP && view != null) {
                // Transition name must match the one set on the pager in the opened activity
                val transitionId = when (index) {
                    0 -> "img1"
                    1 -> "img2"
                    2 -> "img3"
                    3 -> "img4"
                    else -> "img1"
                }
                context.startActivity(
                    intent,
                    ActivityOptions.makeSceneTransitionAnimation(
                        context,
                        view,
                        transitionId
                    ).toBundle()
                )
            } else {
                context.startActivity(intent)
            }
        }

        /**
         * Opens the Uri mode. A non-null requestCode starts the activity for a result, so the
         * caller gets the confirmed Uri back in onActivityResult under "intent_crop_image_uri".
         */
        fun launch(
            context: Activity,
            uri: Uri,
            requestCode: Int? = null,
            view: ImageView? = null
        ) {
            val intent = Intent(context, MineImageActivity::class.java)
            intent.putExtra("intent_crop_image_uri", uri)
            // The cast sends the nullable Int through the Serializable overload, so a null code
            // still writes the key, and it is later read back as -1.
            intent.putExtra("intent_type", requestCode as Serializable?)
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP && view != null) {
                if (requestCode != null) {
                    context.startActivityForResult(
                        intent, requestCode,
                        ActivityOptions.makeSceneTransitionAnimation(context, view, "img").toBundle()
                    )
                } else {
                    context.startActivity(
                        intent,
                        ActivityOptions.makeSceneTransitionAnimation(context, view, "img")
                            .toBundle()
                    )
                }
            } else {
                if (requestCode != null) {
                    context.startActivityForResult(intent, requestCode)
                } else {
                    context.startActivity(intent)
                }
            }
        }


        /**
         * Opens the URL mode. It never writes "intent_type", so initView reads -1 and hides the
         * confirm bar even when requestCode is given; a requestCode only makes the start
         * for-result.
         */
        fun launch(
            context: Activity,
            url: String,
            requestCode: Int? = null,
            view: ImageView? = null
        ) {
            val intent = Intent(context, MineImageActivity::class.java)
            intent.putExtra("intent_string_url", url)
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP && view != null) {
                if (requestCode != null) {
                    context.startActivityForResult(
                        intent, requestCode,
                        ActivityOptions.makeSceneTransitionAnimation(context, view, "img").toBundle()
                    )
                } else {
                    context.startActivity(
                        intent,
                        ActivityOptions.makeSceneTransitionAnimation(context, view, "img")
                            .toBundle()
                    )
                }

            } else {
                if (requestCode != null) {
                    context.startActivityForResult(intent, requestCode)
                } else {
                    context.startActivity(intent)
                }
            }
        }
    }

    var uri: Uri? = null
    var url: String? = null
    var urls: ArrayList<String>? = null
    var index = 0
    var requestCode: Int? = null
    override fun getContentLayoutId(): Int {
        return R.layout.mine_activity_image
    }

    override fun getTitleId(): Int {
        return 0
    }

    /**
     * @return true:显示公共部分标题布局 false:手动引入标题布局
     */
    override fun showCommonTitleLayout(): Boolean {
        return false
    }

    /**
     * Left empty because all extras are read directly from the intent in initView.
     */
    override fun getBundleExtras(extras: Bundle?) {

    }

    override fun initView() {
        StatusBarCompat.setStatusBarColor(
            this,
            ContextCompat.getColor(
                this,
                R.color.common_color_FF000000
            )
        )
        uri = intent.getParcelableExtra("intent_crop_image_uri")
        url = intent.getStringExtra("intent_string_url")
        urls = intent.getStringArrayListExtra("intent_string_urls")
        index = intent.getIntExtra("index", 0)
        // getIntExtra returns the default -1 both when the key is missing and when it holds null,
        // so -1 means no request code.
        requestCode = intent.getIntExtra("intent_type", -1)
        // Only the first matching branch runs; if no source was passed, the layout is left as it
        // is.
        when {
            url != null -> {
                load(
                    findViewById<ImageView>(R.id.image_view),
                    this,
                    url!!,
                    R.mipmap.ic_launcher_gkfwtc
                )
            }
            uri != null -> {
                findViewById<ImageView>(R.id.image_view).setImageURI(uri)
            }
            !urls.isNullOrEmpty() -> {
                findViewById<ImageView>(R.id.image_view).visibility = View.GONE
                setViewPager(urls!!, index)
            }
        }
        // The confirm bar, which returns the Uri, is shown only when a real request code arrived.
        if (requestCode == -1) {
            findViewById<RadiusLinearLayout>(R.id.ll_confirm).visibility = View.GONE
        } else {
            findViewById<RadiusLinearLayout>(R.id.ll_confirm).visibility = View.VISIBLE
        }
        setOnclick()
    }

    override fun initData() {

    }

    /**
     * Shows the pager and names it so the shared element started by the list launcher lands on it.
     * Each page is a new full-size ImageView that loads its entry through dealUrl, and tapping a
     * page closes the viewer, with the reverse transition where supported.
     */
    private fun setViewPager(urls: ArrayList<String>, index: Int) {
        findViewById<ViewPager>(R.id.viewpager).visibility = View.VISIBLE
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            findViewById<ViewPager>(R.id.viewpager).transitionName = when (index) {
                0 -> "img1"
                1 -> "img2"
                2 -> "img3"
                3 -> "img4"
                else -> "img1"
            }
        }
        findViewById<ViewPager>(R.id.viewpager).adapter = object : PagerAdapter() {
            override fun isViewFromObject(view: View, obj: Any): Boolean {
                // instantiateItem returns the page view itself as its key, so a plain identity
                // check matches a view to its key.
                return view == obj
            }

            override fun getCount(): Int {
                return urls.size
            }

            override fun instantiateItem(container: ViewGroup, position: Int): Any {
                val view = ImageView(this@MineImageActivity)
                view.scaleType = ImageView.ScaleType.FIT_CENTER
                // -1 is MATCH_PARENT, so each page fills the pager in both directions.
                view.layoutParams = ViewGroup.LayoutParams(-1, -1)
                var uri = urls[position]
                load(view, this@MineImageActivity, dealUrl(uri), R.mipmap.ic_launcher_gkfwtc)
                view.setOnClickListener {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        finishAfterTransition()
                    } else {
                        finish()
                    }
                }
                container.addView(view)
                return view
            }

            override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
                // Removes the same view that instantiateItem added, which keeps the pager from
                // piling up stale pages.
                container.removeView(obj as View)
            }
        }
        findViewById<ViewPager>(R.id.viewpager).addOnPageChangeListener(object :
            ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            // Renames the pager on every page change so that closing animates back to the
            // thumbnail of the page now shown; positions above 3 reuse "img1".
            override fun onPageSelected(position: Int) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    findViewById<ViewPager>(R.id.viewpager).transitionName = when (position) {
                        0 -> "img1"
                        1 -> "img2"
                        2 -> "img3"
                        3 -> "img4"
                        else -> "img1"
                    }
                }


            }
        })
        // Set after the adapter is attached, so that the starting page exists when it is selected.
        findViewById<ViewPager>(R.id.viewpager).currentItem = index
    }


    /**
     * Confirm returns the current uri with RESULT_OK, and that uri is null in the URL and list
     * modes; cancel only closes the viewer.
     */
    private fun setOnclick() {
        findViewById<TextView>(R.id.tv_confirm).setOnClickListener {
            val intent = Intent()
            intent.putExtra("intent_crop_image_uri", uri)
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
        findViewById<TextView>(R.id.tv_cancel).setOnClickListener {
            finish()
        }

        // In confirm mode, tapping the single image does nothing, so the viewer can only be left
        // through the buttons or the back key.
        if (requestCode != null && requestCode == -1) {
            findViewById<ImageView>(R.id.image_view).setOnClickListener {
                onBackPressed()
            }
        }
    }

    fun dealUrl(url: String): String {
        var resultUrl = url
        if (url.contains("http")) {
            // A full URL gets a token query appended only if it has none; a URL that already has a
            // query string gets "&token=" appended instead of "?token=".
            if (!url.contains("token")) {
                val separator = if (url.contains("?")) "&" else "?"
                resultUrl = "$url${separator}token=YOUR_API_TOKEN"
            }
        } else {
            resultUrl = jointPicUrl(url)
        }

        return resultUrl
    }


}
