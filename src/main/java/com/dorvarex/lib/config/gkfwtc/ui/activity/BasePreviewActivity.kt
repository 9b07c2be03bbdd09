/*
 * Shows a list of PreviewBean items as horizontally swiped pages, with a row of indicator dots
 * below them. A caller opens it through navigator, which puts the list and a start index into the
 * Intent. getBundleExtras reads them back into position and mList, and both must be set before
 * initView reads them. initView connects a snapping RecyclerView to BasePreviewAdapter, and a
 * scroll listener keeps position, the playing video and the selected dot in step. Items of type 1
 * play in a GSY video player, whose global player and cache settings are set in initView and reset
 * in onDestroy.
 */
package com.dorvarex.lib.config.gkfwtc.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.SizeUtils
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dorvarex.lib.config.gkfwtc.R
import com.dorvarex.lib.config.gkfwtc.mvp.bean.PreviewBean
import com.dorvarex.lib.config.gkfwtc.ui.adapter.BasePreviewAdapter
import com.dorvarex.lib.config.platform.base.BaseActivity
import com.dorvarex.lib.config.platform.utils.StatusBarUtils
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.shuyu.gsyvideoplayer.cache.CacheFactory
import com.shuyu.gsyvideoplayer.player.PlayerFactory
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer
import tv.danmaku.ijk.media.exo2.Exo2PlayerManager
import tv.danmaku.ijk.media.exo2.ExoPlayerCacheManager

class BasePreviewActivity : BaseActivity() {
    /**
     * Created lazily, on first access in initView.
     */
    private val mAdapter by lazy { BasePreviewAdapter() }

    /**
     * Index of the page now shown. It starts as the launch index and the scroll listener updates
     * it, so comparing against it tells whether the page really changed.
     */
    var position = 0
    /**
     * Items to page through, replaced as a whole by getBundleExtras. Indexes into it match adapter
     * positions.
     */
    var mList = arrayListOf<PreviewBean>()

    companion object {

        /**传一组图片，定位到第几个
         * @param position  点击的索引
         */
        fun navigator(context: Activity, list: ArrayList<PreviewBean>?, position: Int) {
            // A null or empty list opens nothing, so the activity always has at least one item. An
            // index past the end, such as 7 for a 5-item list, falls back to 0.
            if (list != null && list.isNotEmpty()) {
                val intent = Intent(context, BasePreviewActivity::class.java)
                intent.putExtra("position", if (position < list.size) position else 0)
                intent.putExtra("data", list)
                context.startActivity(intent)
            }
        }

        /**传一个图片url，以及相关集合
         * @param url   点击的url
         */
        fun navigator(context: Activity, list: ArrayList<PreviewBean>?, url: String) {
            // Same guard as the index-based navigator: nothing opens for a null or empty list.
            if (list != null && list.isNotEmpty()) {
                var position = 0
                // Picks the first item whose url equals the clicked one. With no match the preview
                // opens at index 0.
                for ((index, previewBean) in list.withIndex()) {
                    if (url == previewBean.url) {
                        position = index
                        break
                    }
                }
                val intent = Intent(context, BasePreviewActivity::class.java)
                intent.putExtra("position", position)
                intent.putExtra("data", list)
                context.startActivity(intent)
            }
        }
    }

    override fun getBundleExtras(extras: Bundle?) {
        // A missing key reads as 0 from getInt, and a null Bundle also gives 0.
        position = extras?.getInt("position") ?: 0
        // Keeps the empty default list when no data extra was passed.
        extras?.getSerializable("data")?.let {
            mList = it as ArrayList<PreviewBean>
        }
    }

    override fun getContentLayoutId() = R.layout.gkfwtc_activity_base_preview

    override fun initView() {
        StatusBarUtils.with(this)
                .init()
        // Passing false asks for light status-bar icons over the preview.
        BarUtils.setStatusBarLightMode(this, false)
        findViewById<ImageView>(R.id.back_img).setOnClickListener {
            finish()
        }
        // Sets the GSY player core and cache globally before any player in the adapter starts.
        // onDestroy undoes both.
        PlayerFactory.setPlayManager(Exo2PlayerManager::class.java) //gsy 设置播放内核
        CacheFactory.setCacheManager(ExoPlayerCacheManager::class.java)

        val linearLayoutManager = LinearLayoutManager(this)
        linearLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
        findViewById<RecyclerView>(R.id.rlv).layoutManager = linearLayoutManager
        findViewById<RecyclerView>(R.id.rlv).adapter = mAdapter
        // The snap helper makes each fling stop on exactly one page, and findSnapView later relies
        // on this to find the current page.
        val pagerSnapHelper = PagerSnapHelper()
        pagerSnapHelper.attachToRecyclerView(findViewById(R.id.rlv))
        mAdapter.setList(mList)
        findViewById<RecyclerView>(R.id.rlv).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Acts only once scrolling has settled and at least one page is attached.
                // Intermediate scroll states would report half-visible pages.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && recyclerView.childCount > 0) {
                    val view = pagerSnapHelper.findSnapView(findViewById<RecyclerView>(R.id.rlv).layoutManager)
                    view?.let {
                        val currentPosition = recyclerView.getChildAdapterPosition(it)
                        // Settling back on the same page does nothing, so a playing video is not
                        // restarted. For example, a short drag from page 2 that snaps back to page
                        // 2 is ignored.
                        if (position != currentPosition) {
                            position = currentPosition
                            // Stops whatever the previous page was playing before a new video may
                            // start.
                            GSYVideoManager.releaseAllVideos()
                            if (mList[currentPosition].type == 1) {
                                // The snapped view is attached, so its holder can be looked up
                                // here.
                                val holder = recyclerView.findViewHolderForAdapterPosition(currentPosition) as BaseViewHolder
                                holder.getView<StandardGSYVideoPlayer>(R.id.video_player).startPlayLogic()
                            }
                            onIndicatorChanged(position)
                        }
                    }
                }
            }
        })
        findViewById<RecyclerView>(R.id.rlv).scrollToPosition(position)
        // The scroll listener fires only after a scroll, so a video at the starting page would
        // otherwise never start. The post waits until layout has created its view holder.
        if (mList[position].type == 1) {
            findViewById<RecyclerView>(R.id.rlv).post {
                val holder = findViewById<RecyclerView>(R.id.rlv).findViewHolderForAdapterPosition(position) as BaseViewHolder
                holder.getView<StandardGSYVideoPlayer>(R.id.video_player).startPlayLogic()
            }
        }
    }

    override fun initData() {
        // Builds one dot per item.
        initIndicator(mList.size)
    }

    private fun initIndicator(dataNum: Int) {
        val mInflater = LayoutInflater.from(this)
        // With zero or one item no dots are needed. INVISIBLE rather than GONE keeps the strip's
        // space in the layout.
        if (dataNum <= 1) {
            findViewById<LinearLayout>(R.id.function_indicator)?.visibility = View.INVISIBLE
            return
        }
        // Clears earlier dots so a second call does not append another set.
        findViewById<LinearLayout>(R.id.function_indicator)?.removeAllViews()
        findViewById<LinearLayout>(R.id.function_indicator)?.visibility = View.VISIBLE
        var i = 0

        while (i < dataNum) {
            // new ImageView
            val imageView = mInflater.inflate(R.layout.gkfwtc_preview_indicator, null) as ImageView
            val lp = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
            // Each dot is 10dp wide and 4dp tall with a 4dp gap on its right, and starts with the
            // unselected drawable.
            lp.width = SizeUtils.dp2px(10F)
            lp.height = SizeUtils.dp2px(4F)
            lp.setMargins(0, 0, SizeUtils.dp2px(4F), 0)
            imageView.layoutParams = lp
            imageView.background = ContextCompat.getDrawable(this, R.drawable.gkfwtc_change_rv_defult_bg_bfc7d5)
            findViewById<LinearLayout>(R.id.function_indicator)?.addView(imageView)
            i++
        }
        // Highlights the dot for the start index, since the scroll listener only updates it after
        // a swipe.
        onIndicatorChanged(position)
    }

    fun onIndicatorChanged(selectIndex: Int) {
        val childCount = findViewById<LinearLayout>(R.id.function_indicator).childCount

        // 只有 子view 数量 > 0 && 当前position < 子view 数量 才重绘
        if (childCount > 0 && selectIndex < childCount) {
            // Repaints every dot so that only the one at selectIndex carries the selected
            // drawable. Selecting 2 of 4 paints dot 2 selected and dots 0, 1 and 3 unselected.
            for (i in 0 until childCount) {
                val imageView = findViewById<LinearLayout>(R.id.function_indicator).getChildAt(i) as ImageView
                if (i == selectIndex) {
                    imageView.background = ContextCompat.getDrawable(this, R.drawable.gkfwtc_change_rv_ok_bg_4f77fa)
                } else {
                    imageView.background = ContextCompat.getDrawable(this, R.drawable.gkfwtc_change_rv_defult_bg_bfc7d5)
                }
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Pauses and resumes the current GSY video together with the activity.
        GSYVideoManager.onPause()
    }

    override fun onResume() {
        super.onResume()
        GSYVideoManager.onResume()
    }

    override fun onDestroy() {
        // Resets the global player and cache settings made in initView, then releases all players
        // before the activity is torn down.
        PlayerFactory.setPlayManager(null)
        CacheFactory.setCacheManager(null)
        GSYVideoManager.releaseAllVideos()
        super.onDestroy()

    }

    override fun getTitleId() = 0

    override fun showCommonTitleLayout() = false
}
