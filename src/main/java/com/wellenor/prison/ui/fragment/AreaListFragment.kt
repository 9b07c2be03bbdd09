/*
 * Shows one level of an area picker, provinces or cities, as a single RecyclerView list and
 * reports the tapped entry through the injected GoOutPresenter. The caller sets type, and
 * provinceCode for cities, before the content view is built. initContentView then builds the list
 * and asks the presenter for that level, and setAreas fills the adapter with whatever entries it
 * is given. A tap posts the entry together with its type, and onDestroy clears the presenter.
 */
package com.wellenor.prison.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.wellenor.prison.R
import com.wellenor.prison.base.BaseFragment
import com.wellenor.prison.base.PrisonReleaseApplication
import com.wellenor.prison.bean.info.CommonArea
import com.wellenor.prison.di.module.ApiModule
import com.wellenor.prison.extension.logE
import com.wellenor.prison.mvp.presenter.GoOutPresenter
import com.wellenor.prison.ui.adapter.CommonAreaAdapter
import com.wellenor.prison.utils.rxbus.entity.RxBusBean

import javax.inject.Inject

/**
 * 简单的列表，只有列表的名称 ，省市列表
 */
class AreaListFragment : BaseFragment(){

    @Inject
    lateinit var presenter : GoOutPresenter

    /**
     * Defaults to the province list. It is read in initContentView to pick the request, so
     * changing it later fetches nothing new, though a tap posts the value current at that moment.
     */
    var type = PROVINCE_TYPE

    /**
     * Assigned only in initRecyclerView. Calling setAreas before that throws, because a lateinit
     * property is read before it was set.
     */
    lateinit var adapter: CommonAreaAdapter
    var provinceCode = ""

    /**
     * Left empty: this list is filled through setAreas, which takes typed area entries.
     */
    override fun setData(data: Any) {
    }

    fun setAreas(data:List<CommonArea.Content>?) {
        // A null list is passed straight to the adapter.
        adapter.setNewData(data?.toMutableList())
    }

    /**
     * Injects presenter, which is lateinit. Since initContentView and onDestroy both use it, this
     * must have run first.
     */
    override fun setupComponent() {
        PrisonReleaseApplication.instance.baseComponent.plus(ApiModule(this)).inject(this)
    }

    override fun initContentView() {
        initRecyclerView()
        // The branches use SimpleListFragment's constants, which share this class's values 1 and
        // 2; any other type requests nothing.
        when(type){
            SimpleListFragment.PROVINCE_TYPE->{
                presenter.getProvinces()
            }
            SimpleListFragment.CITY_TYPE->{
                // provinceCode defaults to the empty string, so set it before a city list is
                // shown.
                presenter.getCities(provinceCode)
            }
        }
    }

    override fun initView(
        inflater: LayoutInflater?,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // inflater is asserted non-null here; a null inflater throws.
        return inflater!!.inflate(R.layout.fragment_simple_list,container,false)
    }

    /**
     * 初始化滚动相关的控件
     */
    private fun initRecyclerView(){
        // view!! requires the root view returned by initView, so this can run only after initView.
        view!!.findViewById<RecyclerView>(R.id.rv_simple_list).also {
            it.layoutManager = LinearLayoutManager(context)
            adapter = CommonAreaAdapter(null)
            adapter.setOnItemClickListener { quickAdapter, _, position ->
                try {
                    // A position out of range or an item of another type throws, and the catch
                    // logs the message instead of letting the tap crash.
                    val itemInfo = quickAdapter.data[position] as CommonArea.Content
                    // The posted entry carries type, code, id and name, so a listener can tell a
                    // province pick from a city pick.
                    presenter.postAreaItem(RxBusBean.AreaContent(type,itemInfo.code,itemInfo.id,itemInfo.name))
                }catch (e:Exception){
                    logE(e.message.toString(),this)
                }
            }
        }.adapter = adapter
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the presenter once the fragment is destroyed.
        presenter.clear()
    }

    companion object{
        /**
         * 省级列表类型
         */
        val PROVINCE_TYPE = 1
        /**
         * 市级列表类型
         */
        val CITY_TYPE = 2
    }


}
