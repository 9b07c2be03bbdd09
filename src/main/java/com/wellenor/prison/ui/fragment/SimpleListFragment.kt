/*
 * Lists provinces, cities or prisons by name, as chosen by type, and loads each level through the
 * injected presenter. A tap sends the item's type, id and name back through the presenter. The
 * caller fills the ids and, for prisons, the meeting-authentication switch before initContentView.
 * setData then fills the adapter that initRecyclerView created.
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
 * 简单的列表，只有列表的名称 ，无论省市看守所列表
 */
class SimpleListFragment : BaseFragment() {


    /**
     * Injected in setupComponent, so it can't be used before that call.
     */
    @Inject
    lateinit var presenter : RegisterPresenter

    var type = PROVINCE_TYPE

    lateinit var adapter:JailItemAdapter

    var provinceId :Long = 0
    var cityId :Long = 0
    var JailId :Long = 0

    // 会见认证开关状态
    var meetingAuthenticationSwitch = ""

    /**
     * Accepts any MutableList and swaps it in whole; anything else leaves the list unchanged.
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
     * initRecyclerView must come first so adapter exists when results reach setData. A type
     * outside 1 to 3 shows an empty list and loads nothing.
     */
    override fun initContentView() {
        initRecyclerView()
        when(type){
            PROVINCE_TYPE->{
                presenter.getProvinces()
            }
            CITY_TYPE->{
                presenter.getCities(provinceId)
            }
            JAIL_TYPE->{
                // A prison query is narrowed by both province and city, e.g. provinceId 5 and
                // cityId 12.
                presenter.getJails(provinceId,cityId, meetingAuthenticationSwitch)
            }
        }
    }

    override fun initView(
        inflater: LayoutInflater?,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater!!.inflate(R.layout.fragment_simple_list,null,false)
    }


    /**
     * 初始化滚动相关的控件
     */
    private fun initRecyclerView(){
        // This relies on the inflated view existing, that is, after initView.
        view!!.findViewById<RecyclerView>(R.id.rv_simple_list)!!.also {
            it.layoutManager = LinearLayoutManager(context)
            adapter = JailItemAdapter(null)
            adapter.setOnItemClickListener { quickAdapter, view, position ->
                try {
                    val itemInfo = quickAdapter.data[position] as JailItemInfo
                    // Tags the chosen item with the list level, so one listener can tell a
                    // province pick from a city or prison pick.
                    presenter.postJailItem(RxBusBean.JailItemBus(type,itemInfo.id,itemInfo.name))
                }catch (e:Exception){
                    logE(e.message.toString(),this)
                }
            }
        }.adapter = adapter
    }

    /**
     * These are plain vals, not const, but they are read as fixed codes 1, 2 and 3.
     */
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
