package com.gk.app.srls.ui.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

/**
 * Pages of the lawyer/user home: one page per fragment of [fragmentList], in its order (a fixed
 * list). The pages stay as they are on notifyDataSetChanged (the tab change calls it): rebuilt, a
 * page would lose the answer its first showing asked for and not ask again.
 */
class SrlsLsChangeAdapter(
    fm: FragmentManager,
    private val fragmentList: List<Fragment>
) : FragmentStatePagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    /**
     * Only the page on screen reaches RESUMED, so a page's onResume marks it becoming visible.
     */
    override fun getCount(): Int = fragmentList.size

    /**
     * Hands out the same instance every time; the list must hold one distinct fragment per page.
     */
    override fun getItem(position: Int): Fragment = fragmentList[position]
}
