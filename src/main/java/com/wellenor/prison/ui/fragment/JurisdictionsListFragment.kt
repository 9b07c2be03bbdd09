/*
 * Shows one level of jurisdictions (province, city, bureau or jail) as a list of the children of
 * parent id pid, and sends a tapped entry on through the presenter. After injection,
 * initContentView sets up the adapter and asks the presenter for the children of pid. The
 * presenter answers through setData, which replaces the list. pid is read only when the content
 * view is built, while type is read again on every click, so both should be set before then.
 */
package com.wellenor.prison.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.wellenor.prison.R
import com.wellenor.prison.base.BaseFragment
import com.wellenor.prison.base.PrisonReleaseApplication
import com.wellenor.prison.bean.info.Jurisdiction
import com.wellenor.prison.di.module.ApiModule
import com.wellenor.prison.extension.logE
import com.wellenor.prison.mvp.presenter.CorRegisterOnlinePresenter
import com.wellenor.prison.ui.adapter.JurisdictionsItemAdapter
import com.wellenor.prison.utils.rxbus.entity.RxBusBean
import kotlinx.android.synthetic.main.fragment_simple_list.*
import javax.inject.Inject

class JurisdictionsListFragment: BaseFragment() {

    @Inject
    lateinit var presenter: CorRegisterOnlinePresenter

    /**
     * Level this list shows; it is not used to pick what is loaded, only sent along with each
     * clicked item.
     */
    var type = PROVINCE_TYPE
    lateinit var adapter: JurisdictionsItemAdapter
    var pid = "0" //上一级区域id

    companion object{
        val PROVINCE_TYPE = 1
        val CITY_TYPE = 2
        val JU_TYPE = 3 //照管局（或检察院）
        val JAIL_TYPE = 4

    }

    override fun setupComponent() {
        // presenter is lateinit and is filled only by this injection, so any use of it before this
        // runs throws.
        PrisonReleaseApplication.instance.baseComponent!!.plus(ApiModule(this))
            .inject(this)
    }

    override fun initView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater!!.inflate(R.layout.fragment_simple_list, container, false)
    }

    override fun initContentView() {
        initRecyclerView()
        // Every branch, including else, makes the same call, so only pid decides which children
        // are requested.
        when(type){
            PROVINCE_TYPE -> {
                presenter.getJurisdictionsByPid(this.pid)
            }
            CITY_TYPE -> {
                presenter.getJurisdictionsByPid(this.pid)
            }
            JAIL_TYPE -> {
                presenter.getJurisdictionsByPid(this.pid)
            }
            else -> {
                presenter.getJurisdictionsByPid(this.pid)
            }
        }
    }

    private fun initRecyclerView() {
        rv_simple_list.layoutManager = LinearLayoutManager(context)
        adapter = JurisdictionsItemAdapter(null)
        // The lambda's adapter parameter shadows the field. The tapped row is cast to
        // Jurisdiction, and its id, code and name are posted with this list's type so a receiver
        // can tell which level was chosen. A failed cast or a bad position is only logged.
        adapter.setOnItemClickListener { adapter, _, position ->
            try {
                val jurisdictions = adapter.data[position] as Jurisdiction
                presenter.postJurisdictionsItem(RxBusBean.JurisdictionsBus(type, jurisdictions.id, jurisdictions.code, jurisdictions.name))
            }catch (e: Exception){
                e.message.toString().logE(this)
            }
        }
        rv_simple_list.adapter = adapter
    }

    override fun setData(data: Any) {
        // Replaces the whole list at once; a payload that is not a MutableList is ignored.
        when(data){
            is MutableList<*> ->{
                adapter.setNewData(data as MutableList<Jurisdiction>)
            }
        }
    }

}
