package com.gk.app.gkty.ui.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

/**
 * Pages of the audit tabs: one page per fragment of [fragments], in list order. The list is the
 * screen's own, so fragments it adds before notifyDataSetChanged become pages.
 */
class GktyTableChangeAdapter(
    fm: FragmentManager,
    private val fragments: List<Fragment>
) : FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    /**
     * The count follows the list's current size. Change the list only before calling
     * notifyDataSetChanged.
     */
    override fun getCount(): Int = fragments.size

    /**
     * The same fragment instance is returned for a position every time.
     */
    override fun getItem(position: Int): Fragment = fragments[position]
}
