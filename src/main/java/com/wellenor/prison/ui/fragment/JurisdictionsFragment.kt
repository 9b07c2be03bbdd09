/*
 * Runs a bottom-sheet picker that walks four levels in order: province, city, ju, then jail. Each
 * level has one JurisdictionsListFragment in the child fragment manager and one MagicIndicator
 * tab, whose text comes from titles. Picks arrive as RxBus JurisdictionsBus events. A pick names
 * that level's tab, creates or reloads the next level, shows only that level and moves the
 * indicator to it. A jail pick instead passes id, code and name to the listener and closes the
 * sheet. Injection in onCreateView must happen before the subscription made in onViewCreated, and
 * onDestroyView disposes that subscription.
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
import com.wellenor.prison.utils.rxbus.RxBus
import com.wellenor.prison.utils.rxbus.entity.RxBusBean
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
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

class JurisdictionsFragment : BottomSheetDialogFragment() {

    /**
     * Filled by setupComponent in onCreateView, so subscribe in onViewCreated can use it.
     */
    @Inject
    lateinit var rxBus : RxBus

    /**
     * Drives the indicator's selected tab through handlePageSelected, because no ViewPager is
     * attached.
     */
    private lateinit var fragmentContainerHelper: FragmentContainerHelper
    /**
     * Built in onViewCreated; the bus handlers call notifyDataSetChanged on it after fragments and
     * titles change size.
     */
    private lateinit var commonNavigator: CommonNavigator
    /**
     * Grows to at most four entries; a new pick at a level reuses the next level's fragment and
     * drops any deeper ones.
     */
    val fragments = ArrayList<JurisdictionsListFragment>()
    /**
     * Kept index-aligned with fragments: titles[i] is the tab text for fragments[i], and every add
     * or remove in this class changes both lists together.
     */
    val titles = ArrayList<String>()
    /**
     * If no listener is set, a jail pick only dismisses the sheet.
     */
    private var jailItemClickListener: onJailItemClickListener? = null
    private var busDisposable: Disposable? = null

    /**
     * The subscribe handler replaces a null id or code with an empty string, and a null name with
     * the data error hint.
     */
    interface onJailItemClickListener{
        fun itemClick(id : String ,code : String ,name : String)
    }

    private fun setupComponent() {
        PrisonReleaseApplication.instance
                .baseComponent
                .inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Injection runs before the view exists, so rxBus is ready when onViewCreated subscribes.
        setupComponent()
        return inflater.inflate(R.layout.bottom_jurisdictions_select, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        this.view?.findViewById<FrameLayout>(R.id.fl_close)!!.setOnClickListener {
            dismiss()
        }
        val indicator = view.findViewById<MagicIndicator>(R.id.indicator_select_jail)

        // Starts with only the province level, so both lists hold one entry and the single tab
        // reads "please select".
        childFragmentManager.beginTransaction().apply {
            //add FirstFragment
            JurisdictionsListFragment().let {
                it.type = JurisdictionsListFragment.Companion.PROVINCE_TYPE
                fragments.add(it)
                titles.add(getString(R.string.please_select))
                add(R.id.fl_content, it)
            }
        }.commit()

        commonNavigator = CommonNavigator(context)
        commonNavigator.isAdjustMode = false
        // Since the helper is built on the indicator, handlePageSelected(index) moves the tab
        // highlight without a pager.
        fragmentContainerHelper = FragmentContainerHelper(indicator)
        commonNavigator.adapter = object : CommonNavigatorAdapter(){
            // The count is read from fragments, so the tab strip matches the list after each
            // notifyDataSetChanged.
            override fun getCount(): Int {
                return fragments.size
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                return ColorTransitionPagerTitleView(context).apply {
                    normalColor = this@JurisdictionsFragment.resources.getColor(R.color.text_light_gray)
                    selectedColor = this@JurisdictionsFragment.resources.getColor(R.color.dark_blue)
                    text = titles[index]
                    // Tapping tab index shows that level's fragment and hides all the others, then
                    // highlights the tab. It reloads nothing and removes no deeper level, so the
                    // user can return to a later tab unchanged.
                    setOnClickListener {
                        childFragmentManager.beginTransaction().let { transaction ->
                            fragments.forEachIndexed { i, fragment ->
                                if (index == i){
                                    transaction.show(fragment)
                                }else{
                                    transaction.hide(fragment)
                                }
                            }
                            transaction.commit()
                        }
                        fragmentContainerHelper.handlePageSelected(index)
                    }
                }
            }

            override fun getIndicator(context: Context): IPagerIndicator {
                return LinePagerIndicator(context).apply {
                    setColors(this@JurisdictionsFragment.resources.getColor(R.color.red_3a))
                }
            }

        }
        indicator.navigator = commonNavigator

        //具体点击事件的处理由回调完成
        subscribe()
    }

    override fun onDestroyView() {
        busDisposable?.dispose()
        busDisposable = null
        super.onDestroyView()
    }

    fun subscribe(){
        // Events are handled on the main thread because the handler commits fragment transactions
        // and sets tab text. If the error consumer runs, RxJava ends the subscription, so later
        // bus events are not handled.
        busDisposable = rxBus.toFlowable(RxBusBean.JurisdictionsBus::class.java).observeOn(AndroidSchedulers.mainThread())
                .subscribe({ bus ->
                    when(bus?.type){
                        JurisdictionsListFragment.Companion.PROVINCE_TYPE -> {
                            // The picked province name replaces tab 0's text.
                            titles.set(0, bus.name?: getString(R.string.data_error_hint))
                            childFragmentManager.beginTransaction().let { transaction ->
                                if (fragments.size < 2){
                                    JurisdictionsListFragment().let {
                                        it.type = JurisdictionsListFragment.Companion.CITY_TYPE
                                        it.pid = bus.id ?: ""
                                        fragments.add(it)
                                        titles.add(getString(R.string.please_select))
                                        transaction.add(R.id.fl_content,it).show(it).hide(fragments[0]).commit()
                                    }
                                }else{
                                    // On a later province pick, the existing city fragment is
                                    // reused: its tab is reset, and it reloads for the new
                                    // province id ("0" if the id is missing).
                                    titles.set(1,getString(R.string.please_select))
                                    //不需要创建新的 fragment 夏获取一次数据即可
                                    fragments[1].apply {
                                        pid = bus.id ?: "0"
                                        presenter.getJurisdictionsByPid(bus.id ?: "0")
                                    }
                                    // Removes any deeper levels left from earlier picks, then shows
                                    // the city level and hides every other level.
                                    while (fragments.size > 2){
                                        transaction.remove(fragments.removeAt(fragments.size - 1))
                                        titles.removeAt(titles.size - 1)
                                    }
                                    fragments.forEachIndexed { i, fragment ->
                                        if (i == 1){
                                            transaction.show(fragment)
                                        }else{
                                            transaction.hide(fragment)
                                        }
                                    }
                                    transaction.commit()
                                }
                                // Rebuilds the tabs from the trimmed lists, then selects the city
                                // tab. For example, with province, city and ju open, a new
                                // province pick leaves two tabs: the new province name and "please
                                // select".
                                commonNavigator.notifyDataSetChanged()
                                fragmentContainerHelper.handlePageSelected(1)
                            }
                        }
                        JurisdictionsListFragment.Companion.CITY_TYPE -> {
                            // The picked city name replaces tab 1's text.
                            titles.set(1, bus.name?: getString(R.string.data_error_hint))
                            childFragmentManager.beginTransaction().let { transaction ->
                                if (fragments.size < 3){
                                    JurisdictionsListFragment().let {
                                        it.type = JurisdictionsListFragment.Companion.JU_TYPE
                                        it.pid = bus.id ?: "0"
                                        fragments.add(it)
                                        titles.add(getString(R.string.please_select))
                                        transaction.add(R.id.fl_content,it).show(it)
                                                .hide(fragments[0])
                                                .hide(fragments[1])
                                                .commit()
                                    }
                                }else{
                                    // On a later city pick, the existing ju fragment is reused.
                                    // Its pid is copied from the city fragment, while the reload
                                    // queries by the picked city's id.
                                    titles.set(2,getString(R.string.please_select))
                                    //不需要创建新的 fragment 夏获取一次数据即可
                                    fragments[2].apply {
                                        pid = fragments[1].pid
                                        presenter.getJurisdictionsByPid(bus.id ?: "")
                                    }
                                    // Removes any jail level left from an earlier path, then
                                    // shows only the ju level.
                                    while (fragments.size > 3){
                                        transaction.remove(fragments.removeAt(fragments.size - 1))
                                        titles.removeAt(titles.size - 1)
                                    }
                                    fragments.forEachIndexed { i, fragment ->
                                        if (i == 2){
                                            transaction.show(fragment)
                                        }else{
                                            transaction.hide(fragment)
                                        }
                                    }
                                    transaction.commit()
                                }
                                // Selects tab 2 after the ju level's tab has been added or its
                                // text reset.
                                commonNavigator.notifyDataSetChanged()
                                fragmentContainerHelper.handlePageSelected(2)
                            }
                        }
                        JurisdictionsListFragment.Companion.JU_TYPE -> {
                            // The picked ju name replaces tab 2's text.
                            titles.set(2, bus.name?: getString(R.string.data_error_hint))
                            childFragmentManager.beginTransaction().let { transaction ->
                                if (fragments.size < 4){
                                    JurisdictionsListFragment().let {
                                        it.type = JurisdictionsListFragment.Companion.JAIL_TYPE
                                        it.pid = bus.id ?: "0"
                                        fragments.add(it)
                                        titles.add(getString(R.string.please_select))
                                        transaction.add(R.id.fl_content,it).show(it)
                                                .hide(fragments[0])
                                                .hide(fragments[1])
                                                .hide(fragments[2])
                                                .commit()
                                    }
                                }else{
                                    // Four is the deepest level, so the reuse path has nothing
                                    // below it to trim. It only resets the jail tab, reloads for
                                    // the picked ju id and shows that level alone.
                                    titles.set(3,getString(R.string.please_select))
                                    //不需要创建新的 fragment 夏获取一次数据即可
                                    fragments[3].apply {
                                        pid = fragments[2].pid
                                        presenter.getJurisdictionsByPid(bus.id ?: "")
                                    }
                                    fragments.forEachIndexed { i, fragment ->
                                        if (i == 3){
                                            transaction.show(fragment)
                                        }else{
                                            transaction.hide(fragment)
                                        }
                                    }
                                    transaction.commit()
                                }
                                // Selects the jail tab once it exists or has been reset.
                                commonNavigator.notifyDataSetChanged()
                                fragmentContainerHelper.handlePageSelected(3)
                            }
                        }
                        // The jail level is the last one. Its pick goes to the listener, and the
                        // sheet closes; closing leads to onDestroyView, which disposes this
                        // subscription.
                        JurisdictionsListFragment.Companion.JAIL_TYPE -> {
                            jailItemClickListener?.itemClick(bus.id ?: "", bus.code ?: "", bus.name ?: getString(R.string.data_error_hint))
                            dismiss()
                        }
                    }

                },{ t -> logE(t.message.toString(), this) })
    }

    /**
     * Can be called at any time before a jail is picked; a later call replaces the earlier
     * listener.
     */
    fun setItemClickListener(itemClickListener: JurisdictionsFragment.onJailItemClickListener) {
        jailItemClickListener = itemClickListener
    }

}
