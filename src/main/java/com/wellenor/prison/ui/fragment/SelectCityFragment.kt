/*
 * Shows a bottom sheet where the user picks a province and then a city. Each level is an
 * AreaListFragment in one container, with a tab strip above it. onViewCreated adds the province
 * list, sets up the tabs and subscribes to AreaContent events on the RxBus. A CITY_TYPE event
 * passes the id and name to the listener and closes the sheet. Any other event renames the first
 * tab, then creates or reuses a second, city-level list and switches to it.
 */
package com.wellenor.prison.ui.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.wellenor.prison.R
import com.wellenor.prison.base.PrisonReleaseApplication
import com.wellenor.prison.extension.logE
import com.wellenor.prison.mvp.presenter.GoOutPresenter
import com.wellenor.prison.utils.rxbus.RxBus
import com.wellenor.prison.utils.rxbus.entity.RxBusBean
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.dorvarex.lib.config.platform.utils.DimensionUtil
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

class SelectCityFragment: BottomSheetDialogFragment() {

    /**
     * Injected by setupComponent in onCreateView, so it is set before subscribe reads it in
     * onViewCreated.
     */
    @Inject lateinit var rxBus: RxBus
    /**
     * Parallel to titles: index 0 is the province list and index 1 is the city list once it
     * exists. The navigator reads both lists by index, so they must always grow together.
     */
    val fragments = arrayListOf<AreaListFragment>()
    val titles = arrayListOf<String>()
    private lateinit var commonNavigator: CommonNavigator
    private lateinit var fragmentContainerHelper : FragmentContainerHelper
    /**
     * Set through setItemClickListener; while it is null, a city pick only dismisses the sheet.
     */
    private var jailItemClickListener: onCityItemClickListener? = null
    /**
     * Holds the RxBus subscription so onDestroyView can dispose it.
     */
    private var disposable: Disposable? = null

    private fun setupComponent() {
        PrisonReleaseApplication.instance.baseComponent.inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        setupComponent()
        return inflater.inflate(R.layout.bottom_jail_select, container, false)
    }

    override fun onStart() {
        super.onStart()
        // BottomSheetDialogFragment builds a BottomSheetDialog, so this cast holds.
        val dialog: BottomSheetDialog = dialog as BottomSheetDialog
        val bottomSheet: FrameLayout? = dialog.delegate?.findViewById<FrameLayout>(R.id.design_bottom_sheet)
        if(bottomSheet != null) {
            //修改高度为固定的380dp
            val behavior: BottomSheetBehavior<View> = BottomSheetBehavior.from(bottomSheet)
            val layoutParams = bottomSheet.layoutParams as CoordinatorLayout.LayoutParams
            // The height is fixed in layout params and the peek height is set to the same value,
            // so the sheet opens at full size without a separate collapsed height.
            layoutParams.height = DimensionUtil.dpToPx(380)
            bottomSheet.layoutParams = layoutParams

            // 初始为展开状态
            behavior.peekHeight = DimensionUtil.dpToPx(380)
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The !! throws if the inflated layout lacks fl_close.
        this.view?.findViewById<FrameLayout>(R.id.fl_close)!!
            .setOnClickListener {
                dismiss()
            }
        val indicator: MagicIndicator = view.findViewById(R.id.indicator_select_jail)
        val fm = childFragmentManager
        val ftt = fm.beginTransaction()
        val provinceFragment = AreaListFragment()
        provinceFragment.type = SimpleListFragment.PROVINCE_TYPE
        fragments.add(provinceFragment)
        this.view?.findViewById<TextView>(R.id.tv_title)!!.text = getString(R.string.please_select)
        // Tab 0 starts as the generic prompt and is replaced by the chosen province name in
        // subscribe.
        titles.add(getString(R.string.please_select))
        ftt.add(R.id.fl_content, provinceFragment)
        ftt.commit()
        commonNavigator = CommonNavigator(context)
        commonNavigator.isAdjustMode = false
        // Moves the tab indicator by hand through handlePageSelected, since no ViewPager is
        // attached.
        fragmentContainerHelper = FragmentContainerHelper(indicator)

        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount() = fragments.size

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val pagerTitleView = ColorTransitionPagerTitleView(context)
                pagerTitleView.normalColor = resources.getColor(R.color.text_black)
                pagerTitleView.selectedColor = resources.getColor(R.color.text_black)
                pagerTitleView.text = titles[index]
                // Shows the fragment at the tapped index and hides every other one in a single
                // transaction. For example, tapping tab 0 while the city list is visible brings
                // back the province list and keeps the city list hidden but alive.
                pagerTitleView.setOnClickListener {
                    val ftt = childFragmentManager.beginTransaction()
                    fragments.forEachIndexed { i, baseFragment ->
                        if(index == i) {
                            ftt.show(baseFragment)
                        } else {
                            ftt.hide(baseFragment)
                        }
                    }
                    ftt.commit()
                    fragmentContainerHelper.handlePageSelected(index)
                }
                return pagerTitleView
            }

            override fun getIndicator(context: Context): IPagerIndicator {
                val indicator = LinePagerIndicator(context)
                indicator.setColors(resources.getColor(R.color.dark_blue))
                return indicator
            }
        }
        indicator.navigator = commonNavigator
        subscribe()
    }

    fun setItemClickListener(itemClickListener: onCityItemClickListener) {
        jailItemClickListener = itemClickListener
    }

    fun subscribe() {
        // Events are observed on the main thread because the handler runs fragment transactions
        // and updates views.
        disposable = rxBus.toFlowable(RxBusBean.AreaContent::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ areaContent ->
                if(areaContent.type == AreaListFragment.CITY_TYPE) {
                    // A null id or name is passed as an empty string; the tabs are left unchanged
                    // because the sheet closes.
                    jailItemClickListener?.itemClick(areaContent.id ?: "", areaContent.name ?: "")
                    dismiss()
                    return@subscribe
                }
                val name = areaContent.name ?: getString(R.string.data_error_hint)
                // Any non-city event counts as a province pick. Tab 0 shows that name, or an error
                // hint if the name is null.
                titles[0] = name
                val ftt = childFragmentManager.beginTransaction()
                // On the first province pick, a city list is created for that province code, a tab
                // is added for it and it is shown. On later picks, fragments[1] is reused: its
                // title is reset, its code is updated and its presenter is asked to reload cities.
                if (fragments.size < 2) {
                    val f = AreaListFragment()
                    f.type = AreaListFragment.CITY_TYPE
                    f.provinceCode = areaContent.code ?: ""
                    fragments.add(f)
                    titles.add(getString(R.string.please_select))
                    ftt.add(R.id.fl_content, f).show(f).hide(fragments[0]).commit()
                } else {
                    titles[1] = getString(R.string.please_select)
                    val f = fragments[1]
                    f.provinceCode = areaContent.code ?: ""
                    val presenter: GoOutPresenter = fragments[1].presenter
                    presenter.getCities(areaContent.code ?: "")
                    fragments.forEachIndexed { i, baseFragment ->
                        if(1 == i) {
                            ftt.show(baseFragment)
                        } else {
                            ftt.hide(baseFragment)
                        }
                    }
                    ftt.commit()
                }
                // Rebuilds the tabs from titles, then highlights tab 1, which is now the visible
                // city list.
                commonNavigator.notifyDataSetChanged()
                fragmentContainerHelper.handlePageSelected(1)
            }, {
                // Errors are only logged. Under RxJava rules an error ends the subscription, so no
                // later picks are handled.
                logE(it.message.toString(), this)
            })
    }

    override fun onDestroyView() {
        // Disposing here stops events from running transactions after the view is gone. A view
        // created again would subscribe anew.
        disposable?.dispose()
        disposable = null
        super.onDestroyView()
    }

    /**
     * Receives the chosen city's id and name.
     */
    public interface onCityItemClickListener {
        fun itemClick(id:String, name:String)
    }
}
