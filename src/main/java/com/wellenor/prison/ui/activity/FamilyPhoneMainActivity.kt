/*
 * Shows a family member's bound prisoners as swipeable pages with a dot indicator, a one-line ad
 * text for the selected prisoner, and a paged history list with pull-to-refresh and load-more.
 * initData asks the presenter for the prisoner list, and the presenter answers through setInfo,
 * which builds the pager and requests the first prisoner's ad. The first position-0 ad answer in
 * showFamilyAds then starts history page 1, and the history pages arrive through setHistoryList.
 * adLoadTimeOk and mFamilyHistoryPage are the shared state that ties these callbacks together, and
 * initData resets the first of them.
 */
package com.wellenor.prison.ui.activity

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.text.Spanned
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager2.widget.ViewPager2
import com.blankj.utilcode.util.SizeUtils
import com.gk.lib.ad.constant.AdConstants
import com.gk.lib.ad.core.AdBannerObserver
import com.gk.lib.ad.core.AdObserver
import com.gk.lib.ad.zsly.core.FusionAdBannerObserver
import com.gk.lib.ad.zsly.core.InterstitialAdObserver
import com.wellenor.prison.R
import com.wellenor.prison.bean.info.FamilyPrisonersHistoryBean
import com.wellenor.prison.bean.info.PrisonBean
import com.wellenor.prison.mvp.contract.FamilyPhoneMainContract
import com.wellenor.prison.mvp.contract.IFamilyPhonePrisonView
import com.wellenor.prison.mvp.presenter.FamilyMainPresenter
import com.wellenor.prison.ui.adapter.FamilyHistoryAdapter
import com.wellenor.prison.ui.adapter.FamilyPrisonAdapter
import com.dorvarex.lib.config.gkfwtc.mvp.bean.GkfwtcAdsBean
import com.dorvarex.lib.config.platform.mvp.BaseMvpActivity
import com.dorvarex.lib.config.platform.utils.SkipRouterUtil
import kotlinx.android.synthetic.main.activity_family_phone_main.*

class FamilyPhoneMainActivity : BaseMvpActivity<FamilyPhoneMainContract.IFamilyPhoneMainView, FamilyMainPresenter>(), FamilyPhoneMainContract.IFamilyPhoneMainView{

    // Read once, on first use, from the launching intent. It is null when the extra is absent, and
    // setInfo then falls through to its else branch.
    private val mPhoneStatus: String? by lazy { intent.getStringExtra("phone_status") }
    // Counts position-0 ad answers since the last initData. Only the first answer starts a history
    // load, so swiping back to the first prisoner does not reload the history.
    private var adLoadTimeOk = 0
    private lateinit var mFamilyHistoryAdapter: FamilyHistoryAdapter
    // The last history page that returned records. Load-more asks for this value plus one.
    private var mFamilyHistoryPage = 1
    // Kept so that setInfo can unregister the callback from its previous call.
    private var mPageChangeCallback: ViewPager2.OnPageChangeCallback? = null
    override fun getContentLayoutId() = R.layout.activity_family_phone_main

    override fun getBundleExtras(extras: Bundle) {
    }

    override fun initView() {
        //广告相关初始化
        if (AdConstants.KEY_AD_TABLE_SCREEN_QQDH)
            // The outer if has no braces, so this whole if/else-if chain is its body. A vendor
            // value that matches neither branch adds no observer.
            if (AdConstants.APP_AD_VENDOR == "1002"){
                lifecycle.addObserver(AdObserver(this, "5410", "AD_APP_ID_PLACEHOLDER"))
            }else if (AdConstants.APP_AD_VENDOR == "1003"){
                lifecycle.addObserver(InterstitialAdObserver(this, "31037853"))
            }
        if (AdConstants.KEY_AD_BOTTOM_BAR_KSDH)
            if (AdConstants.APP_AD_VENDOR == "1002"){
                // The banner is placed into the qqdh_layout_ad_bottom container of this layout.
                lifecycle.addObserver(AdBannerObserver(this, "5240", findViewById<FrameLayout>(R.id.qqdh_layout_ad_bottom)))
            }else if (AdConstants.APP_AD_VENDOR == "1003"){
                lifecycle.addObserver(FusionAdBannerObserver(this, "31037821", findViewById<FrameLayout>(R.id.qqdh_layout_ad_bottom)))
            }
        common_title_left_image.setOnClickListener { finish() }
        // Opens registration and finishes this screen, so going back from registration does not
        // return here.
        common_title_right_text.setOnClickListener {
            startActivity(Intent(this, FamilyRegisterActivity::class.java))
            finish()
        }
        family_refreshLayout.setEnableRefresh(true)
        // A refresh re-runs the whole chain: prisoner list, first ad, then history page 1.
        family_refreshLayout.setOnRefreshListener {
            initData()
        }
        family_refreshLayout.setEnableLoadMore(true)
        // Load-more requests the next page number; setHistoryList appends every page other than 1,
        // so the counter must be reset to 1 before a fresh load. The counter moves on only when a
        // page brings records, so a failed page is asked for again.
        family_refreshLayout.setOnLoadMoreListener { refreshlayout -> mPresenter.getFamilyPrisonerHistoryList(mFamilyHistoryPage + 1) }
        // Created once here. setHistoryList uses it without a check, so initView must run before
        // any history result arrives.
        mFamilyHistoryAdapter = FamilyHistoryAdapter(this)
        family_history_recyclerview.adapter = mFamilyHistoryAdapter
        family_history_recyclerview.layoutManager = LinearLayoutManager(this)
    }

    override fun initData() {
        // Resetting the counter lets the next position-0 ad answer start history page 1 again.
        adLoadTimeOk = 0
        //获取犯人列表
        mPresenter.getPrisonerList()
    }

    override fun showCommonTitleLayout() = false
    override fun getTitleId() = 0
    override fun createPresenter() = FamilyMainPresenter()

    /**
     * 显示广告信息
     */
    override fun showFamilyAds(position: Int, listData: GkfwtcAdsBean?) {
        // Trace: after initData, setInfo requests the ad for position 0, adLoadTimeOk becomes 1
        // and page 1 loads. A swipe to position 1 and back to 0 makes the count 2, so nothing
        // reloads.
        if (position == 0){
            adLoadTimeOk++
            if (adLoadTimeOk == 1){
                mFamilyHistoryPage = 1
                mPresenter.getFamilyPrisonerHistoryList(mFamilyHistoryPage)
            }
        }
        // This is a preliminary visibility; each branch below sets the final value.
        family_phone_home_ad.visibility = if (listData != null) View.VISIBLE else View.GONE
        if (listData != null && !listData.data.isNullOrEmpty()){
            // Only the first ad entry is shown.
            val data = listData.data[0]
            if (TextUtils.isEmpty(data.title)){
                family_phone_home_ad.visibility = View.GONE
                family_phone_home_ad.text = ""
            }else {
                val clickURI = data.content
                val t = data.title
                val Ttitle: Spanned
                // The two-argument fromHtml exists from API 24; older devices use the one-argument
                // form. The result is turned into plain text and its newlines are stripped, which
                // keeps the ad on a single line.
                Ttitle = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    Html.fromHtml(t, Html.FROM_HTML_MODE_LEGACY)
                } else {
                    Html.fromHtml(t)
                }
                family_phone_home_ad.visibility = View.VISIBLE
                family_phone_home_ad.text = Ttitle.toString().replace("\n", "")
                if (TextUtils.isEmpty(clickURI)) {
                    return
                }
                // A tap opens the web route with the ad's link and a blank title.
                family_phone_home_ad.setOnClickListener {
                    val bundle = Bundle()
                    bundle.putString("web_url", clickURI)
                    bundle.putString("web_title", " ")
                    SkipRouterUtil.skipGreen("/mine/web/main", bundle)
                }
            }
        }else {
            family_phone_home_ad.visibility = View.GONE
            family_phone_home_ad.text = ""
        }
    }

    /**
     * 设置基础信息
     */
    override fun setInfo(prisoners: List<PrisonBean>?) {
        // This is the empty state. The refresh is finished here because no history request follows
        // on this path.
        if (prisoners.isNullOrEmpty()) {//没有绑定的犯人
            family_refreshLayout.finishRefresh()
            prison_vp_layout.visibility = View.GONE
            history_layout.visibility = View.GONE
            common_title_right_text.visibility = View.INVISIBLE
            empty_layout.visibility = View.VISIBLE
            // A null or unknown status shows the same texts as UNREGISTERED.
            when (mPhoneStatus) {
                "UNREGISTERED" -> {
                    tv_bind_status_title.text = "未认证"
                    tv_bind_status_content.text = "您还未进行亲情电话家属认证"
                    add_text.text = "马上认证"
                }
                "DENIED" -> {
                    tv_bind_status_title.text = "已拒绝"
                    tv_bind_status_content.text = "您提交的认证申请没有通过审核,请重新认证"
                    add_text.text = "重新认证"
                }
                "WITHDRAW" -> {
                    tv_bind_status_title.text = "已撤回"
                    tv_bind_status_content.text = "您提交的认证申请已被撤回,请重新认证"
                    add_text.text = "重新认证"
                }
                else -> {
                    tv_bind_status_title.text = "未认证"
                    tv_bind_status_content.text = "您还未进行亲情电话家属认证"
                    add_text.text = "马上认证"
                }
            }
            add_text.setOnClickListener {
                startActivity(Intent(this, FamilyRegisterActivity::class.java))
                finish()
            }
            return
        } else {
            prison_vp_layout.visibility = View.VISIBLE
            common_title_right_text.visibility = View.VISIBLE
            history_layout.visibility = View.VISIBLE
            empty_layout.visibility = View.GONE
        }
        // A new list is built on each call. The adapter and the page callback both index into it,
        // so page positions match list indices.
        val cachePrisonList = mutableListOf<PrisonBean>()
        cachePrisonList.clear()
        cachePrisonList.addAll(prisoners)
        val adapter = FamilyPrisonAdapter(cachePrisonList, object : IFamilyPhonePrisonView{
            override fun goCharge(prison: PrisonBean) {
                FamilyPhoneActivity.launch(this@FamilyPhoneMainActivity, prison)
            }
        })
        family_phone_prison_vp2.adapter = adapter
        // Each call to setInfo replaces the previous callback on the same ViewPager2, so after a
        // refresh only the callback for the current list runs.
        mPageChangeCallback?.let { family_phone_prison_vp2.unregisterOnPageChangeCallback(it) }
        family_phone_prison_vp2.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                onIndicatorChanged(position)
                val prison = cachePrisonList[position]
                // A prisoner without a jail id gets no ad request, so the ad line keeps whatever
                // the previous prisoner's answer set.
                prison.jailId?.let { jid ->
                    //每次切换犯人，请求它的广告服务
                    mPresenter.getFamilyAdsInfo(position,jid)
                }
            }
        }.also { mPageChangeCallback = it })
        // onIndicatorChanged ignores indices at or beyond the dot count, so a page event that
        // fires before the dots exist does nothing.
        initIndicator(cachePrisonList.size)
        // The list is known to be non-empty here, so index 0 is always valid; the first ad is
        // requested directly, which leads to the first history load through showFamilyAds. Without
        // a jail id the first history page is loaded here instead.
        val firstJailId = cachePrisonList[0].jailId
        if (firstJailId != null) {
            //初始化启动第一个犯人的广告
            mPresenter.getFamilyAdsInfo(0,firstJailId)
        } else {
            mFamilyHistoryPage = 1
            mPresenter.getFamilyPrisonerHistoryList(mFamilyHistoryPage)
        }
    }

    //设置家属历史记录
    override fun setHistoryList(page: Int, prisonerHistoryList: ArrayList<FamilyPrisonersHistoryBean>) {
        // Page 1 comes from a refresh or the initial load, so it closes the refresh animation; any
        // other page closes load-more.
        if (page == 1) family_refreshLayout.finishRefresh() else family_refreshLayout.finishLoadMore()
        if (page == 1) mFamilyHistoryAdapter.reSetList(prisonerHistoryList) else mFamilyHistoryAdapter.appendList(prisonerHistoryList)
        // Example: page 3 comes back empty, the counter stays at 2, and the next load-more asks
        // for page 3 again.
        if (prisonerHistoryList.isNotEmpty()) mFamilyHistoryPage = page
    }

  /**
   * 初始化底部indicator
   */
    private fun initIndicator(pages : Int){
        // With zero or one prisoner the dots are hidden. INVISIBLE keeps their space in the
        // layout, and any dots left from an earlier, larger list stay as hidden children.
        if (pages <= 1){
            function_indicator?.visibility = View.INVISIBLE
            return
        }
        // Removes the dots from the previous setInfo call before rebuilding them.
        function_indicator?.removeAllViews()
        function_indicator?.visibility = View.VISIBLE
        var indx = 0
        if (pages > indx){
            // Builds one 5dp dot per page with a 4dp right margin. dp2px converts these sizes to
            // pixels for the screen density. Every dot starts with the default drawable.
            do {
                val iv = ImageView(this)
                val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                params.width = SizeUtils.dp2px(5f)
                params.height = SizeUtils.dp2px(5f)
                params.setMargins(0, 0, SizeUtils.dp2px(4f), 0)
                iv.layoutParams = params
                iv.background = ContextCompat.getDrawable(this, R.drawable.gkfwtc_change_rv_defult_bg_ffd7dee9)
                function_indicator?.addView(iv)
                indx++
            }while (indx < pages)
        }
        //初始化第一个indicator 为选中状态
        onIndicatorChanged(0)
    }

    /**
     * indicator 切换的时候
     */
    private fun onIndicatorChanged(selectIndex: Int){
        val childCount = function_indicator.childCount
        // Example: with 3 dots, a selectIndex of 3 returns without changing any dot.
        if (childCount <= 0 || selectIndex >= childCount)
            return
        var index = 0
        if (childCount > index){
            // Gives the selected drawable to selectIndex and the default drawable to every other
            // dot, so exactly one dot appears selected.
            do {
                val iv = function_indicator.getChildAt(index) as ImageView
                if (index == selectIndex){
                    iv.background = ContextCompat.getDrawable(this, R.drawable.gkfwtc_change_rv_ok_bg_ffa4acb9)
                }else {
                    iv.background = ContextCompat.getDrawable(this, R.drawable.gkfwtc_change_rv_defult_bg_ffd7dee9)
                }
                index++
            }while (index < childCount)
        }
    }
}
