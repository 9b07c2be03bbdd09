/*
 * Serves pager pages from two parallel lists: position n shows fragment n, titled by the tab of
 * entry n.
 */
package com.gk.app.mine.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.gk.app.mine.bean.OrderTabBean

class MineOrderPagerAdapter(
    fragmentManager: FragmentManager,
    private val list: List<Fragment>,
    private val listTitle: List<OrderTabBean>
) :
    FragmentPagerAdapter(fragmentManager) {
    /**
     * The count comes from the fragments list, so a shorter title list throws IndexOutOfBounds in
     * getPageTitle.
     */
    override fun getCount() = list.size
    override fun getItem(position: Int) = list[position]
    /**
     * A null tab gives an empty title.
     */
    override fun getPageTitle(position: Int) = listTitle[position].tab ?: ""
}
