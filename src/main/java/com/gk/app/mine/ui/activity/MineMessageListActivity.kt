/*
 * Shows two message tabs, likes and replies, as fragments in a ViewPager under a custom header
 * with its own back arrow. Tapping a tab header restyles the headers through changeStatus and then
 * moves the pager. Swiping moves the pager first, and onPageSelected then calls changeStatus, so
 * both paths end with the same header style. The fragments are created once in initView and served
 * by index.
 */
package com.gk.app.mine.ui.activity

import android.graphics.Typeface
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.githang.statusbar.StatusBarCompat
import com.gk.app.mine.R
import com.gk.app.mine.ui.fragment.MineMessageLikeFragment
import com.gk.app.mine.ui.fragment.MineMessageReplyFragment
import com.dorvarex.lib.config.platform.mvp.BaseMvpActivity
import com.dorvarex.lib.config.platform.mvp.BaseMvpPresenter
import com.dorvarex.lib.config.platform.mvp.IMvpView

class MineMessageListActivity: BaseMvpActivity<IMvpView, BaseMvpPresenter<IMvpView>>(),View.OnClickListener {

    /**
     * Holds the two tab fragments in pager order: index 0 is likes and index 1 is replies.
     */
    private val fragments = ArrayList<Fragment>()
    override fun getContentLayoutId(): Int {
        return R.layout.mine_activity_msglist
    }

    override fun showCommonTitleLayout(): Boolean {
        // No common title bar is used; the layout carries its own header and the imgBack arrow, so
        // getTitleId returns 0.
        return false
    }

    override fun getTitleId(): Int {
        return 0
    }

    override fun initData() {

    }

    override fun getBundleExtras(extras: Bundle?) {

    }

    override fun initView() {
        StatusBarCompat.setStatusBarColor(this, ContextCompat.getColor(this, com.dorvarex.lib.config.gkfwtc.R.color.common_color_FFFFFFFF))
        findViewById<AppCompatImageView>(R.id.imgBack).setOnClickListener(this)
        findViewById<AppCompatTextView>(R.id.tv1).setOnClickListener(this)
        findViewById<AppCompatTextView>(R.id.tv2).setOnClickListener(this)
        // The order of these adds fixes which page each header index selects.
        fragments.add(MineMessageLikeFragment.newInstance())
        fragments.add(MineMessageReplyFragment.newInstance())
        initVp()
    }

    /**
     * 初始化ViewPager
     *
     */
    private fun initVp() {
        // getItem reads fragments by position directly, so the fixed count of 2 must not exceed
        // the list size, or paging throws an index error.
        findViewById<ViewPager>(R.id.vpContainer).adapter = object : FragmentPagerAdapter(supportFragmentManager){
            override fun getItem(position: Int): Fragment = fragments[position]
            override fun getCount(): Int = 2
        }
        findViewById<ViewPager>(R.id.vpContainer).addOnPageChangeListener(object : ViewPager.OnPageChangeListener{
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            // Keeps the headers in step when the user swipes rather than taps.
            override fun onPageSelected(position: Int) {
                changeStatus(position)
            }
        })
    }

    /**
     * The activity makes no presenter calls, so a plain BaseMvpPresenter over IMvpView is all the
     * base class receives.
     */
    override fun createPresenter(): BaseMvpPresenter<IMvpView> {
        return BaseMvpPresenter()
    }

    /**
     * Views are matched by identity against fresh findViewById lookups, and any other view is
     * ignored.
     */
    override fun onClick(v: View?) {
        if (v == findViewById<AppCompatImageView>(R.id.imgBack)) {
            finish()
        } else if (v == findViewById<AppCompatTextView>(R.id.tv1)) {
            // Styling comes first, then paging; setCurrentItem to a different page also fires
            // onPageSelected, so changeStatus can run twice with the same result.
            changeStatus(0)
            findViewById<ViewPager>(R.id.vpContainer).setCurrentItem(0)
        } else if (v == findViewById<AppCompatTextView>(R.id.tv2)) {
            changeStatus(1)
            findViewById<ViewPager>(R.id.vpContainer).setCurrentItem(1)
        }
    }

    /**
     * The selected header gets colour FF111C26, bold and 18sp with its indicator shown, and the
     * other gets FF5C6068, normal and 16sp with its indicator gone. Any index other than 0 or 1
     * changes nothing. Example: swiping to page 1 makes tv2 bold at 18sp, shows view2 and hides
     * view1.
     */
    private fun changeStatus(index: Int) {
        when (index) {
            0 -> {
                findViewById<AppCompatTextView>(R.id.tv1).setTextColor(resources.getColor(R.color.common_color_FF111C26))
                findViewById<AppCompatTextView>(R.id.tv1).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
                findViewById<AppCompatTextView>(R.id.tv1).setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)
                findViewById<AppCompatTextView>(R.id.tv2).setTextColor(resources.getColor(R.color.common_color_FF5C6068))
                findViewById<AppCompatTextView>(R.id.tv2).setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL))
                findViewById<AppCompatTextView>(R.id.tv2).setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
                findViewById<View>(R.id.view1).visibility = View.VISIBLE
                findViewById<View>(R.id.view2).visibility = View.GONE
            }
            1 -> {
                findViewById<AppCompatTextView>(R.id.tv2).setTextColor(resources.getColor(R.color.common_color_FF111C26))
                findViewById<AppCompatTextView>(R.id.tv2).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
                findViewById<AppCompatTextView>(R.id.tv2).setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)
                findViewById<AppCompatTextView>(R.id.tv1).setTextColor(resources.getColor(R.color.common_color_FF5C6068))
                findViewById<AppCompatTextView>(R.id.tv1).setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL))
                findViewById<AppCompatTextView>(R.id.tv1).setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
                findViewById<View>(R.id.view2).visibility = View.VISIBLE
                findViewById<View>(R.id.view1).visibility = View.GONE
            }
        }
    }
}
