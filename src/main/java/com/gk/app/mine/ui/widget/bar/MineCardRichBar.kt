/*
 * A vertical bar built from one inflated layout, with a "more" button, a region row with a clear
 * button, and a collapsible function panel. The panel is a ViewPager whose pages are 4-column
 * grids, each showing a slice of a fixed function list. It is built lazily the first time
 * showFuncLayout runs: the list is filled, the page count is derived, and the adapter and
 * indicator dots are created. Clicks reach mListener: the more button reports "rich_more", and
 * each grid item reports its bean id through functionRichBarClick. Callers attach the listener
 * with bindView, or by setting mListener, before clicks can be delivered.
 */
package com.gk.app.mine.ui.widget.bar

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.LayoutRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

import com.gk.app.mine.R
import com.dorvarex.lib.config.gkfwtc.widget.rich.bean.RichBarMoreBean
import com.dorvarex.lib.config.platform.recycler.BaseAdapter
import com.dorvarex.lib.config.platform.recycler.BaseHolder

import io.rong.imkit.widget.HackyViewPager

import java.util.ArrayList

/**
 * ctx is kept as a property because the pager adapter and the indicator inflate views from it long
 * after construction.
 */
class MineCardRichBar @JvmOverloads constructor(val ctx: Context, attrs: AttributeSet?, defStyleAttr: Int = 0) : LinearLayout(ctx, attrs, defStyleAttr), View.OnClickListener {

    /**
     * Items per page; the 12 entries below fill one page of 8 and a second page of 4.
     */
    private val func_pager_count = 8
    /**
     * Guards initFuncVp so it runs once; running it again would append another 12 entries to
     * funcList and rebuild the pager.
     */
    private var mVpInitialized = false

    private lateinit var mfuncLayout: ViewGroup
    private lateinit var mfuncIndicator: LinearLayout
    private lateinit var mfuncViewPager: HackyViewPager
    private lateinit var iv_rich_bar_more: ImageView
    private lateinit var tv_rich_bar_region: TextView
    private lateinit var iv_rich_bar_region_clear: ImageView
    private lateinit var ll_region: ConstraintLayout
    private lateinit var view_region: View
    /**
     * While null, both the more-button and grid-item clicks are silently dropped by the safe
     * calls.
     */
    var mListener: MineCardOnRichBarListener? = null
    /**
     * Filled only by setFuncList; getFuncListByPage reads fixed-size slices of it.
     */
    private val funcList: ArrayList<RichBarMoreBean> = ArrayList()
    private var mPagerAdapter: PluginPagerAdapter? = null
    init {
        initView()
    }

    private fun initView() {
        orientation = LinearLayout.VERTICAL
        val view = LayoutInflater.from(ctx).inflate(R.layout.mine_rich_card_bar, null) as ViewGroup
        mfuncIndicator = view.findViewById(R.id.function_indicator) as LinearLayout
        mfuncLayout = view.findViewById(R.id.function_layout) as ViewGroup
        iv_rich_bar_more = view.findViewById(R.id.iv_rich_bar_more) as ImageView

        mfuncViewPager = view.findViewById(R.id.function_viewpager) as HackyViewPager
        tv_rich_bar_region = view.findViewById(R.id.tv_rich_bar_region) as TextView
        iv_rich_bar_region_clear = view.findViewById(R.id.iv_rich_bar_region_clear) as ImageView
        iv_rich_bar_region_clear.setOnClickListener(this)
        ll_region = view.findViewById(R.id.ll_region) as ConstraintLayout
        view_region = view.findViewById(R.id.view_region) as View
        ll_region.setOnClickListener(this)
        iv_rich_bar_more.setOnClickListener(this)
        // The inflated root is attached only after all lookups and listeners are set up.
        addView(view);
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.iv_rich_bar_more -> {
                // The icon becomes selected when the panel is currently not shown; the panel
                // itself is not toggled here, only the listener is notified.
                iv_rich_bar_more.isSelected = !getFuncLayoutShown()
                mListener?.functionClick("rich_more")
            }
            R.id.iv_rich_bar_region_clear -> {
                // setRegion ignores an empty string, so the text is cleared directly here.
                tv_rich_bar_region.text = ""
                // Hides the region row and view_region together, so the cleared row takes no
                // space.
                changeLLRegion(false)
            }
        }
    }


    /***
     * 获取 位置信息
     */
    fun getRegion(): String {
        var region = ""
        // Returns "" rather than null when the label is null or empty.
        if (TextUtils.isEmpty(tv_rich_bar_region.text)) {
            return region
        }
        region = tv_rich_bar_region.text.toString()
        return region
    }

    /***
     * 设置位置信息
     */
    fun setRegion(region: String?) {
        // Null or empty input keeps the previous text, and row visibility is never touched here;
        // call changeLLRegion(true) to show the row.
        if (TextUtils.isEmpty(region)) {
            return
        }
        tv_rich_bar_region.text = region
    }


    /***
     * 更改 地为信息 是否可见
     */
    fun changeLLRegion(b: Boolean) {
        // Both views always switch together; GONE, unlike INVISIBLE, frees their layout space.
        if (b) {
            ll_region.visibility = View.VISIBLE
            view_region.visibility = View.VISIBLE
        } else {
            ll_region.visibility = View.GONE
            view_region.visibility = View.GONE
        }
    }

    fun changeMoreState(state: Boolean) {
        iv_rich_bar_more.isSelected = state
    }

    /**
     * Calling with no argument clears any earlier listener.
     */
    fun bindView(listener: MineCardOnRichBarListener? = null) {
        this.mListener = listener
    }

    fun showFuncLayout() {
        mfuncLayout.visibility = View.VISIBLE
        // Only the first show builds the pager; later calls just change visibility.
        if (!mVpInitialized) {
            initFuncVp();
        }
    }

    fun hideFuncLayout() {
        mfuncLayout.visibility = View.GONE
    }

    fun getFuncLayoutShown(): Boolean {
        return mfuncLayout.visibility == View.VISIBLE
    }

    private fun getFuncListByPage(page: Int): ArrayList<RichBarMoreBean> {
        val list = java.util.ArrayList<RichBarMoreBean>()
        // Slice bounds for page 1 with 12 items: start 8, end min(16, 12) = 12, so items 8 to 11;
        // a page past the list returns an empty list.
        var end = page * func_pager_count + func_pager_count
        if (end > funcList.size) {
            end = funcList.size
        }
        for (i in page * func_pager_count until end) {
            list.add(funcList[i])
        }
        return list
    }

    private fun setFuncList() {
        // Insertion order fixes each entry's grid position, and the first argument is the id later
        // passed to functionRichBarClick.
        funcList.add(RichBarMoreBean("region", resources.getDrawable(R.drawable.gkfwtc_rich_bar_local), "位置"))
        funcList.add(RichBarMoreBean("voice", resources.getDrawable(R.drawable.gkfwtc_rich_bar_voice1), "语音"))
        funcList.add(RichBarMoreBean("photo", resources.getDrawable(R.drawable.gkfwtc_rich_bar_img), "图片"))
        funcList.add(RichBarMoreBean("file", resources.getDrawable(R.drawable.gkfwtc_rich_bar_file), "文件"))
        funcList.add(RichBarMoreBean("recruit", resources.getDrawable(R.drawable.gkfwtc_rich_bar_recruit), "招聘"))
        funcList.add(RichBarMoreBean("job", resources.getDrawable(R.drawable.gkfwtc_rich_bar_job), "求职"))
        funcList.add(RichBarMoreBean("chains", resources.getDrawable(R.drawable.gkfwtc_rich_bar_catch_a_dragon), "接龙"))
        funcList.add(RichBarMoreBean("vote", resources.getDrawable(R.drawable.gkfwtc_rich_bar_vote), "投票"))
        funcList.add(RichBarMoreBean("table",resources.getDrawable(R.drawable.gkfwtc_rich_bar_table),"智能填表"))
        funcList.add(RichBarMoreBean("live",resources.getDrawable(R.drawable.gkfwtc_rich_bar_live),"直播"))
        funcList.add(RichBarMoreBean("conference",resources.getDrawable(R.drawable.gkfwtc_rich_bar_conference),"会务"))
        funcList.add(RichBarMoreBean("newCard",resources.getDrawable(R.drawable.gkfwtc_rich_bar_card),"云服名片"))
    }

    private fun initFuncVp() {
        mVpInitialized = true;
        setFuncList()
        // Keeps the highlighted dot in step with swipes.
        mfuncViewPager.setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {}

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

            override fun onPageSelected(position: Int) {
                onIndicatorChanged(position)
            }
        })
        // Ceiling division of the list size by 8: 12 gives 1 + 1 = 2 pages, 8 gives 1 page, and an
        // empty list gives 0.
        val pages: Int = if (funcList.size > 0) {
            (if (funcList.size % func_pager_count > 0) 1 else 0) +
                    funcList.size / func_pager_count
        } else {
            0
        }
        mPagerAdapter = PluginPagerAdapter(pages)
        mfuncViewPager.setAdapter(mPagerAdapter)
        mfuncViewPager.setOffscreenPageLimit(1)
        initIndicator(pages, mfuncIndicator)
        // Highlights the first dot; with one page or none the indicator has no children, so
        // nothing changes.
        onIndicatorChanged(0)

    }

    private fun initIndicator(pages: Int, indicator: LinearLayout) {
        val inflater = LayoutInflater.from(ctx)
        // One page or none: the dots are hidden with INVISIBLE, so their row keeps its height.
        if (pages <= 1) {
            indicator.visibility = View.INVISIBLE
            return
        }
        // Old dots are removed before new ones are added, so the count always matches pages.
        mfuncIndicator.removeAllViews()
        indicator.visibility = View.VISIBLE
        if (pages > 0) {
            var i = 0
            do {
                val view = inflater.inflate(io.rong.imkit.R.layout.rc_ext_indicator, null)
                val iv = view as ImageView
                iv.setImageResource(io.rong.imkit.R.drawable.rc_ext_indicator)
                indicator.addView(iv)
                i++
            } while (i < pages)
        }
    }

    private fun onIndicatorChanged(selectIndex: Int) {
        val childCount = mfuncIndicator.childCount
        // An index outside the dot range leaves every dot unchanged.
        if (childCount > 0 && selectIndex < childCount) {
            var i = 0
            if (childCount > 0) {
                do {
                    val iv = mfuncIndicator.getChildAt(i) as ImageView
                    if (i == selectIndex) {
                        iv.setImageResource(io.rong.imkit.R.drawable.rc_ext_indicator_hover)
                    } else {
                        iv.setImageResource(io.rong.imkit.R.drawable.rc_ext_indicator)
                    }
                    i++
                } while (i < childCount)
            }
        }
    }


    /**
     * The page count is fixed when the adapter is created; it does not follow later changes to
     * funcList.
     */
    inner class PluginPagerAdapter(var pages: Int) : PagerAdapter() {

        /**
         * Each page gets a new RecyclerView and adapter over its slice, and grid clicks are routed
         * to the outer listener by bean id.
         */
        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val inflater = LayoutInflater.from(ctx)
            var recycler = inflater.inflate(R.layout.gkfwtc_rich__qes_func, null) as RecyclerView
            recycler.setLayoutManager(GridLayoutManager(ctx, 4))
            var mAdapter = RichFuncAdapter(ctx)
            mAdapter.fillList(getFuncListByPage(position))
            mAdapter.setOnItemClickListener { bean -> mListener?.functionRichBarClick(bean.id) }
            recycler.setAdapter(mAdapter)
            container.addView(recycler)
            return recycler
        }

        override fun getCount(): Int {
            return pages
        }

        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            container.removeView(`object` as View)
        }

        override fun getItemPosition(`object`: Any): Int {
            // POSITION_NONE makes notifyDataSetChanged destroy and rebuild every page instead of
            // keeping existing ones.
            return POSITION_NONE
        }

        /**
         * The page key returned by instantiateItem is the RecyclerView itself, so identity
         * comparison is enough.
         */
        override fun isViewFromObject(arg0: View, arg1: Any): Boolean {
            return arg0 === arg1
        }


    }

    class RichFuncAdapter(context: Context) : BaseAdapter<RichBarMoreBean, RichFuncHolder>(context) {

        /**
         * Must be set through setOnItemClickListener before any item is tapped, or reading it
         * throws UninitializedPropertyAccessException; instantiateItem sets it before attaching
         * the adapter.
         */
        lateinit var onItemClick: ((RichBarMoreBean) -> Unit)

        override fun getCustomViewType(position: Int): Int = 0

        override fun createCustomViewHolder(parent: ViewGroup?, viewType: Int): RichFuncHolder = RichFuncHolder(parent!!, R.layout.mine_rich_bar_func_item)

        override fun bindCustomViewHolder(holder: RichFuncHolder, position: Int) {
            var item :RichBarMoreBean = getItem(position)
            // A null image leaves whatever drawable the holder's icon view already has.
            if (item.image != null) {
                holder.itemFuncImg.setImageDrawable(item.image)
            }
            holder.itemFuncName.text = item.title


            // The listener captures this position's bean, so a rebound holder reports its current
            // item.
            holder.itemFuncLayout.setOnClickListener({
                onItemClick(item)
            })
        }

        fun setOnItemClickListener(onItemClick: (RichBarMoreBean) -> Unit) {
            this.onItemClick = onItemClick
        }
    }

    /**
     * The three child views are looked up once, when the holder is created.
     */
    class RichFuncHolder(parent: ViewGroup, @LayoutRes resId: Int) : BaseHolder(parent, resId) {
        var itemFuncLayout: View = getView(R.id.rich_function_layout)
        var itemFuncImg: ImageView = getView(R.id.rich_function_icon) as ImageView
        var itemFuncName: TextView =  getView(R.id.rich_function_name) as TextView
    }


}
