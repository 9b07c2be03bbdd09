/*
 * Hosts a four-page swipeable screen (video, image, article and read tabs) whose entry tab and
 * record come from launch extras, and whose final state is sent back as an activity result. launch
 * packs the extras, initView sets up the shared video player pool and then reads those extras
 * while building the pager, and onBackPressed writes the values back. A page change calls drawBg,
 * which restyles the tab row and stores the page index through setTag. The video pool lives from
 * initView until onDestroy, and it is paused whenever the activity pauses.
 */
package com.dorvarex.lib.config.gkfwtc.ui.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.app.ActivityOptions
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.blankj.utilcode.util.ToastUtils
import com.gk.lib.face.utils.click
import com.pridalio.vediolib.StatusBarUtil
import com.dorvarex.lib.config.gkfwtc.R
import com.dorvarex.lib.config.gkfwtc.mvp.bean.PersonalFxDataRecord
import com.dorvarex.lib.config.gkfwtc.mvp.contract.PersonalChangeContract
import com.dorvarex.lib.config.gkfwtc.mvp.presenter.PersonalChangePresenter
import com.dorvarex.lib.config.gkfwtc.ui.adapter.TableChangeAdapter
import com.dorvarex.lib.config.gkfwtc.ui.fragment.TablePersonalFindFragment
import com.dorvarex.lib.config.gkfwtc.ui.fragment.circle.GkCircleArticleFragment
import com.dorvarex.lib.config.gkfwtc.ui.fragment.circle.GkCircleWorkFragment
import com.dorvarex.lib.config.gkfwtc.utils.player.AliPlayerPool
import com.dorvarex.lib.config.gkfwtc.utils.player.GlobalSettings
import com.dorvarex.lib.config.gkfwtc.utils.player.ListPlayerController
import com.dorvarex.lib.config.platform.mvp.BaseMvpActivity
import com.dorvarex.lib.sdk.widgets.CustomViewPager
import kotlinx.android.synthetic.main.activity_personal_change1.*
import java.io.File

class PersonalChangeActivity : BaseMvpActivity<PersonalChangeContract.PersonalChangeView, PersonalChangePresenter>(), PersonalChangeContract.PersonalChangeView {
    override fun getContentLayoutId(): Int = R.layout.activity_personal_change1

    override fun getBundleExtras(extras: Bundle?) {
    }

    @SuppressLint("CheckResult")
    override fun initView() {
        // 保持屏幕常亮
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        // The cache directory is assigned before the pool is created and initialised, so any code
        // that reads GlobalSettings.CACHE_DIR afterwards sees the external cache path. The !!
        // throws if external storage is unavailable.
        GlobalSettings.CACHE_DIR = externalCacheDir!!.absolutePath + File.separator + "Preload"
        // getPool hands this one pool instance to other callers, so it must exist before
        // initIndicator adds the fragments to the pager.
        videoPool = AliPlayerPool()
        videoPool.init(this, 4)
        mController = ListPlayerController(this)
        // initIndicator must run before initTable because the tab clicks set the current item on a
        // pager that only gets its adapter inside initIndicator.
        this.initIndicator()
        this.initTable()
    }

    fun getIsRecommendTimeString(): Long? {
        return isRecommendTimeString;
    }

    /**
     * A null argument is ignored, so the stored value stays as it was. For example, with a current
     * value of 120, setIsRecommendTimeString(null) leaves it at 120.
     */
    fun setIsRecommendTimeString(timeString: Long?) {
        if (timeString != null) {
            this.isRecommendTimeString = timeString
        }
    }

    fun clearIsRecommendTimeString() {
        isRecommendTimeString = 0
    }

    fun getTime(): Long? {
        return timeString
    }

    fun clearTime() {
        timeString = 0
    }

    /**
     * Same null-ignoring rule as setIsRecommendTimeString: a null argument keeps the current
     * timeString.
     */
    fun setTime(timeString: Long?) {
        if (timeString != null) {
            this.timeString = timeString
        }
    }

    fun getBean(): PersonalFxDataRecord? {
        return bean
    }

    fun setBean(bean: PersonalFxDataRecord?) {
        this.bean = bean
    }

    fun getPool(): AliPlayerPool {
        return videoPool
    }

    fun getPlayController(): ListPlayerController? {
        return mController
    }

    /**
     * intentTag holds the tab requested at launch, while tag tracks the tab that is currently
     * shown.
     */
    @JvmName("getIntentTag")
    fun getIntentTag(): Int {
        return intentTag
    }

    fun getTag(): Int? {
        return tag
    }

    /**
     * Null is skipped, so tag keeps its last page index.
     */
    fun setTag(tag: Int?) {
        tag?.let {
            this.tag = it
        }
    }

    override fun getTitleId(): Int = 0

    override fun showCommonTitleLayout(): Boolean = false

    override fun showDataErrorDialog() {
    }

    override fun initData() {
        srls_close_image.click {
            onBackPressed()
        }
    }

    /**
     * The time values are only returned when tag is 0 (the video page is showing). The bean and
     * tag are always returned. For example, leaving from page 2 returns tag 2 and the bean, but no
     * time extras.
     */
    override fun onBackPressed() {
        var intent = Intent()
        if(tag == 0){
            videoFragment.getDataList();
            intent.putExtra("isRecommendTimeString", getIsRecommendTimeString())
            intent.putExtra("timeString", getTime())
        }

        intent.putExtra("bean", getBean())
        intent.putExtra("tag", getTag())
        // -1 equals Activity.RESULT_OK, so the launching fragment receives an OK result together
        // with these extras.
        setResult(-1, intent)
        super.onBackPressed()
    }

    override fun createPresenter(): PersonalChangePresenter = PersonalChangePresenter()

    override fun showToastMsg(msg: String?) {
        ToastUtils.showShort(msg)
    }

    /**
     * The order of this list fixes the page index for each tab: 0 video, 1 image, 2 article, 3
     * read. initTable and drawBg both depend on this order.
     */
    private val fragments = ArrayList<Fragment>()
    private var currentViewPagerSelected: Int = 0
    /**
     * The adapter is lazy, so it is built on first access in initIndicator, after
     * supportFragmentManager is ready.
     */
    private val changeAdapter: TableChangeAdapter by lazy { TableChangeAdapter(supportFragmentManager, fragments) }
    private var intentTag: Int = 0
    var timeString: Long = 0
    private var bean: PersonalFxDataRecord? = null
    var isRecommendTimeString: Long = 0
    /**
     * drawBg writes the selected page index here, and onBackPressed reads it to decide which
     * extras to return.
     */
    private var tag: Int = 0
    /**
     * The fragments are created when the activity object is constructed, so each activity instance
     * has its own set.
     */
    private val videoFragment = TablePersonalFindFragment()
    private val imgFragment = GkCircleWorkFragment.newInstance(1)
    private val readFragment = GkCircleWorkFragment.newInstance(5)
    private val articleFragment = GkCircleArticleFragment.newInstance(6)
    private lateinit var videoPool: AliPlayerPool
    private var mController: ListPlayerController? = null

    @SuppressLint("ResourceType")
    private fun initIndicator() {
        StatusBarUtil.setTranslucentForImageView(this, 0, null)
        // A missing extra defaults to 0, which opens the video page.
        intentTag = intent.getIntExtra("tag", 0)
        // An absent bean extra gives null, and the cast to a nullable type accepts it.
        bean = intent.getSerializableExtra("bean") as PersonalFxDataRecord?
        timeString = intent.getLongExtra("timeString", 0)
        isRecommendTimeString = intent.getLongExtra("isRecommendTimeString", 0)
        // These calls pass non-null values that were just read, so they only reassign the same
        // fields.
        setIsRecommendTimeString(isRecommendTimeString)
        setTime(timeString)
        fragments.add(videoFragment)
        fragments.add(imgFragment)
        fragments.add(articleFragment)
        fragments.add(readFragment)
        // notifyDataSetChanged runs before the adapter is attached; the pager then reads all four
        // fragments from the filled list.
        changeAdapter.notifyDataSetChanged()
        serverViewPager.adapter = changeAdapter
        // The limit equals the page count (4), so the pager keeps every page's fragment alive
        // instead of recreating it when the user swipes.
        serverViewPager.offscreenPageLimit = fragments.size
        findViewById<CustomViewPager>(R.id.serverViewPager).addOnPageChangeListener(object :
            ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {}
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
            // Each valid index is passed to drawBg unchanged, and any other index falls back to
            // the video styling.
            override fun onPageSelected(position: Int) {
                currentViewPagerSelected = position
                when (currentViewPagerSelected) {
                    0 -> {
                        drawBg(0)
                    }

                    1 -> {
                        drawBg(1)
                    }

                    2 -> {
                        drawBg(2)
                    }

                    3 ->{
                        drawBg(3)
                    }

                    else -> {
                        drawBg(0)
                    }
                }
            }
        })

        // Values outside 0 to 3 fall back to page 0. Because the listener is attached first, a
        // real page change here goes through drawBg.
        when (intentTag) {
            0 -> {
                serverViewPager.currentItem = 0
            }

            1 -> {
                serverViewPager.currentItem = 1
            }

            2 -> {
                serverViewPager.currentItem = 2
            }

            3 -> {
                serverViewPager.currentItem = 3
            }

            else -> {
                serverViewPager.currentItem = 0
            }
        }

    }

    /**
     * Each tab row only moves the pager; all restyling happens in the page listener.
     */
    private fun initTable() {
        video_ll.click {
            serverViewPager.currentItem = 0
        }

        img_ll.click {
            serverViewPager.currentItem = 1
        }

        article_ll.click {
            serverViewPager.currentItem = 2
        }
        read_ll.click {
            serverViewPager.currentItem = 3
        }
    }

    @SuppressLint("ResourceAsColor")
    private fun drawBg(type: Int) {
        video_line.visibility = View.GONE
        img_line.visibility = View.GONE
        read_line.visibility = View.GONE
        article_line.visibility = View.GONE
        if (type == 0) {
            video_tv.setTextColor(Color.parseColor("#FFA4ACB9"))
            img_tv.setTextColor(Color.parseColor("#FFA4ACB9"))
            read_tv.setTextColor(Color.parseColor("#FFA4ACB9"))
            article_tv.setTextColor(Color.parseColor("#FFA4ACB9"))
            video_line.background = ContextCompat.getDrawable(this, R.drawable.gkfwtc_bg_28corner_ffffff)
            img_line.background = ContextCompat.getDrawable(this, R.drawable.gkfwtc_bg_28corner_ffffff)
            read_line.background = ContextCompat.getDrawable(this, R.drawable.gkfwtc_bg_28corner_ffffff)
            article_line.background = ContextCompat.getDrawable(this, R.drawable.gkfwtc_bg_28corner_ffffff)
            title_rl.background = ContextCompat.getDrawable(this, R.color.common_color_00000000)
            serverViewPager.background = ContextCompat.getDrawable(this, R.color.common_color_00000000)
            srls_close_image.background = ContextCompat.getDrawable(this, R.drawable.gkfwtc_icon_return)
        } else {
            video_line.background = ContextCompat.getDrawable(this, R.drawable.gkfwtc_bg_28corner_29313d)
            img_line.background = ContextCompat.getDrawable(this, R.drawable.gkfwtc_bg_28corner_29313d)
            read_line.background = ContextCompat.getDrawable(this, R.drawable.gkfwtc_bg_28corner_29313d)
            article_line.background = ContextCompat.getDrawable(this, R.drawable.gkfwtc_bg_28corner_29313d)
            title_rl.background = ContextCompat.getDrawable(this, R.color.common_color_FFFFFFFF)
            serverViewPager.background = ContextCompat.getDrawable(this, R.color.common_color_FFFFFFFF)
            srls_close_image.background = ContextCompat.getDrawable(this, R.drawable.gkfwtc_icon_back)
            video_tv.setTextColor(Color.parseColor("#FF6F7886"))
            img_tv.setTextColor(Color.parseColor("#FF6F7886"))
            read_tv.setTextColor(Color.parseColor("#FF6F7886"))
            article_tv.setTextColor(Color.parseColor("#FF6F7886"))
        }
        // No branch matches an index outside 0 to 3, so all underlines stay hidden and tag is left
        // unchanged.
        when (type) {
            0 -> {
                video_line.visibility = View.VISIBLE
                video_tv.setTextColor(Color.parseColor("#FFFFFFFF"))
                currentViewPagerSelected = 0
                setTag(0)
            }

            1 -> {
                img_line.visibility = View.VISIBLE
                img_tv.setTextColor(Color.parseColor("#FF29313D"))
                currentViewPagerSelected = 1
                setTag(1)
            }

            2 -> {
                article_line.visibility = View.VISIBLE
                article_tv.setTextColor(Color.parseColor("#FF29313D"))
                currentViewPagerSelected = 2
                setTag(2)
            }

            3 -> {
                read_line.visibility = View.VISIBLE
                read_tv.setTextColor(Color.parseColor("#FF29313D"))
                currentViewPagerSelected = 3
                setTag(3)
            }
        }
    }

    /**
     * The pool is paused on every pause, whichever page is showing.
     */
    override fun onPause() {
        super.onPause()
        videoPool.pause()
    }

    /**
     * The pool is released before super.onDestroy, while the activity context used in init is
     * still alive.
     */
    override fun onDestroy() {
        videoPool.release()
        super.onDestroy()

    }

    companion object {
        /**
         * The activity starts from the fragment, so the result is delivered to that fragment's
         * onActivityResult with requestCode. The tag chooses the opening page. Both time values
         * default to 0.
         */
        fun launch(context: Activity, fragment: Fragment, requestCode: Int, tag: Int, bean: PersonalFxDataRecord?, timeString: Long?=0,isRecommendTimeString:Long?=0) {
            val intent = Intent(context, PersonalChangeActivity::class.java)
            intent.putExtra("bean", bean)
            intent.putExtra("tag", tag)
            intent.putExtra("timeString", timeString)
            intent.putExtra("isRecommendTimeString", isRecommendTimeString)
            // The scene-transition options bundle is built from the passed activity.
            fragment.startActivityForResult(intent, requestCode, ActivityOptions.makeSceneTransitionAnimation(context).toBundle())

        }
    }
}
