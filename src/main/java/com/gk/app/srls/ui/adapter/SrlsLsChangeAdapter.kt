package com.gk.app.srls.ui.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

/**
 * Pages of the lawyer/user home: one page per fragment of [fragmentList], in its order. After
 * notifyDataSetChanged the pages are built again, so a switched role shows its own fragments.
 */
class SrlsLsChangeAdapter(
    fm: FragmentManager,
    private val fragmentList: List<Fragment>
) : FragmentStatePagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getCount(): Int = fragmentList.size

    override fun getItem(position: Int): Fragment = fragmentList[position]

    override fun getItemPosition(`object`: Any): Int = POSITION_NONE
}
