/*
 * Shows a law office's details screen for the office whose uid arrives in the launch extras.
 * initView asks the presenter for the details, and lawOfficeDetailsSuccess fills the header. On
 * the first result it also builds a two-page pager (introduction and lawyers) with a matching tab
 * grid. When the result's editable is 1, the screen turns on the edit and more actions for the
 * viewer's own office; when it is 0, the screen instead asks the presenter for the follow state.
 * Info-change events received through the event bus record a refresh level, and onResume acts on
 * it. mCurrIndex keeps the tab highlight and the pager page in step.
 */
package com.gk.app.srls.ui.activity

import android.app.Dialog
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.recyclerview.widget.GridLayoutManager
import androidx.viewpager.widget.ViewPager
import com.githang.statusbar.StatusBarCompat
import com.gk.app.srls.R
import com.gk.app.srls.bean.SrlsLawOfficeInfoBean
import com.gk.app.srls.bean.SrlsModuleTabBean
import com.gk.app.srls.mvp.contract.SrlsLawOfficeDetailsContract
import com.gk.app.srls.mvp.presenter.SrlsLawOfficeDetailsPresenter
import com.gk.app.srls.ui.adapter.SrlsModuleTabAdapter
import com.gk.app.srls.ui.fragment.SrlsLawOfficeIntroduceFragment
import com.gk.app.srls.ui.fragment.SrlsLawOfficeLawyerFragment
import com.gk.app.srls.utils.loadAsBitmapCircleImg
import com.gk.app.srls.utils.showSrlsShareDialog
import com.gk.app.srls.utils.skipDelegateEdit
import com.dorvarex.lib.config.event.CommonEvent
import com.dorvarex.lib.config.gkfwtc.config.GkfwtcCommonConfig
import com.dorvarex.lib.config.platform.mvp.BaseMvpActivity
import com.dorvarex.lib.config.platform.utils.MyEventUtils
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.config.platform.utils.SkipRouterUtil
import com.dorvarex.lib.config.platform.utils.showBottomDialog
import com.dorvarex.lib.sdk.base.entity.BasePopEntity
import com.dorvarex.lib.sdk.utils.actionDebounceHandle
import com.dorvarex.lib.sdk.widgets.CommonPopUtil
import kotlinx.android.synthetic.main.srls_activity_law_office_with_details.*
import org.greenrobot.eventbus.Subscribe

class SrlsLawOfficeDetailsActivity : BaseMvpActivity<SrlsLawOfficeDetailsContract.SrlsLawOfficeDetailsView, SrlsLawOfficeDetailsPresenter>(), SrlsLawOfficeDetailsContract.SrlsLawOfficeDetailsView, View.OnClickListener {

    /**
     * Decides which flag the follow tap sends to postFollowSaveOrDel; it is updated by both
     * getFollowedSuccess and postFollowSaveOrDelSuccess.
     */
    private var isHasFollowed = false //是否已经关注

    /**
     * Lets a reload of the details (refresh level 2) update only the header, without rebuilding
     * the fragments, adapters or pager listeners.
     */
    private var isInitFlag = false //是否已经初始化

    /**
     * Set only when editable is 1; until then, info-change events and the onResume refresh are
     * ignored.
     */
    private var isOneself = false   //是否是查看自己律所详情

    /**
     * Assigned only in the editable 1 branch, the same branch that makes the more button visible;
     * reading it before then throws UninitializedPropertyAccessException.
     */
    private lateinit var mPopListData: List<BasePopEntity>

    var mTabAdapter: SrlsModuleTabAdapter? = null
    var mVAdapter: VpAdapter? = null
    var mTabLM: GridLayoutManager? = null
    private var srlsLawOfficeInfoBean: SrlsLawOfficeInfoBean? = null
    /**
     * Stays -1 until initViewPage sets it to 0.
     */
    private var mCurrIndex = -1
    /**
     * Order follows the tabs list, so index 0 is the introduction fragment; onResume relies on
     * that.
     */
    var mFragments = ArrayList<Fragment>()

    private var uid = ""
    /**
     * Taken from the details' remark and handed to the introduction fragment; only the value from
     * the first load reaches it, because the pager is built once.
     */
    private var richUid = ""
    /**
     * Keeps the largest tag received, so a 2 is not lowered by a later 1.
     */
    private var refreshType = -1    //1：刷新律所介绍，2：重新加载律所详情并刷新介绍
    override fun getContentLayoutId(): Int {
        return R.layout.srls_activity_law_office_with_details
    }

    override fun createPresenter(): SrlsLawOfficeDetailsPresenter {
        return SrlsLawOfficeDetailsPresenter()
    }


    override fun getBundleExtras(extras: Bundle?) {
        // When extras is null, the safe call yields null and toString turns it into the text
        // "null".
        this.uid = extras?.getString("uid", "").toString()
    }

    override fun initView() {
        StatusBarCompat.setStatusBarColor(this, ContextCompat.getColor(this, R.color.common_color_FFFFFFFF))
        srls_close_image.setOnClickListener(this)
        srls_edit_image.setOnClickListener(this)
        srls_share_image.setOnClickListener(this)
        srls_more_image.setOnClickListener(this)
        tv_follow.setOnClickListener(this)
        // Two columns, one for each of the two tabs.
        mTabLM = GridLayoutManager(mContext, 2)
        srls_main_tab_layout.layoutManager = mTabLM
        mTabAdapter = SrlsModuleTabAdapter(mContext)
        srls_main_tab_layout.adapter = mTabAdapter
        // The request is sent last, after the tab adapter is attached, so that the callback finds
        // the views ready.
        mPresenter.getLawOfficeDetails(uid)
    }

    override fun initData() {
        MyEventUtils.register(this)
    }

    override fun lawOfficeDetailsSuccess(t: SrlsLawOfficeInfoBean?) {
        srlsLawOfficeInfoBean = t
        // A null remark becomes an empty string before it is passed to the fragment.
        this.richUid = t?.remark ?: ""
        // Only the first successful result builds the pager; later reloads refresh the header
        // fields only.
        if (!isInitFlag) {
            isInitFlag = true
            initViewPage()
        }
        image_law_office_logo.loadAsBitmapCircleImg(t?.logoUrl, R.mipmap.icon_avatar_default)
        tv_law_office_name.text = t?.name
        // A null address is concatenated as the text "null".
        tv_law_office_address.text = "地址：" + t?.address
        // An empty score leaves the previous score and rating untouched; getRate turns the text
        // into the star value.
        if (!TextUtils.isEmpty(t?.score)) {
            tv_score.text = t?.score
            srls_rb_rate.rating = getRate(t?.score)
        }
        // A value of 1 marks the office as the viewer's own; 0 starts the follow-state query. Any
        // other value, including null, changes neither the follow state nor the owner flag.
        when (t?.editable) {
            1 -> {
                isOneself = true
                srls_more_image.visibility = View.VISIBLE
                srls_edit_image.visibility = View.VISIBLE
                mPopListData = mPresenter.getPopListData()
            }
            0 -> {
                val applyUserUid = srlsLawOfficeInfoBean?.applyUserUid ?: ""
                mPresenter.getFollowed(applyUserUid)
            }
        }
    }

    override fun getFollowedSuccess(hasFollowed: Boolean) {
        this.isHasFollowed = hasFollowed
        if (hasFollowed) {
            tv_follow.text = resources.getString(R.string.srls_follow_law_office_success)
        } else {
            tv_follow.text = resources.getString(R.string.srls_follow_law_office)
        }
    }

    override fun postFollowSaveOrDelSuccess(delAttention: Boolean) {
        // The returned flag becomes the new followed state, so true shows the followed label.
        this.isHasFollowed = delAttention
        if (delAttention) {
            tv_follow.text = resources.getString(R.string.srls_follow_law_office_success)
        } else {
            tv_follow.text = resources.getString(R.string.srls_follow_law_office)
        }
    }

    private fun initViewPage() {
        mFragments.clear()
        mCurrIndex = 0
        // The tabs getter builds a new list on every read.
        val tabDateList = tabs
        for (i in tabDateList.indices) {
            val tabBean = tabDateList[i]
            // Tab id 0 creates the introduction fragment with "2" and richUid. Tab id 1 creates
            // the lawyer fragment with the tab id and the office uid.
            when (tabBean.id) {
                0 -> {
                    mFragments.add(SrlsLawOfficeIntroduceFragment.Companion.newInstance("2", richUid))
                }
                1 -> {
                    mFragments.add(SrlsLawOfficeLawyerFragment.Companion.newInstance(tabBean.id, uid))
                }
            }
        }
        mTabAdapter?.setCurrIndex(mCurrIndex)
        mTabAdapter?.reSetList(tabDateList)
        // Taps are debounced, then changeTab is called with tran true so the pager follows the
        // tab.
        mTabAdapter?.setOnItemClickListener { position ->
            actionDebounceHandle {
                changeTab(position, true)
            }

        }
        mVAdapter = VpAdapter(supportFragmentManager)
        srls_auto_vp.setAdapter(mVAdapter)
        // The limit equals the page count, so both pages stay alive while the user switches
        // between them.
        srls_auto_vp.setOffscreenPageLimit(mFragments.size)
        srls_auto_vp.setScanScroll(true)
        srls_auto_vp.setCurrentItem(mCurrIndex)
        srls_auto_vp.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
                // Passing false avoids calling setCurrentItem again from inside a page change.
                changeTab(position, false)
            }

            override fun onPageScrollStateChanged(state: Int) {}
        })
    }

    /**
     * Tapping tab 1 while on 0 sets mCurrIndex to 1, redraws the highlight and moves the pager to
     * page 1. The pager then calls changeTab(1, false), which does nothing because the index
     * already matches.
     */
    internal fun changeTab(position: Int, tran: Boolean) {
        if (mCurrIndex != position) {
            mCurrIndex = position
            mTabAdapter?.setCurrIndex(position)
            mTabAdapter?.notifyDataSetChanged()
        }
        if (tran) {
            srls_auto_vp.setCurrentItem(mCurrIndex)
        }
    }

    private val tabs: ArrayList<SrlsModuleTabBean>
        get() {
            val arrayList = ArrayList<SrlsModuleTabBean>()
            arrayList.add(SrlsModuleTabBean(0, "介绍"))
            arrayList.add(SrlsModuleTabBean(1, "律师"))
            return arrayList
        }

    /**
     * Null or empty gives 0, "4.5" gives 4.5f, and unparsable text such as "abc" gives 0.
     */
    private fun getRate(score: String?): Float {
        if (TextUtils.isEmpty(score)) {
            return 0F
        }
        return try {
            score!!.toFloat()
        } catch (e: Exception) {
            0F
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.srls_close_image -> {
                finish()
            }
            R.id.srls_share_image -> {//分享
                // Sharing needs both the office uid and a loaded name; otherwise only a toast is
                // shown.
                if (!TextUtils.isEmpty(uid) && !TextUtils.isEmpty(srlsLawOfficeInfoBean?.name)) {
                    val logoUrl = srlsLawOfficeInfoBean?.logoUrl.orEmpty()
                    val name = srlsLawOfficeInfoBean?.name.orEmpty()
                    showSrlsShareDialog(this, 2, uid, logoUrl, "律所简介", name, image_law_office_logo)
                } else {
                    MyToastUtil.show("分享数据异常！")
                }
            }
            R.id.srls_edit_image -> {//编辑律所信息
                val bundle = Bundle()
                // Editing opens the web route with the firm edit URL and a title resource.
                bundle.putString("web_url", GkfwtcCommonConfig.URL_SRLS_FIRM_EDIT)
                bundle.putInt("web_title", com.dorvarex.lib.config.gkfwtc.R.string.gkfwtc_service_ad_title)
                SkipRouterUtil.skipGreen("/mine/web/main", bundle)
            }
            R.id.srls_more_image -> {
                // An item acts only if its title equals the delegate editor string; every other
                // item does nothing.
                CommonPopUtil.showListPop(this, srls_more_image, mPopListData) { i ->
                    if (mPopListData[i].title == getString(R.string.srls_main_pop_delegate_editor)) {//委托书编辑
                        skipDelegateEdit()
                    }
                }
            }
            R.id.tv_follow -> {//关注律所
                // If any of the three applicant fields is missing, the tap is ignored. Otherwise
                // the call sends false when the office is already followed and true when it is
                // not.
                val applyUserUid = srlsLawOfficeInfoBean?.applyUserUid
                val applyGkh = srlsLawOfficeInfoBean?.applyGkh
                val applyName = srlsLawOfficeInfoBean?.applyName
                if (applyUserUid.isNullOrEmpty() || applyGkh.isNullOrEmpty() || applyName.isNullOrEmpty()) {
                    return
                }
                if (isHasFollowed) {
                    mPresenter.postFollowSaveOrDel(applyUserUid, applyGkh, applyName, false)
                } else {
                    mPresenter.postFollowSaveOrDel(applyUserUid, applyGkh, applyName, true)
                }
            }
        }
    }

    /**
     * 分享
     */
    fun showShareDialog() {
        // Stays null until showBottomDialog returns; the click lambdas read it at click time, so
        // each button dismisses the dialog that was shown.
        var bottomDialog: Dialog? = null
        val view: View = LayoutInflater.from(this).inflate(com.dorvarex.lib.config.gkfwtc.R.layout.gkfwtc_bottom_srls_share, null)
        view.findViewById<View>(com.dorvarex.lib.config.gkfwtc.R.id.layout_share_wx).setOnClickListener { bottomDialog?.dismiss() }
        view.findViewById<View>(com.dorvarex.lib.config.gkfwtc.R.id.layout_share_moments).setOnClickListener { bottomDialog?.dismiss() }
        view.findViewById<TextView>(com.dorvarex.lib.config.gkfwtc.R.id.tv_share_cancel).setOnClickListener { bottomDialog?.dismiss() }
        bottomDialog = showBottomDialog(view, this)
    }

    @Subscribe
    fun onEvent(eventBus: CommonEvent.SrlsLawOfficeInfoChangeEvent) {
        // Events are ignored unless this is the viewer's own office.
        if (!isOneself) {
            return
        }
        val tag: String? = eventBus.tag
        if (tag.isNullOrEmpty()) {
            return
        }
        // A tag that is not a number makes toInt throw.
        if (tag.toInt() > refreshType) {
            refreshType = tag.toInt()
        }
    }

    override fun onResume() {
        super.onResume()
        if (!isOneself) {
            return
        }
        // Level 1 refreshes the introduction page only; level 2 also reloads the details.
        // mFragments[0] is filled here because isOneself becomes true only after initViewPage has
        // run in the same callback.
        when (refreshType) {
            1 -> {
                val fragment = mFragments[0]
                if (fragment is SrlsLawOfficeIntroduceFragment) {
                    fragment.OnRefreshFragment()
                }
            }
            2 -> {
                mPresenter.getLawOfficeDetails(uid)
                val fragment = mFragments[0]
                if (fragment is SrlsLawOfficeIntroduceFragment) {
                    fragment.OnRefreshFragment()
                }
            }
        }
    }

    override fun onDestroy() {
        // The activity leaves the event bus and releases the presenter before the base teardown
        // runs.
        MyEventUtils.unregister(this)
        mPresenter.releaseDispose()
        super.onDestroy()
    }


    /**
     * Serves pages straight from mFragments, so the page count and order match that list.
     */
    inner class VpAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {
        override fun getItem(position: Int): Fragment {
            return mFragments[position]
        }

        override fun getCount(): Int {
            return mFragments.size
        }
    }

    /**
     * A title id of 0, together with showCommonTitleLayout returning false, hides the base title
     * bar; the layout supplies its own close button.
     */
    override fun getTitleId(): Int {
        return 0
    }

    override fun showCommonTitleLayout(): Boolean {
        return false
    }
}
