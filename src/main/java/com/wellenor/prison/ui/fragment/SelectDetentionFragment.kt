/*
 * Shows a bottom sheet where the user picks a province, then a city, then a detention facility,
 * each on its own SimpleDetentionFragment page inside fl_content with a tab strip above it. The
 * sheet opens with only the province page. Each pick arrives as an RxBus JailItemBus event: for a
 * province or city it adds or reloads the next page, shows only that page, updates the tab titles
 * and moves the indicator. A facility pick reports to the listener and closes the sheet. The
 * fragments and titles lists stay index-aligned (0 province, 1 city, 2 facility), and the
 * subscription lives from onViewCreated until onDestroy.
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
import com.wellenor.prison.ui.fragment.SimpleDetentionFragment.Companion.CITY_TYPE
import com.wellenor.prison.ui.fragment.SimpleDetentionFragment.Companion.JAIL_TYPE
import com.wellenor.prison.ui.fragment.SimpleDetentionFragment.Companion.PROVINCE_TYPE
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
 *  description：选择看守所
 */
class SelectDetentionFragment : ProxyBottomSheetDialogFragment(){

    /**
     * Holds the bus subscription made in subscribe so onDestroy can dispose it.
     */
    private var mFlowable : Disposable?=null

    /**
     * Set by setupComponent in onCreateView; as a lateinit it throws if read before injection.
     */
    @Inject
    lateinit var rxBus: RxBus

    /**
     * Wraps the indicator; tab clicks and bus events call handlePageSelected on it to move the
     * underline to the shown page.
     */
    private lateinit var fragmentContainerHelper: FragmentContainerHelper

    private lateinit var commonNavigator:CommonNavigator

    /**
     * Stays null until setItemClickListener is called; every call goes through ?. so picks made
     * with no listener just skip the callback.
     */
    private var jailItemClickListener : onJailItemClickListener?=null


    /**
     * One page per step, grown only while size is below 2 or 3, so it never holds more than three
     * pages.
     */
    val fragments = arrayListOf<SimpleDetentionFragment>()

    /**
     * Tab labels at the same indices as fragments; the adapter reads titles[index] for every index
     * below fragments.size, so both lists must grow together.
     */
    val titles = arrayListOf<String>()

    private fun setupComponent(){
        PrisonReleaseApplication.instance.baseComponent.inject(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Injection runs here so rxBus is ready when onViewCreated calls subscribe.
        setupComponent()
        val contentView = inflater.inflate(R.layout.bottom_jail_select,container,false)
        return contentView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<FrameLayout>(R.id.fl_close).setOnClickListener {
            dismiss()
        }
        val indicator  = view.findViewById<MagicIndicator>(R.id.indicator_select_jail)
        // Starts with the province page only, so fragments and titles both have size 1 and the
        // strip shows one tab.
        childFragmentManager.also {
            val transaction = it.beginTransaction()
            //添加省份选择页
            val jailFragment = SimpleDetentionFragment()
            jailFragment.type = PROVINCE_TYPE
            fragments.add(jailFragment)
            titles.add(getString(R.string.please_select))
            transaction.add(R.id.fl_content,jailFragment)
            transaction.commit()
        }
        val commonNavigator = CommonNavigator(context)
        this.commonNavigator = commonNavigator
        commonNavigator.adjustMode = false
        fragmentContainerHelper = FragmentContainerHelper(indicator)
        commonNavigator.adapter = object : CommonNavigatorAdapter(){
            override fun getCount(): Int {
                return fragments.size
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val colorTransitionPagerTitleView = ColorTransitionPagerTitleView(context)
                colorTransitionPagerTitleView.normalColor = resources.getColor(R.color.text_light_gray)
                colorTransitionPagerTitleView.selectedColor = resources.getColor(R.color.dark_blue)
                colorTransitionPagerTitleView.text = titles[index]
                // A tab click shows the page at its own index, hides all others in one
                // transaction, then moves the underline to that tab.
                colorTransitionPagerTitleView.setOnClickListener {
                    childFragmentManager.beginTransaction().apply {
                        fragments.forEachIndexed { i, fragment ->
                            if (index == i){
                                show(fragment)
                            }else hide(fragment)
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
        // Runs after commonNavigator and fragmentContainerHelper are assigned, because the event
        // handlers use both.
        subscribe()
    }

    // 监听省份、城市、看守所的选择事件
    fun subscribe(){
        // Events are handled on the main thread because the handlers commit fragment transactions
        // and touch views.
        mFlowable = rxBus.toFlowable(RxBusBean.JailItemBus::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ bus ->
            when(bus?.type){
                // The first province pick (size 1) creates the city page with the chosen
                // provinceId and a second title. For example, titles become [province name,
                // please_select]. A later pick reuses page 1 and reloads its cities instead.
                PROVINCE_TYPE ->{
                    // A null name falls back to the data_error_hint string and a null id to 0L,
                    // here and in the other branches.
                    titles[0] = bus?.name?:getString(R.string.data_error_hint)
                    childFragmentManager.also {
                        val transaction = it.beginTransaction()
                        if (fragments.size < 2){
                            val jailFragment = SimpleDetentionFragment()
                            jailFragment.type = CITY_TYPE
                            jailFragment.provinceId = bus?.id?:0L
                            fragments.add(jailFragment)
                            titles.add(getString(R.string.please_select))
                            transaction.add(R.id.fl_content,jailFragment)
                                .show(jailFragment)
                                .hide(this.fragments[0])
                                .commit()
                        }else{
                            titles[1] = getString(R.string.please_select)
                            fragments[1].provinceId = bus?.id?:0L
                            fragments[1].presenter.getCities(bus?.id?:0L)
                            fragments.forEachIndexed { i, fragment ->
                                if (i == 1){
                                    transaction.show(fragment)
                                }else transaction.hide(fragment)
                            }
                            transaction.commit()
                        }
                    }
                    // Rebuilds the tab views so new or changed titles and counts appear, then
                    // underlines the city tab.
                    commonNavigator.notifyDataSetChanged()
                    fragmentContainerHelper.handlePageSelected(1)
                    jailItemClickListener?.itemProvinceClick(bus?.id?:0L,bus?.name?:getString(R.string.data_error_hint))
                }
                // A city pick creates the facility page on first use (size 2), copying provinceId
                // from the city page and taking cityId from the event. Later picks reload page 2.
                CITY_TYPE ->{
                    titles[1] = bus?.name?:getString(R.string.data_error_hint)
                    childFragmentManager.also {
                        val transaction = it.beginTransaction()
                        if (fragments.size < 3){
                            val detentionFragment = SimpleDetentionFragment()
                            detentionFragment.type = JAIL_TYPE
                            detentionFragment.provinceId = fragments[1].provinceId
                            detentionFragment.cityId = bus?.id?:0L
                            fragments.add(detentionFragment)
                            titles.add(getString(R.string.please_select))
                            transaction.add(R.id.fl_content,detentionFragment)
                                .show(detentionFragment)
                                .hide(this.fragments[0])
                                .hide(this.fragments[1])
                                .commit()
                        }else{
                            titles[2] = getString(R.string.please_select)
                            fragments[2].provinceId = this.fragments[1].provinceId
                            // Reloads facilities for the province stored on the city page and the
                            // city just picked.
                            fragments[2].presenter.getJails(fragments[1].provinceId,bus?.id?:0L)
                            fragments.forEachIndexed { i, fragment ->
                                if (i == 2){
                                    transaction.show(fragment)
                                }else transaction.hide(fragment)
                            }
                            transaction.commit()
                        }
                    }
                    commonNavigator.notifyDataSetChanged()
                    fragmentContainerHelper.handlePageSelected(2)
                    jailItemClickListener?.itemCityClick(bus?.id?:0L,bus?.name?:getString(R.string.data_error_hint))
                }
                // The final pick changes no pages; it hands id and name to the listener and closes
                // the sheet.
                JAIL_TYPE ->{
                    jailItemClickListener?.itemClick(bus?.id?:0,bus?.name?:getString(R.string.data_error_hint))
                    dismiss()
                }
            }

        },{
            // Errors are only logged. In RxJava an error ends the subscription, so no later picks
            // are handled after one.
            it.message.toString().logE(this)
        })
    }


    fun setItemClickListener(itemClickListener: onJailItemClickListener){
        jailItemClickListener = itemClickListener
    }

    /**
     * Only itemClick must be implemented. The province and city callbacks have empty default
     * bodies, so implementers can ignore them.
     */
    interface onJailItemClickListener{
        fun itemClick(id:Long,name:String)

        fun itemProvinceClick(id:Long,name:String) {}

        fun itemCityClick(id:Long , name:String) {}
    }

    override fun onDestroy() {
        // Stops bus delivery before the fragment is destroyed, so no handler runs on a dead view.
        if (mFlowable?.isDisposed == false){
            mFlowable?.dispose()
        }
        super.onDestroy()
    }
}
