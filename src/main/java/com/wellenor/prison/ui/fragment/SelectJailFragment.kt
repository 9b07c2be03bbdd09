/*
 * Runs a bottom-sheet picker that narrows a choice in three steps, province, then city, then jail,
 * inside one child-fragment container with a MagicIndicator tab strip above it. The fragments and
 * titles lists run in parallel: index 0 holds the province list, 1 the city list and 2 the jail
 * list, and each grows as choices arrive. Choices come back as RxBus JailItemBus events, which
 * subscribe handles on the main thread by adding or reloading the next list, renaming tabs and
 * calling the listener. Injection in onCreateView must run before onViewCreated subscribes, and
 * onDestroy ends that subscription.
 */
package com.wellenor.prison.ui.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import com.wellenor.prison.R
import com.wellenor.prison.base.PrisonReleaseApplication
import com.wellenor.prison.extension.logE
import com.wellenor.prison.ui.wedgit.bottomsheet.ProxyBottomSheetDialogFragment
import com.wellenor.prison.utils.rxbus.RxBus
import com.wellenor.prison.utils.rxbus.entity.RxBusBean

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable

import javax.inject.Inject

import net.lucode.hackware.magicindicator.FragmentContainerHelper
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView

/**
 * 选择监狱[fragment]
 */
class SelectJailFragment: ProxyBottomSheetDialogFragment() {

    /**
     * Set by setupComponent; subscribe reads it, so it must be injected before onViewCreated runs.
     */
    @Inject
    lateinit var rxBus: RxBus

    /**
     * Holds the bus subscription so onDestroy can dispose it.
     */
    private var mFlowable: Disposable? = null

    private fun setupComponent() {
        PrisonReleaseApplication.instance.baseComponent.inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Injection happens here because onViewCreated, which runs after this, calls subscribe and
        // uses rxBus straight away.
        setupComponent()
        return inflater.inflate(R.layout.bottom_jail_select, container, false)
    }

    private lateinit var commonNavigator: CommonNavigator
    private lateinit var fragmentContainerHelper: FragmentContainerHelper
    /**
     * Kept in step with titles: the same index is one tab and one list, so the size is 1, 2 or 3
     * by how far the user has gone.
     */
    val fragments = arrayListOf<SimpleListFragment>()
    val titles = arrayListOf<String>()

    private var jailItemClickListener: onJailItemClickListener? = null
    /**
     * Passed on only to the jail-level list; stays empty when the argument is missing.
     */
    private var meetingAuthenticationSwitch = ""

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        meetingAuthenticationSwitch = arguments?.getString("meetingAuthenticationSwitch") ?: ""
        view.findViewById<FrameLayout>(R.id.fl_close).setOnClickListener { dismiss() }
        val indicator = view.findViewById<MagicIndicator>(R.id.indicator_select_jail)
        val supportFragmentManager  = childFragmentManager
        // 初始化addFragment
        supportFragmentManager.beginTransaction().apply {
            // The first level is always a province list; its tab reads "please select" until a
            // province is picked.
            val fragment = SimpleListFragment()
            fragment.type = SimpleListFragment.PROVINCE_TYPE
            fragments.add(fragment)
            titles.add(getString(R.string.please_select))
            add(R.id.fl_content, fragment)
        }.commit()
        commonNavigator = CommonNavigator(context)
        commonNavigator.setAdjustMode(false)
        fragmentContainerHelper = FragmentContainerHelper(indicator)
        commonNavigator.adapter = object: CommonNavigatorAdapter(){
            override fun getCount(): Int {
                // The tab count follows the number of lists, so after subscribe adds a level,
                // notifyDataSetChanged makes a new tab appear.
                return fragments.size
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val colorTransitionPagerTitleView = ColorTransitionPagerTitleView(context)
                colorTransitionPagerTitleView.normalColor = resources.getColor(R.color.text_light_gray)
                colorTransitionPagerTitleView.selectedColor = resources.getColor(R.color.dark_blue)
                // The title is read when the view is built, so a renamed tab only shows after the
                // navigator is rebuilt by notifyDataSetChanged.
                colorTransitionPagerTitleView.text = titles[index]
                // Tapping a tab shows the list at that index, hides every other list and moves the
                // indicator to that tab.
                colorTransitionPagerTitleView.setOnClickListener {
                    childFragmentManager.beginTransaction().apply {
                        fragments.forEachIndexed { i, fragment ->
                            if (index == i) {
                                show(fragment)
                            } else {
                                hide(fragment)
                            }
                        }
                    }.commit()
                    fragmentContainerHelper.handlePageSelected(index)
                }
                return colorTransitionPagerTitleView
            }

            override fun getIndicator(context: Context): IPagerIndicator {
                val linePagerIndicator = LinePagerIndicator(context)
                linePagerIndicator.setColors(resources.getColor(R.color.red_3a))
                return linePagerIndicator
            }
        }

        indicator.navigator = commonNavigator
        subscribe()
    }
    /**
     * Each event carries a type that says which level was tapped; province and city taps open or
     * reload the next level, and a jail tap ends the picker.
     */
    fun subscribe(){
        mFlowable = rxBus.toFlowable(RxBusBean.JailItemBus::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ bus -> when(bus?.type){
                SimpleListFragment.PROVINCE_TYPE -> {
                    // The province tab takes the chosen name, or an error text when the name is
                    // null.
                    titles[0] = bus?.name ?: getString(R.string.data_error_hint)
                    val supportFragmentManager  = childFragmentManager
                    // Example: on the first province pick fragments holds one list, so a city list
                    // is added and the size becomes 2; a later province pick finds size 2 or 3 and
                    // reuses fragments[1] instead.
                    if (fragments.size < 2){ //说明第一次,直接初始化并添加fragment
                        supportFragmentManager.beginTransaction().apply {
                            // 初始化addFragment
                            val fragment = SimpleListFragment()
                            fragment.type = SimpleListFragment.CITY_TYPE
                            // A null id falls back to 0.
                            fragment.provinceId = bus?.id ?: 0
                            fragments.add(fragment)
                            titles.add(getString(R.string.please_select))
                            add(R.id.fl_content, fragment).show(fragment).hide(fragments[0])
                        }.commit()
                    } else { // 已存在,重新加载数据并切换显示
                        // Resets the city tab label and reloads cities for the new province; a
                        // jail list left from an earlier city pick is only hidden, not cleared.
                        titles[1] = getString(R.string.please_select)
                        fragments[1].provinceId = bus?.id ?: 0
                        fragments[1].presenter.getCities(bus?.id ?: 0)
                        supportFragmentManager.beginTransaction().apply {
                            fragments.forEachIndexed { i, fragment ->
                                if (i == 1){
                                    show(fragment)
                                }else {
                                    hide(fragment)
                                }
                            }
                        }.commit()
                    }
                    // Rebuilds the tabs so new titles and counts show, then moves the indicator to
                    // the city tab.
                    commonNavigator.notifyDataSetChanged()
                    fragmentContainerHelper.handlePageSelected(1)
                    jailItemClickListener?.itemProvinceClick(bus?.id ?: 0L, bus?.name ?: getString(
                        R.string.data_error_hint))
                }
                SimpleListFragment.CITY_TYPE -> {
                    titles[1] = bus?.name ?: getString(R.string.data_error_hint)
                    val supportFragmentManager  = childFragmentManager
                    // Same pattern one level down: size below 3 means no jail list exists yet, so
                    // one is added; otherwise fragments[2] is reused.
                    if (fragments.size < 3){ //说明第一次,直接初始化并添加fragment
                        supportFragmentManager.beginTransaction().apply {
                            // 初始化addFragment
                            val fragment = SimpleListFragment()
                            fragment.type = SimpleListFragment.JAIL_TYPE
                            // The jail list needs both the province id kept on the city list and
                            // the city id from this event.
                            fragment.provinceId = fragments[1].provinceId
                            fragment.cityId = bus?.id ?: 0
                            fragment.meetingAuthenticationSwitch = meetingAuthenticationSwitch
                            fragments.add(fragment)
                            titles.add(getString(R.string.please_select))
                            add(R.id.fl_content, fragment).show(fragment).hide(fragments[0]).hide(fragments[1])
                                .commit()
                        }
                    } else { // 已存在,重新加载数据并切换显示
                        titles[2] = getString(R.string.please_select)
                        fragments[2].provinceId = fragments[1].provinceId
                        // Reloads jails for the stored province and the newly chosen city.
                        fragments[2].presenter.getJails(fragments[1].provinceId,bus?.id ?: 0)
                        supportFragmentManager.beginTransaction().apply {
                            fragments.forEachIndexed { i, fragment ->
                                if (i == 2){
                                    show(fragment)
                                }else {
                                    hide(fragment)
                                }
                            }
                        }.commit()
                    }
                    // Rebuilds the tabs and selects the jail tab at index 2.
                    commonNavigator.notifyDataSetChanged()
                    fragmentContainerHelper.handlePageSelected(2)
                    jailItemClickListener?.itemCityClick(bus?.id ?: 0L, bus?.name ?: getString(
                        R.string.data_error_hint))
                }
                // A jail pick is the last step: the listener gets the id and name and the sheet
                // closes, with no new level added.
                SimpleListFragment.JAIL_TYPE -> {
                    jailItemClickListener?.itemClick(bus?.id ?: 0L, bus?.name ?: getString(
                        R.string.data_error_hint))
                    dismiss()
                }
            } }) { e -> e.message.toString().logE(this) }
    }

    fun setItemClickListener(itemClickListener: onJailItemClickListener){
        this.jailItemClickListener = itemClickListener
    }

    /**
     * Only itemClick must be implemented; the province and city hooks default to doing nothing.
     */
    interface onJailItemClickListener{
        fun itemClick(id: Long, name:String)
        fun itemProvinceClick(id: Long, name:String){}
        fun itemCityClick(id: Long, name:String){}
    }

    override fun onDestroy() {
        // Disposes the subscription only if it exists and is still active, so no events reach this
        // fragment after it is destroyed.
        if (mFlowable?.isDisposed == false) mFlowable?.dispose()
        super.onDestroy()
    }

}
