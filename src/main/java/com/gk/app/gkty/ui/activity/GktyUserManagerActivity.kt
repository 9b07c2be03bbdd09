package com.gk.app.gkty.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import cn.rongcloud.common.router.From
import cn.rongcloud.rce.kit.agk.util.selectUserFromContact
import com.gk.app.gkty.R
import com.gk.app.gkty.annotation.GktyUserManagerStatus
import com.gk.app.gkty.bean.GktyUserManagerStatusBean
import com.gk.app.gkty.contans.GktyConstants
import com.gk.app.gkty.mvp.bean.UserManage
import com.gk.app.gkty.mvp.contract.GktyUserManagerContract
import com.gk.app.gkty.mvp.presenter.GktyUserManagerPresenter
import com.gk.app.gkty.ui.fragment.GktyUserManagerFragment
import com.dorvarex.lib.config.gkfwtc.widget.GkfwtcBoldTabTitleView
import com.gk.app.gkty.ui.widget.GktyProjectDetailAddUserPop
import com.dorvarex.lib.config.platform.mvp.BaseMvpActivity
import com.dorvarex.lib.sdk.ktext.click
import com.dorvarex.lib.sdk.widgets.CommonPopUtil
import io.rong.imkit.agk.bean.GkfwtcContactUserBean
import kotlinx.android.synthetic.main.gkty_activity_user_manager.*
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.UIUtil
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator

class GktyUserManagerActivity :
    BaseMvpActivity<GktyUserManagerContract.IGktyUserManagerView, GktyUserManagerPresenter>(),
    GktyUserManagerContract.IGktyUserManagerView {
    override fun getContentLayoutId(): Int {
        return R.layout.gkty_activity_user_manager
    }

    companion object {
        /**
         * The nullable powers are put into the Intent as boxed Integer extras; requestCode lets
         * the caller receive this screen's result.
         */
        fun launch(
            activity: Activity, projectUid: String,
            inviteUserPower: Int?, addUserPower: Int?, userManage: UserManage?,
            requestCode:Int
        ) {
            val intent = Intent(activity, GktyUserManagerActivity::class.java)
            intent.putExtra(GktyConstants.PROJECT_UID, projectUid)
            intent.putExtra(GktyConstants.INVITE_USER_POWER, inviteUserPower)
            intent.putExtra(GktyConstants.ADD_USER_POWER, addUserPower)
            intent.putExtra(GktyConstants.USER_MANAGE, userManage)
            activity.startActivityForResult(intent, requestCode)
        }
    }

    /**
     * Extras are handed to the presenter, which keeps projectUid, the powers and userManage for
     * the rest of this screen.
     */
    override fun getBundleExtras(extras: Bundle?) {
        extras?.let { mPresenter.handleBundleExtras(it) }
    }

    private var index1: Int = 0

    override fun showCommonTitleLayout(): Boolean = true

    override fun getTitleId(): Int = R.string.gkty_user_manager

    override fun initData() {
    }

    override fun initView() {
        initIndicator()
        initVp()
        // The add bar is hidden unless at least one of the two powers equals 1; a null power
        // counts as not granted.
        if (mPresenter.addUserPower != 1 && mPresenter.inviteUserPower != 1) {
            add_user_rl.visibility = View.GONE
        } else {
            add_user_tv.visibility = View.VISIBLE
            add_user_tv.click {
                // With both invite and add rights plus both userManage flags set, a bottom pop
                // lets the user choose the contact picker (0) or manual entry (1).
                if (mPresenter.inviteUserPower == 1) {
                    if (mPresenter.userManage?.userAddOrdinary == true) {
                        if (mPresenter.addUserPower == 1) {
                            if (mPresenter.userManage?.userAddRetained == true) {
                                val pop = GktyProjectDetailAddUserPop(this) {
                                    when (it) {
                                        0 -> {
                                            // Picker results come back to onActivityResult under
                                            // REQUEST_ADD_USER.
                                            selectUserFromContact(
                                                this,
                                                REQUEST_ADD_USER,
                                                null,
                                                null,
                                                null,
                                                3000,
                                                0,
                                                "",
                                                From.PIN_ADD_MEMBER_SELECT.from
                                            )
                                        }
                                        1 -> {
                                            GktyInputUserInfoActivity.navigator(
                                                this,
                                                mPresenter.projectUid
                                            )
                                        }
                                    }
                                }
                                CommonPopUtil.showCommonBottomPop(this, pop)
                                return@click
                            }
                        }
                    }
                }
                // With only the invite route enabled, the contact picker opens directly.
                if (mPresenter.inviteUserPower == 1) {
                    if (mPresenter.userManage?.userAddOrdinary == true) {
                        selectUserFromContact(
                            this,
                            REQUEST_ADD_USER,
                            null,
                            null,
                            null,
                            3000,
                            0,
                            "",
                            From.PIN_ADD_MEMBER_SELECT.from
                        )
                        return@click
                    }
                }
                // With only the add route enabled, the manual entry screen opens directly; if no
                // branch matches, the click does nothing.
                if (mPresenter.addUserPower == 1) {
                    if (mPresenter.userManage?.userAddRetained == true) {
                        GktyInputUserInfoActivity.navigator(
                            this,
                            mPresenter.projectUid
                        )
                        return@click
                    }
                }
            }
        }
    }

    /**
     * Request code that onActivityResult matches to pick up the contacts chosen in
     * selectUserFromContact.
     */
    val REQUEST_ADD_USER = 2003

    private var passedNum = 0
    private var refusedNum = 0
    private var pendingReviewNum = 0
    override fun createPresenter(): GktyUserManagerPresenter = GktyUserManagerPresenter()

    private val commonNav by lazy {
        CommonNavigator(this)
    }

    /**
     * Status 3 is pending review, 2 is refused and 1 is passed, the same codes countStatus reads
     * from the server.
     */
    private val auditFragment by lazy {
        mPresenter.userManage?.let {
            GktyUserManagerFragment.newInstance(GktyUserManagerStatus.PENDING_REVIEWED, mPresenter.projectUid, it)
        }
    }
    private val rejectedFragment by lazy {
        mPresenter.userManage?.let {
            GktyUserManagerFragment.newInstance(
                GktyUserManagerStatus.REFUSED,
                mPresenter.projectUid,
                it
            )
        }
    }
    private val passedFragment by lazy {
        mPresenter.userManage?.let {
            GktyUserManagerFragment.newInstance(
                GktyUserManagerStatus.PASSED,
                mPresenter.projectUid,
                it
            )
        }
    }
    private val fragments = ArrayList<Fragment>()
    private fun initIndicator() {
        commonNav.setAdjustMode(true)
        commonNav.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int = 3

            override fun getTitleView(context: Context?, index: Int): IPagerTitleView {
                return GkfwtcBoldTabTitleView(this@GktyUserManagerActivity).apply {

                    setNormalColor(resources.getColor(R.color.gkty_c_333333))
                    setSelectedColor(resources.getColor(R.color.gkty_c_0675FF))
                    textSize = 14f
                    // Tab 0 shows pending, tab 1 refused and tab 2 passed; for example, 5 pending
                    // yields the format string filled with "5人".
                    text = if (index == 0) {
                        String.format(
                            getString(R.string.gkty_user_manager_pending_reviewed),
                            pendingReviewNum.toString() + "人"
                        )
                    } else if (index == 1) {
                        String.format(
                            getString(R.string.gkty_user_manager_refused),
                            refusedNum.toString() + "人"
                        )
                    } else {
                        String.format(
                            getString(R.string.gkty_user_manager_passed),
                            passedNum.toString() + "人"
                        )
                    }
                    setOnClickListener {
                        vpContainer.currentItem = index

                        // The add-user bar is shown only on the passed tab, and index1 records the
                        // last tab clicked for refreshFragmentData; swiping the pager does not
                        // update either.
                        if (index == 0) {
                            add_user_rl.visibility = View.GONE
                            index1 = index
                            auditFragment?.refreshDate()
                        } else if (index == 1) {
                            add_user_rl.visibility = View.GONE
                            index1 = index
                            rejectedFragment?.refreshDate()
                        } else {
                            add_user_rl.visibility = View.VISIBLE
                            index1 = index
                            passedFragment?.refreshDate()
                        }
                    }
                }
            }

            override fun getIndicator(context: Context): IPagerIndicator {
                return LinePagerIndicator(this@GktyUserManagerActivity).apply {
                    mode = LinePagerIndicator.MODE_EXACTLY
                    roundRadius = UIUtil.dip2px(this@GktyUserManagerActivity, 1.5).toFloat()

                    lineWidth = UIUtil.dip2px(this@GktyUserManagerActivity, 40.0).toFloat()
                    setColors(resources.getColor(R.color.gkty_c_0675FF))
                }
            }
        }
        miPeople.navigator = commonNav
        // A limit of 2 keeps all three tabs alive, so switching tabs never recreates a fragment
        // and loses its list state.
        vpContainer.offscreenPageLimit = 2
        ViewPagerHelper.bind(miPeople, vpContainer)

    }

    private fun initVp() {
        // Each fragment is null when userManage is null, and is then skipped rather than added.
        auditFragment?.apply {
            fragments.add(this)
        }

        rejectedFragment?.apply {
            fragments.add(this)
        }
        passedFragment?.apply {
            fragments.add(this)
        }
        vpContainer.adapter = object : FragmentPagerAdapter(supportFragmentManager) {
            // The fragments list is filled in the order pending, refused, passed, which must match
            // the title order in getTitleView; fewer than three entries here throws, since
            // getCount always reports 3.
            override fun getItem(position: Int): Fragment {
                return fragments[position]
            }

            // Fixed at 3 to match the navigator's getCount; it is not tied to fragments.size.
            override fun getCount(): Int = 3

        }
    }

    fun initCountData() {
        // 4 is passed as the status argument to fetch the counts for every tab in one call.
        mPresenter.countStatus(mPresenter.projectUid, 4)
    }

    override fun onDestroy() {
        // The presenter's pending requests are disposed before the activity is torn down, so no
        // callback reaches destroyed views.
        mPresenter.releaseDispose()
        super.onDestroy()
    }

    /**
     * Counts are reset first so a status missing from the response shows 0 instead of the previous
     * value.
     */
    override fun countStatus(bean: GktyUserManagerStatusBean) {
        passedNum = 0
        refusedNum = 0
        pendingReviewNum = 0
        bean.forEach {
            when (it.status) {
                GktyUserManagerStatus.PASSED -> passedNum = it.num
                GktyUserManagerStatus.REFUSED -> refusedNum = it.num
                GktyUserManagerStatus.PENDING_REVIEWED -> pendingReviewNum = it.num
            }
        }
        // The titles are built from the count fields, so the navigator must be notified to redraw
        // them with the new numbers.
        commonNav.notifyDataSetChanged()
    }

    /**
     * After an import the tab counts are reloaded and the passed list refreshed, so both reflect
     * the new members.
     */
    override fun importOpUserSuccess() {
        mPresenter.countStatus(mPresenter.projectUid, 4)
        refreshFragmentData()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_ADD_USER) {
                val codes = ArrayList<String>()
                val users =
                    data?.getSerializableExtra("selectedInfos") as ArrayList<GkfwtcContactUserBean>
                users.forEach {
                    codes.add(it.rceUserId)
                }
                val projectUid = mPresenter.projectUid
                // The import is skipped when no project uid was passed in the extras.
                if (projectUid != null) {
                    mPresenter.importOpUser(projectUid, codes)
                }
            }
        }
    }

    fun refreshFragmentData() {
        // The fragments list can hold fewer than three entries when userManage is null, so index1
        // is checked against its size before use.
        if (fragments.size > index1) {
            if (index1 == 2) {
                passedFragment?.refreshDate()
            }
        }

    }
}
