/*
 * Shows one merchant's product list for a project, loading pages through the presenter and getting
 * results back through the view callbacks. A title-bar toggle switches between add mode and edit
 * mode; in edit mode the adapter shows selection and a bottom bar offers select-all, pin-to-top
 * and delete. selectNum counts the checked items and is kept in step by the adapter callback,
 * select-all and each full refresh. A successful pin or delete triggers a new refresh, and bus
 * events of type 51 do the same. The bus subscription is made in initView and removed in
 * onDestroy.
 */
package com.gk.app.gkty.ui.activity

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.githang.statusbar.StatusBarCompat
import com.gk.app.gkty.R
import com.gk.app.gkty.mvp.bean.GetMerchantProductBean
import com.gk.app.gkty.mvp.contract.GktyAgentShopContract
import com.gk.app.gkty.mvp.presenter.GktyAgentShopPresenter
import com.gk.app.gkty.ui.adapter.GktyAgentShopAdapter
import com.dorvarex.lib.config.platform.mvp.BaseMvpActivity
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.config.platform.utils.SkipRouterUtil
import com.dorvarex.lib.sdk.bus.RxBus
import com.dorvarex.lib.sdk.bus.RxEventEntity
import com.dorvarex.lib.sdk.bus.RxSubscriptions
import com.dorvarex.lib.sdk.widgets.MyRecyclerView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

class GktyAgentShopActivity
    :BaseMvpActivity<GktyAgentShopContract.IGktyAgentShopView, GktyAgentShopPresenter>(), GktyAgentShopContract.IGktyAgentShopView, View.OnClickListener {
    private val adapter=GktyAgentShopAdapter()
    private var title:String?=null
    private var projectUid:String?=null
    private var merchantUid:String?=null
    private var isEdit=false
    // Backing list for the adapter; the isSelect flag on each item is what pin and delete read to
    // build their id lists.
    var mList=ArrayList<GetMerchantProductBean.Data>()
    // Count shown in the delete label; it is not recomputed from mList, so every path that changes
    // selection must update it.
    private var selectNum=0
    // If extras is null, all three stay null and are still passed to the presenter and to the add
    // screen.
    override fun getBundleExtras(extras: Bundle?) {
        title=extras?.getString("title")
        projectUid=extras?.getString("projectUid")
        merchantUid=extras?.getString("merchantUid")
    }

    override fun getContentLayoutId(): Int {
        return R.layout.gkty_activity_agent_shop
    }

    override fun getTitleId(): Int {
        return 0
    }

    // Initial right-title label; the toggle in initView sets the same text again when edit mode is
    // left.
    override fun getRightTitleString(): String {
        return "编辑"
    }

    override fun initData() {

    }

    override fun showCommonTitleLayout(): Boolean {
       return true
    }

    override fun initView() {
        StatusBarCompat.setStatusBarColor(this@GktyAgentShopActivity, ContextCompat.getColor(this@GktyAgentShopActivity, R.color.common_color_FFFFFFFF))
        titleLayout.setBackgroundColor(ContextCompat.getColor(this@GktyAgentShopActivity, R.color.common_color_FFFFFFFF))
        registerRxBus()
        findViewById<ConstraintLayout>(R.id.cltAdd).setOnClickListener(this@GktyAgentShopActivity)
        findViewById<AppCompatTextView>(R.id.tvAll).setOnClickListener(this@GktyAgentShopActivity)
        findViewById<AppCompatTextView>(R.id.tvTop).setOnClickListener(this@GktyAgentShopActivity)
        findViewById<AppCompatTextView>(R.id.tvDelete).setOnClickListener(this@GktyAgentShopActivity)
        titleCenterTextView.text=title
        // Each tap flips isEdit, swaps the label and colour, shows either the add bar or the edit
        // bar, and redraws the adapter so that rows show or hide selection.
        titleRightTextView.setOnClickListener {
            if(!isEdit){
                isEdit=true
                titleRightTextView.text="退出编辑"
                titleRightTextView.setTextColor(resources.getColor(R.color.common_FFEF4D4D))
                findViewById<ConstraintLayout>(R.id.cltAdd).visibility=View.GONE
                findViewById<ConstraintLayout>(R.id.cltEdit).visibility=View.VISIBLE
                adapter.isEdit = true
                adapter.notifyDataSetChanged()
            }else{
                titleRightTextView.text="编辑"
                titleRightTextView.setTextColor(resources.getColor(R.color.common_color_FF343434))
                isEdit=false
                findViewById<ConstraintLayout>(R.id.cltAdd).visibility=View.VISIBLE
                findViewById<ConstraintLayout>(R.id.cltEdit).visibility=View.GONE
                adapter.isEdit = false
                adapter.notifyDataSetChanged()
            }
        }
        // Runs on each row check change: checking two rows gives "删除(2)", and unchecking one then
        // gives "删除(1)"; at zero the label drops the count.
        adapter.setClickLis(object :GktyAgentShopAdapter.AgentShopInterface{
            override fun check(select: Boolean) {
                if(select){
                    selectNum++
                    findViewById<AppCompatTextView>(R.id.tvDelete).setText("删除($selectNum)")
                }else{
                    selectNum--
                    if(selectNum==0){
                        findViewById<AppCompatTextView>(R.id.tvDelete).setText("删除")
                    }else{
                        findViewById<AppCompatTextView>(R.id.tvDelete).setText("删除($selectNum)")
                    }

                }
            }

        })
        val manager= LinearLayoutManager(this@GktyAgentShopActivity)
        manager.orientation= LinearLayoutManager.VERTICAL
        findViewById<MyRecyclerView>(R.id.rlv).layoutManager=manager
        findViewById<MyRecyclerView>(R.id.rlv).adapter=adapter
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnRefreshListener {
            // true marks a full reload and false a load-more; the presenter passes that flag back
            // to hideRefresh and getMerchantProductSuccess.
            mPresenter.getMerchantProduct(true,projectUid,merchantUid,0)
        }
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnLoadMoreListener {
            mPresenter.getMerchantProduct(false,projectUid,merchantUid,0)
        }
        // Fires the refresh listener above, so it must run after the listeners are set; it also
        // does the first load, since initData is empty.
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).autoRefresh()

    }

    override fun createPresenter(): GktyAgentShopPresenter {
        return GktyAgentShopPresenter()
    }

    // Ends the header or footer animation, whichever the finished request started.
    override fun hideRefresh(refresh: Boolean) {
        if(refresh){
            findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh(true)
        }else{
            findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore(true)
        }
    }

    // A refresh clears the list and resets the count; a load-more appends. When data is null the
    // list is left unchanged but still handed to the adapter.
    override fun getMerchantProductSuccess(refresh: Boolean, bean: GetMerchantProductBean) {
       if(refresh){
           selectNum=0
           findViewById<AppCompatTextView>(R.id.tvDelete).setText("删除")
           mList.clear()
       }
        if(bean.data!=null){
            mList.addAll(bean.data!!)
        }
        adapter.setList(mList)
    }

    // The refresh reloads the list from the server and resets the selection count.
    override fun setProductTopSuccess() {
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).autoRefresh()
    }

    override fun setProductDeleteSuccess() {
        // Tells other bus subscribers about the delete before this screen reloads its own list.
        RxBus.getDefault()?.post(RxEventEntity(52))
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).autoRefresh()
    }

    override fun onClick(v: View?) {
        // Each branch finds the clicked view again by id and compares it with v.
        if(v==findViewById<ConstraintLayout>(R.id.cltAdd)){
            val bundle=Bundle()
            bundle.putString("projectUid",projectUid)
            bundle.putString("merchantUid",merchantUid)
            SkipRouterUtil.skipGreen("/gkty/add_shop",bundle)
        }else if(v==findViewById<AppCompatTextView>(R.id.tvAll)){
            // Always selects every item and never clears them, so selectNum becomes the list size
            // even if some items were already checked.
            for (data in mList){
                data.isSelect=true
            }
            adapter.notifyDataSetChanged()
            selectNum=mList.size
            findViewById<AppCompatTextView>(R.id.tvDelete).setText("删除(${selectNum})")
        }else if(v==findViewById<AppCompatTextView>(R.id.tvTop)){
            // Joins the ids of the selected items: with ids 3 and 7 this builds "3,7,", and the
            // trailing comma is cut to give "3,7".
            var uid=""
            for (data in mList){
                if(data.isSelect){
                    uid="$uid${data.id},"
                }
            }
            // An empty string means nothing is selected, so a toast is shown and no request is
            // sent.
            if(uid.isBlank()){
                MyToastUtil.show("请选择商品")
                return
            }
            uid=uid.substring(0,uid.length-1)
            mPresenter.setProductTop(projectUid,merchantUid,uid,1)
        }else if(v==findViewById<AppCompatTextView>(R.id.tvDelete)){
            // Builds the id string in the same way as the pin branch, then sends it to the delete
            // request.
            var uid=""
            for (data in mList){
                if(data.isSelect){
                    uid="$uid${data.id},"
                }
            }
            if(uid.isBlank()){
                MyToastUtil.show("请选择商品")
                return
            }
            uid=uid.substring(0,uid.length-1)
            mPresenter.setProductDelete(projectUid,merchantUid,uid)
        }
    }

    private  var disposable: Disposable? = null

    private fun registerRxBus() {
        // Only events of type 51 act here, and each one triggers a full reload; all other types
        // are ignored.
        disposable = RxBus.getDefault()?.toObservable(RxEventEntity::class.java)?.subscribe(Consumer<RxEventEntity> { rxEventEntity ->
            when (rxEventEntity.type) {
                51 -> {
                    findViewById<SmartRefreshLayout>(R.id.refreshLayout).autoRefresh()

                }
                else -> {
                }
            }
        })
        // Registered with the shared subscription holder so that onDestroy can remove it.
        RxSubscriptions.add(disposable)
    }
    override fun onDestroy() {
        super.onDestroy()
        RxSubscriptions.remove(disposable)
    }
}
