package com.dorvarex.lib.config.gkfwtc.ui.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

/**
 * Pages of the works screen (video, pictures, ...): one fragment a page, in list order. The list
 * is read live, so adding fragments and calling notifyDataSetChanged shows them.
 */
class TableChangeAdapter(fm: FragmentManager, private val fragments: List<Fragment>) :
    FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    /**
     * Pages are tagged by position. A page that already has a fragment keeps it, even if the list
     * later holds a different fragment at that position.
     */
    override fun getItem(position: Int): Fragment = fragments[position]

    override fun getCount(): Int = fragments.size
}
