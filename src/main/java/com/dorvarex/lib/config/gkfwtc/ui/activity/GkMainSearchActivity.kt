/*
 * Runs a search screen that switches between a history panel (con_history) and a results panel
 * (con_date) holding a tab strip and a six-page ViewPager. Typed text is mirrored into
 * searchString, and the result pages read it through getSearchString. A search starts from the
 * keyboard's search action or a tap on a history chip. Either path stores the term through
 * GkMainSearchHistoryHelper, redraws the history chips, reveals the results panel and calls
 * notifyDataSetChanged on the pager adapter. mCurrIndex keeps the tab strip and the pager on the
 * same page, and changeTab is the only place that updates it.
 */
package com.dorvarex.lib.config.gkfwtc.ui.activity

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

import com.dorvarex.lib.config.gkfwtc.R
import com.dorvarex.lib.config.gkfwtc.mvp.bean.GkTitleBean
import com.dorvarex.lib.config.gkfwtc.ui.adapter.searchAdapter.GkMainSearchHistoryAdapter
import com.dorvarex.lib.config.gkfwtc.ui.adapter.searchAdapter.GkTitleAdapter
import com.dorvarex.lib.config.gkfwtc.ui.fragment.searchFragment.GkSearchArticleFragment
import com.dorvarex.lib.config.gkfwtc.ui.fragment.searchFragment.GkSearchCommodityFragment
import com.dorvarex.lib.config.gkfwtc.ui.fragment.searchFragment.GkSearchPeopleFragment
import com.dorvarex.lib.config.gkfwtc.ui.fragment.searchFragment.GkSearchVideoAndReadFragment
import com.dorvarex.lib.config.gkfwtc.utils.GkFlowLayoutManager
import com.dorvarex.lib.config.gkfwtc.utils.GkMainSearchHistoryHelper
import com.dorvarex.lib.config.platform.mvp.BaseMvpActivity
import com.dorvarex.lib.config.platform.mvp.EmptyContract
import com.dorvarex.lib.config.platform.mvp.EmptyPresenter
import com.dorvarex.lib.config.platform.utils.hideSoftInputFromWindow
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.sdk.ktext.click
import com.dorvarex.lib.sdk.utils.actionDebounceHandle
import kotlinx.android.synthetic.main.gkfwtc_activity_main_search.*

/**
 * @description：新版首页-搜索界面
 */
class GkMainSearchActivity : BaseMvpActivity<EmptyContract.IEmptyView?, EmptyPresenter?>(),
    EmptyContract.IEmptyView {

    // Index of the selected tab, shared by the title strip and vp_data; starts at 0, so both open
    // on the first page.
    private var mCurrIndex: Int = 0
    private var mTitleAdapter: GkTitleAdapter? = null
    private var mTitleLM: LinearLayoutManager? = null
    // Set to true by goSearch and by a history tap; nothing in this class sets it back to false.
    var searchIng:Boolean=false
    private val searchHistoryAdapter: GkMainSearchHistoryAdapter by lazy {
        GkMainSearchHistoryAdapter()
    }

    // One list instance is handed to searchHistoryAdapter and refilled in place, so clearing or
    // replacing its contents must be followed by setList.
    private val historyList = ArrayList<String>()
    // Renames the property getter on the JVM so it does not clash with the explicit
    // getSearchString() below, which has the same JVM signature.
    @get:JvmName("currentSearchString")
    var searchString: String = ""

    /** The term typed so far; the result pages read it when they load. */
    fun getSearchString(): String = searchString
    // Stays null until initViewPageAbout runs, which is why callers use ?. on it.
    var mVAdapter: VpAdapter? = null
    override fun getBundleExtras(extras: Bundle?) {}

    override fun getContentLayoutId(): Int {
        return R.layout.gkfwtc_activity_main_search
    }

    // Returns no title resource, because showCommonTitleLayout turns the shared title bar off and
    // the layout draws its own close button.
    override fun getTitleId(): Int {
        return 0
    }

    override fun showCommonTitleLayout(): Boolean {
        return false
    }

    override fun createPresenter(): EmptyPresenter? {
        return EmptyPresenter()
    }

    override fun initData() {}

    override fun initView() {
        iv_close.click {
            this.finish()

        }
        iv_search_clear.click {
            // Setting empty text also fires onTextChanged, which shows the history panel too; the
            // two lines below make that explicit.
            et_search.text = Editable.Factory.getInstance().newEditable("")
            con_history.visibility = View.VISIBLE
            con_date.visibility = View.GONE
        }
        //清除搜索历史
        iv_history_clear.click {
            // Clears the stored history first, then the in-memory copy, so a later
            // getSearchHistory cannot bring the old chips back.
            GkMainSearchHistoryHelper.clearSearchHistory()
            historyList.clear()
            searchHistoryAdapter.setList(historyList)
            rl_empty.visibility = View.VISIBLE
            rv_history.visibility = View.GONE
            tv_search_history.visibility = View.GONE
            iv_history_clear.visibility = View.GONE
        }

        val history = GkMainSearchHistoryHelper.getSearchHistory()
        // A missing or empty stored history shows the rl_empty placeholder and hides the chip
        // list, its title and its clear icon.
        if (history == null || history.isEmpty()) {
            rl_empty.visibility = View.VISIBLE
            rv_history.visibility = View.GONE
            tv_search_history.visibility = View.GONE
            iv_history_clear.visibility = View.GONE
        } else {
            rl_empty.visibility = View.GONE
            rv_history.visibility = View.VISIBLE
            tv_search_history.visibility = View.VISIBLE
            iv_history_clear.visibility = View.VISIBLE
            // Reads the history from the helper a second time instead of reusing history, so the
            // chips show whatever the helper returns now.
            this.historyList.addAll(GkMainSearchHistoryHelper.getSearchHistory())
            searchHistoryAdapter.setList(historyList)
        }
        et_search.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                // Only the IME search action is consumed; any other action returns false and gets
                // the default editor handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    //隐藏软件盘
                    hideSoftInputFromWindow(this@GkMainSearchActivity)
                    goSearch(1)

                    return true
                }
                return false
            }


        })

        et_search.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Non-empty text leaves the panels as they are; only erasing everything switches
                // back to the history panel.
                if (!s.isNullOrEmpty() && s.length > 0) {

                } else {
                    con_history.visibility = View.VISIBLE
                    con_date.visibility = View.GONE
                }
            }

            override fun afterTextChanged(s: Editable?) {

                if (s.toString().isNotEmpty() && s.toString().length > 0) {
                    iv_search_clear.visibility = View.VISIBLE
                } else {
                    iv_search_clear.visibility = View.GONE
                }
                // Stores the raw, untrimmed text: typing "  cat " gives searchString "  cat "
                // until goSearch trims it to "cat".
                searchString = s.toString()
            }

        })
        //初始化 流式布局RecyclerView
        rv_history.layoutManager = GkFlowLayoutManager()
        rv_history.adapter = searchHistoryAdapter
        //历史点击
        searchHistoryAdapter.setmListener(object : GkMainSearchHistoryAdapter.OnItemClickListener {
            override fun onClickListener(convertView: View, bean: String) {
                // Debounced so that quick repeated taps on chips do not save history or refresh
                // the pages several times.
                actionDebounceHandle {
                    et_search.text = Editable.Factory.getInstance().newEditable(bean)
                    searchString = bean
                    // The tapped term is saved again, and the list is then reloaded from the
                    // helper so the chips show the stored order.
                    GkMainSearchHistoryHelper.saveHistory(searchString)
                    updateHistory(GkMainSearchHistoryHelper.getSearchHistory())

                    searchIng = true
                    con_history.visibility = View.GONE
                    con_date.visibility = View.VISIBLE
                    mVAdapter?.notifyDataSetChanged()
                }
            }

        })
        // The tab strip's size does not depend on its contents, so RecyclerView can skip
        // re-measuring it when the tabs change.
        rv_search_data_list.setHasFixedSize(true)
        //初始化适配器
        mTitleLM = LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
        rv_search_data_list.layoutManager = mTitleLM
        mTitleAdapter = GkTitleAdapter(mContext)
        rv_search_data_list.adapter = mTitleAdapter
        initViewPageAbout()
    }

    // isAddHistory must be 1 to record the term; the keyboard path passes 1. searchIng is set
    // before the empty check, so it becomes true even when the trimmed text is empty.
    private fun goSearch(isAddHistory: Int) {
        searchString = et_search.text.toString().trim()
        searchIng = true
        // A blank or whitespace-only query stops here and leaves the panels and the pages
        // unchanged.
        if (searchString.isEmpty()) {
            return
        }
        if (isAddHistory == 1) {
            GkMainSearchHistoryHelper.saveHistory(searchString)
            updateHistory(GkMainSearchHistoryHelper.getSearchHistory())
        }
        //更新列表数据
        con_history.visibility = View.GONE
        con_date.visibility = View.VISIBLE
        mVAdapter?.notifyDataSetChanged()
    }


    /**视频 1 图文2 文章3 读书4 用户5 商品6 */
    private var mFragments = ArrayList<Fragment>()
    private fun initViewPageAbout() {
        //fragment
        mFragments.clear()
        // Page i of this list is labelled by entry i of getTabs; both hold six entries, and the
        // order must match so each tab opens its own page.
        mFragments.add(GkSearchVideoAndReadFragment.newInstance(2))
        mFragments.add(GkSearchVideoAndReadFragment.newInstance(1))
        mFragments.add(GkSearchArticleFragment())
        mFragments.add(GkSearchVideoAndReadFragment.newInstance(5))
        mFragments.add(GkSearchPeopleFragment())
        mFragments.add(GkSearchCommodityFragment())
        /**
         * 注意：
         * 这里的mFragments.get(0)一定是第一个tab页面要显示的Fragment，
         * 如果不是第一个tab,需要切换过来
         */

        mTitleAdapter?.setCurrIndex(mCurrIndex)
        // The current index is set before the list is loaded, so the first draw already highlights
        // tab mCurrIndex.
        mTitleAdapter?.reSetList(this.getTabs())
        mTitleLM?.scrollToPosition(mCurrIndex)
        mTitleAdapter?.setOnItemClickListener {
            actionDebounceHandle {
                changeTab(it, true)
            }

        }
        mVAdapter = VpAdapter(supportFragmentManager)
        vp_data.adapter = mVAdapter
        // A limit equal to the page count (6) keeps every result page alive while the user swipes
        // between them.
        vp_data.offscreenPageLimit = mFragments.size
        vp_data.isScanScroll = true
        vp_data.currentItem = mCurrIndex

        vp_data.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {}

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

            override fun onPageSelected(position: Int) {
                //隐藏软件盘
                hideSoftInputFromWindow(this@GkMainSearchActivity)
                // Passes false because the pager has already moved; setting currentItem again here
                // would only repeat the move.
                changeTab(position, false)
            }
        })
    }

    // Updates the shared index, redraws the strip's highlight and scrolls to it; only a tab click
    // (isClick true) also moves the pager.
    protected fun changeTab(position: Int, isClick: Boolean) {
        mCurrIndex = position

        mTitleAdapter?.setCurrIndex(mCurrIndex)
        mTitleAdapter?.notifyDataSetChanged()
        mTitleLM?.scrollToPosition(mCurrIndex)
        if (isClick) {
            vp_data.currentItem = mCurrIndex
        }
    }

    private fun getTabs(): ArrayList<GkTitleBean> {
        val tabs = ArrayList<GkTitleBean>()
        tabs.add(GkTitleBean("视频", -1))
        tabs.add(GkTitleBean("图文", -1))
        tabs.add(GkTitleBean("文章", -1))
        tabs.add(GkTitleBean("读书", -1))
        tabs.add(GkTitleBean("用户", -1))
        tabs.add(GkTitleBean("商品", -1))
        return tabs
    }

    // Serves pages from the prebuilt mFragments list, so getItem returns the same fragment
    // instance for a position each time.
    inner class VpAdapter(fm: FragmentManager) : FragmentStatePagerAdapter(fm) {

        override fun getItem(position: Int): Fragment {
            return mFragments[position]
        }

        override fun getCount(): Int {
            return mFragments.size
        }

        /**
         * POSITION_NONE makes every notifyDataSetChanged treat all pages as changed, so the pager
         * destroys them and asks getItem for them again.
         */
        override fun getItemPosition(`object`: Any): Int {
            return PagerAdapter.POSITION_NONE
        }
    }

    // A null or empty list shows the empty placeholder; otherwise it replaces historyList with a
    // copy of ser and rebinds the adapter.
    fun updateHistory(ser: java.util.ArrayList<String>?) {

        if (ser == null || ser.isEmpty()) {
            rl_empty.visibility = View.VISIBLE
            rv_history.visibility = View.GONE
            tv_search_history.visibility = View.GONE
            iv_history_clear.visibility = View.GONE
        } else {
            rl_empty.visibility = View.GONE
            rv_history.visibility = View.VISIBLE
            tv_search_history.visibility = View.VISIBLE
            iv_history_clear.visibility = View.VISIBLE
            historyList.clear()
            historyList.addAll(ser!!)
            searchHistoryAdapter.setList(historyList)
        }
    }

    // Shows msg through MyToastUtil.
    fun showToast(msg: String) {
        MyToastUtil.show(msg)
    }


}
