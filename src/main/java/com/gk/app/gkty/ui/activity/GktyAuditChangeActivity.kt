/*
 * Shows three GktyAuditListFragment pages in a ViewPager with three tappable tabs above it, and
 * keeps the two in step. Tapping a tab or swiping both end in drawBg, which restyles the tabs and
 * moves the pager, while currentViewPagerSelected tracks the index. The pages are built once in
 * initView from the presenter's mProjectId and mProjectType, which reach the presenter through
 * getBundleExtras. setAuditCount is public so other code can put a count into the first tab's
 * label.
 */
package com.gk.app.gkty.ui.activity

import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.gk.app.gkty.R
import com.gk.app.gkty.mvp.contract.GktyAuditChangeContract.IGktyAuditChangeView
import com.gk.app.gkty.mvp.presenter.GktyAuditChangePresenter
import com.gk.app.gkty.ui.adapter.GktyTableChangeAdapter
import com.gk.app.gkty.ui.fragment.GktyAuditListFragment
import com.dorvarex.lib.config.platform.mvp.BaseMvpActivity
import com.dorvarex.lib.sdk.ktext.click
import kotlinx.android.synthetic.main.gkty_activity_content_change.*

open class GktyAuditChangeActivity : BaseMvpActivity<IGktyAuditChangeView, GktyAuditChangePresenter>(),
    IGktyAuditChangeView {

    // Index of the selected page, from 0 to 2; both swipes and drawBg write it.
    private var currentViewPagerSelected = 0
    private val fragments: ArrayList<Fragment> = ArrayList()
    // Lazy, so it is first built in initIndicator, after the fragments list already holds the
    // pages.
    private val changeAdapter: GktyTableChangeAdapter by lazy { GktyTableChangeAdapter(supportFragmentManager, fragments) }



    override fun getContentLayoutId(): Int = R.layout.gkty_activity_content_change

    // Null extras are skipped, so handleBundleExtras is not called at all.
    override fun getBundleExtras(extras: Bundle?) {
        extras?.let {
            mPresenter.handleBundleExtras(it)
        }
    }

    override fun getTitleId(): Int = R.string.gkty_content_title

    override fun initView() {
        initIndicator()
        initTable()
    }

    override fun initData() {
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }

    override fun createPresenter(): GktyAuditChangePresenter = GktyAuditChangePresenter()


    // A count of 0 shows the bare label; a count of 5 gives "待审核(5)".
    fun setAuditCount(count: Int) {
        if (count == 0)
            audit_tv.text = "待审核"
        else
            audit_tv.text = "待审核($count)"
    }


    private fun initIndicator(){
        // Page order fixes the tab mapping: page 0 gets status 3 (audit tab), page 1 gets status 2
        // (rejected tab) and page 2 gets status 1 (passed tab). drawBg relies on this order.
        fragments.add(GktyAuditListFragment.newInstance(mPresenter.mProjectId,mPresenter.mProjectType,3))
        fragments.add(GktyAuditListFragment.newInstance(mPresenter.mProjectId,mPresenter.mProjectType,2))
        fragments.add(GktyAuditListFragment.newInstance(mPresenter.mProjectId,mPresenter.mProjectType,1))
        changeAdapter.notifyDataSetChanged()
        serverViewPager.adapter = changeAdapter
        // A limit equal to the page count keeps all three fragments alive while swiping.
        serverViewPager.offscreenPageLimit = fragments.size
        serverViewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            /**
             * 监听滑动后显示的页面索引
             */
            override fun onPageSelected(position: Int) {
                // Swipes restyle the tabs through drawBg, and any index beyond 2 falls back to the
                // first tab.
                this@GktyAuditChangeActivity.currentViewPagerSelected = position
                when (this@GktyAuditChangeActivity.currentViewPagerSelected) {
                    0 -> {
                        drawBg(0)
                    }
                    1 -> {
                        drawBg(1)
                    }
                    2 -> {
                        drawBg(2)
                    }
                    else -> drawBg(0)
                }
            }

            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {

            }

        })
    }

    // Each tab only calls drawBg with its page index. Nothing calls drawBg at start, so the tabs
    // first look as the layout defines them.
    private fun initTable(){
        audit_rl.click {
            drawBg(0)
        }
        rejected_rl.click {
            drawBg(1)
        }
        passed_rl.click {
            drawBg(2)
        }

    }
    // Resets all three tabs to 14sp text, the unselected colour and a hidden underline. It then
    // enlarges, underlines and recolours only the chosen tab and moves the pager to the same
    // index. A type outside 0 to 2 leaves every tab reset and the page unchanged.
    private fun drawBg(type:Int){
        audit_line.visibility = View.GONE
        audit_tv.setTextColor(Color.parseColor("#FF6F7886"))
        audit_tv.textSize = 14f
        rejected_line.visibility = View.GONE
        rejected_tv.setTextColor(Color.parseColor("#FF6F7886"))
        rejected_tv.textSize = 14f
        passed_line.visibility = View.GONE
        passed_tv.setTextColor(Color.parseColor("#FF6F7886"))
        passed_tv.textSize = 14f

        when(type){
            0->{
                audit_tv.textSize = 16f
                audit_line.visibility = View.VISIBLE
                audit_tv.setTextColor(Color.parseColor("#FF4F77FA"))
                currentViewPagerSelected = 0
                serverViewPager.currentItem = 0
                changeAdapter.notifyDataSetChanged()
            }
            1->{
                rejected_tv.textSize = 16f
                rejected_line.visibility = View.VISIBLE
                rejected_tv.setTextColor(Color.parseColor("#FF4F77FA"))
                currentViewPagerSelected = 1
                serverViewPager.currentItem = 1
                changeAdapter.notifyDataSetChanged()

            }
            2->{
                passed_tv.textSize = 16f
                passed_line.visibility = View.VISIBLE
                passed_tv.setTextColor(Color.parseColor("#FF4F77FA"))
                currentViewPagerSelected = 2
                serverViewPager.currentItem = 2
                changeAdapter.notifyDataSetChanged()
            }
        }
    }

    override fun showCommonTitleLayout(): Boolean = true
}
