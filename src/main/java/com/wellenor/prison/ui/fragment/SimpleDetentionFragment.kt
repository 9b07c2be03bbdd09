/*
 * Shows a one-level list of names for provinces, cities or detention centres, picked by type. It
 * asks the injected presenter for that level's data and posts the tapped item back through the
 * presenter. Callers set type, provinceId and cityId before initContentView runs.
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
import com.wellenor.prison.bean.info.UIInfo.JailItemInfo
import com.wellenor.prison.di.module.ApiModule
import com.wellenor.prison.extension.logE
import com.wellenor.prison.mvp.presenter.RegisterPresenter
import com.wellenor.prison.ui.adapter.JailItemAdapter
import com.wellenor.prison.utils.rxbus.entity.RxBusBean

import javax.inject.Inject

/**
 * 简单的 无论省市看守所列表
 */
class SimpleDetentionFragment : BaseFragment(){

    @Inject
    lateinit var presenter : RegisterPresenter

    var type = PROVINCE_TYPE
    lateinit var adapter:JailItemAdapter
    var provinceId :Long = 0
    var cityId :Long = 0
    var JailId :Long = 0

    /**
     * Any MutableList replaces the whole adapter content through an unchecked cast. Other data is
     * ignored.
     */
    override fun setData(data: Any) {
        if(data is MutableList<*>){
            adapter.setNewData(data as MutableList<JailItemInfo>)
        }
    }

    override fun setupComponent() {
        PrisonReleaseApplication.instance.baseComponent.plus(ApiModule(this)).inject(this)
    }

    /**
     * The list is built first so adapter is assigned before setData can arrive. The cases use
     * SimpleListFragment's constants, which carry the same values 1, 2, 3 as this class's own.
     */
    override fun initContentView() {
        initRecyclerView()
        when(type){
            SimpleListFragment.PROVINCE_TYPE->{
                presenter.getDetentionProvinces()
            }
            SimpleListFragment.CITY_TYPE->{
                // A city list needs provinceId. A centre list needs both ids, and both default to
                // 0.
                presenter.getDetentionCities(provinceId)
            }
            SimpleListFragment.JAIL_TYPE->{
                presenter.getDetention(provinceId,cityId)
            }
        }
    }

    override fun initView(
        inflater: LayoutInflater?,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // No parent is passed, so the root's layout attributes in the XML are not applied.
        return inflater!!.inflate(R.layout.fragment_simple_list,null,false)
    }

    /**
     * 初始化滚动相关的控件
     */
    private fun initRecyclerView(){
        // Needs the fragment's view, so this must run after initView has returned it.
        view!!.findViewById<RecyclerView>(R.id.rv_simple_list).also {
            it.layoutManager = LinearLayoutManager(context)
            adapter = JailItemAdapter(null)
            adapter.setOnItemClickListener { quickAdapter, view, position ->
                try {
                    val itemInfo = quickAdapter.data[position] as JailItemInfo
                    // The current type goes with the item, so the receiver knows which level was
                    // picked. For example, type 2 is sent with a city's id and name.
                    presenter.postJailItem(RxBusBean.JailItemBus(type,itemInfo.id,itemInfo.name))
                }catch (e:Exception){
                    // A failed cast or a stale position is only logged.
                    logE(e.message.toString(),this)
                }
            }
        }.adapter = adapter
    }

    companion object{
        /**
         * 省级行政列表类型
         */
        val PROVINCE_TYPE = 1
        /**
         * 市级行政列表类型
         */
        val CITY_TYPE = 2
        /**
         * 看守所 列表类型
         */
        val JAIL_TYPE = 3
    }


}
