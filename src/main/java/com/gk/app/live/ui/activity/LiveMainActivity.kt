/*
 * Hosts a two-page pager that switches between a square list and a follow list, with tab headers
 * whose colour and underline follow the selected page. Tab taps and pager swipes both go through
 * drawMainBg, which keeps saveIndex, the pager's current item and the header styling in step. On
 * saving state, saveIndex is stored together with a marker flag, and onCreate reads both back so a
 * recreated screen reopens the same tab; otherwise the first tab is shown. initView also wires
 * close, search and a create-live button that opens the setup route only after an identity check.
 */
package com.gk.app.live.ui.activity

import android.os.Bundle
import android.view.View

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager

import com.gk.app.live.R
import com.gk.app.live.ui.fragment.LiveFollowFragment
import com.gk.app.live.ui.fragment.LiveSquareFragment
import com.gk.app.live.ui.helper.LiveConfig
import com.dorvarex.lib.config.platform.mvp.BaseMvpActivity
import com.dorvarex.lib.config.platform.mvp.EmptyContract.IEmptyView
import com.dorvarex.lib.config.platform.mvp.EmptyPresenter
import com.dorvarex.lib.config.platform.utils.SkipRouterUtil
import com.dorvarex.lib.sdk.ktext.click
import cn.rongcloud.rce.kit.agk.util.GkLoginUtils
import kotlinx.android.synthetic.main.live_activity_main.*

class LiveMainActivity : BaseMvpActivity<IEmptyView, EmptyPresenter>(), IEmptyView {
    private var isHomeActDestroy = false
    private var manager: FragmentManager? = null
    private var saveIndex = 0
    // Placeholder until onCreate; showFragment compares against it to decide what to hide.
    private var currentFragment: Fragment = Fragment()
    private var squareFragment: Fragment = Fragment()
    private var followFragment: Fragment = Fragment()
    // Pager pages in order: index 0 is the square fragment, index 1 the follow fragment.
    private val fragments = ArrayList<Fragment>()
    override fun getTitleId(): Int = 0
    override fun showCommonTitleLayout(): Boolean = false
    override fun getContentLayoutId(): Int = R.layout.live_activity_main
    override fun createPresenter(): EmptyPresenter = EmptyPresenter()
    override fun getBundleExtras(extras: Bundle?) {
    }
    override fun initData() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        manager = supportFragmentManager
        squareFragment = LiveSquareFragment()
        followFragment = LiveFollowFragment()
        fragments.add(squareFragment)
        fragments.add(followFragment)
        // Runs before any drawMainBg call, because the pager ignores a current-item change while
        // it has no adapter.
        initVp()
        if (savedInstanceState != null) {
            // The flag is only true when the bundle came from onSaveInstanceState, e.g. SaveIndex
            // 1 reopens the follow tab; a saved index other than 0 or 1 leaves the headers
            // unstyled.
            if (savedInstanceState?.getBoolean("isHomeActDestroy", false) == true) {
                saveIndex = savedInstanceState?.getInt("SaveIndex", 0) ?: 0
                isHomeActDestroy = savedInstanceState.getBoolean("isHomeActDestroy", false)
                when (saveIndex) {
                    0 -> {
                        drawMainBg(true)
                    }
                    1 -> {
                        drawMainBg(false)
                    }
                }
            } else {
                drawMainBg(true)
            }
        } else {
            drawMainBg(true)
        }
    }

    override fun initView() {
        iv_close.click {
            onBackPressed()
        }
        square_ll.click {
            saveIndex = 0
            drawMainBg(true)
        }
        follow_ll.click {
            saveIndex = 1
            drawMainBg(false)
        }
        create_live_fab.click {
            // The setup route opens only when GkLoginUtils.getIdentityState(true) returns true;
            // otherwise the tap does nothing here.
            if (GkLoginUtils.getIdentityState(true)) {
                val bundle = Bundle()
                bundle.putInt("live_set_source", 3)
                SkipRouterUtil.skip("/live/set", bundle)
            }
        }
        iv_search.click {
            val bundle = Bundle()
            // Both search keys are passed as empty strings from this screen.
            bundle.putString(LiveConfig.liveType, "")
            bundle.putString(LiveConfig.liveSearchType, "")
            SkipRouterUtil.skipGreen("/live/search", bundle)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        if (null != squareFragment) {
            supportFragmentManager.beginTransaction().remove(squareFragment)
        }
        if (null != followFragment) {
            supportFragmentManager.beginTransaction().remove(followFragment)
        }
        supportFragmentManager.beginTransaction().commitAllowingStateLoss()
        outState.putInt("SaveIndex", saveIndex)
        // Marks the bundle so onCreate can tell it apart from a fresh start.
        outState.putBoolean("isHomeActDestroy", true)
        super.onSaveInstanceState(outState)
    }

    private fun initVp() {
        viewpager2.adapter = object : FragmentPagerAdapter(supportFragmentManager) {
            // Reads the shared fragments list, so the page count is 2 once onCreate has filled it.
            override fun getCount(): Int = fragments.size
            override fun getItem(p: Int): Fragment = fragments[p]
        }
        viewpager2.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(p0: Int) {

            }

            override fun onPageScrolled(p0: Int, p1: Float, p2: Int) {
            }

            // Swipes go through the same styling path as tab taps, so the headers always follow
            // the visible page.
            override fun onPageSelected(position: Int) {
                if (position == 0) {
                    drawMainBg(true)
                } else {
                    drawMainBg(false)
                }
            }
        })
    }

    // True selects the square page and false the follow page. Setting currentItem fires
    // onPageSelected, which calls back in with the same page; the pager treats that as no change,
    // so the calls stop after one round.
    private fun drawMainBg(isV: Boolean) {
        if (isV) {
            saveIndex = 0
            viewpager2.currentItem = 0
            square_tv.setTextColor(resources.getColor(R.color.common_color_FF0657FF))
            square_line.visibility = View.VISIBLE
            follow_tv.setTextColor(resources.getColor(R.color.common_color_FF111C26))
            follow_line.visibility = View.GONE
        } else {
            saveIndex = 1
            viewpager2.currentItem = 1
            square_tv.setTextColor(resources.getColor(R.color.common_color_FF111C26))
            square_line.visibility = View.GONE
            follow_tv.setTextColor(resources.getColor(R.color.common_color_FF0657FF))
            follow_line.visibility = View.VISIBLE
        }
    }

    // Returns early when the fragment is already current. Otherwise it hides the current one, adds
    // the new fragment into the viewpager2 container if it is not attached yet, or shows it if it
    // was hidden. In all these cases it records the new fragment as current.
    private fun showFragment(fragment: Fragment) {
        if (currentFragment == fragment) return
        val transaction = manager?.beginTransaction()
        transaction?.hide(currentFragment)
        currentFragment = fragment
        if (!fragment.isAdded) {
            transaction?.add(R.id.viewpager2, fragment)?.show(fragment)?.commit()
        } else {
            if (fragment.isHidden) {
                transaction?.show(fragment)?.commit()
            }
        }
    }

    override fun onDestroy() {
        if (squareFragment != null) {
            manager?.beginTransaction()?.remove(squareFragment)
        }
        if (followFragment != null) {
            manager?.beginTransaction()?.remove(followFragment)
        }
        super.onDestroy()
    }
}
