/*
 * Shows a pull-to-refresh list of items that the presenter loads, and sends the uid of a tapped
 * item to the presenter's setLsQd. The presenter answers through the view callbacks.
 * loadMsgSuccess refills the adapter. setLsQdSuccess and setLsQdFaild open a bottom result dialog,
 * and on success with complete data a combined camera and microphone permission request follows. A
 * broadcast receiver is registered in initView and unregistered in onDestroy. It reloads the list
 * on reject, hang-up or answer actions, and on the online action it ends a pending call attempt.
 * The isConnecting flag is shared by the receiver, the timer's finish handler and onPause, so each
 * of them acts only while a call attempt is marked as pending.
 */
package com.gk.app.srys.ui.fragment

import android.Manifest
import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import android.os.CountDownTimer
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.rongcloud.rce.kit.agk.manager.GkAudioPlayManager
import cn.rongcloud.rce.lib.CacheTask

import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.gk.app.srys.R
import com.gk.app.srys.bean.SrysYsQdListData
import com.gk.app.srys.bean.SrysYsQdResult
import com.gk.app.srys.constant.Constants.SRYS_CONSULT_LAWYER_CLICK_BUTTON_HANG_UP_ACTION
import com.gk.app.srys.constant.Constants.SRYS_CONSULT_REJECT_VIDEO_CALL_ACTION
import com.gk.app.srys.constant.Constants.SRYS_CONSULT_USERS_ONLINE_SUCCESS_ACTION
import com.gk.app.srys.constant.Constants.SRYS_CONSULT_USER_ANSWER_THE_TELEPHONE_ACTION
import com.gk.app.srys.constant.Constants.SRYS_CONSULT_VIDEO_HANG_UP_ACTION
import com.gk.app.srys.mvp.contract.SrysYsMainContract.ISrysLsMainView
import com.gk.app.srys.mvp.presenter.SrysYsMainPresenter
import com.gk.app.srys.ui.adapter.SrysYsQdListAdapter
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.enums.PopupAnimation
import com.lxj.xpopup.interfaces.OnConfirmListener
import com.gk.lib.face.utils.ToSettingUtils
import com.dorvarex.lib.config.platform.base.BaseFragment
import com.dorvarex.lib.config.platform.utils.showBottomDialog
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import com.tbruyelle.rxpermissions3.Permission
import com.tbruyelle.rxpermissions3.RxPermissions

import io.reactivex.rxjava3.functions.Consumer

class SrysDoctorFragment : BaseFragment<ISrysLsMainView, SrysYsMainPresenter>(), ISrysLsMainView {

    /**
     * Built on first access and null if the fragment has no context then, so every use goes
     * through a safe call.
     */
    private val srysYsQdListAdapter   by lazy {
        context?.let { SrysYsQdListAdapter(it) }
    }
    /**
     * The empty list given to the adapter in initView; loadMsgSuccess passes its own list to
     * setList and does not change this one.
     */
    private var list = arrayListOf<SrysYsQdListData>()
    /**
     * Marks a pending call attempt; the online broadcast, the timer's finish and onPause each
     * clear it, and the first of them to run wins.
     */
    private var isConnecting:Boolean = false
    private var ad: AnimationDrawable? = AnimationDrawable()
    private var position = 0
    /**
     * Last successful result from setLsQdSuccess; qdSuccessOrOver validates it, and online
     * receives it after permission is granted.
     */
    private var mysqd: SrysYsQdResult? = null
    /**
     * Holds only the most recently shown result dialog, because each qdSuccessOrOver call
     * overwrites it; onResume, setLsQdCancel and the cancel button dismiss it.
     */
    private var bottomDialog: Dialog? = null

    private var openingPermission: Boolean = false

    //呼叫超时时间
    private val DOWN_TIME = 15 * 1000L

    /**
     * Runs 15000 ms with a 1500 ms tick interval; the ticks do nothing, and only the finish
     * matters.
     */
    private val mTimer = object : CountDownTimer(DOWN_TIME, 1500) {
            override fun onTick(p0: Long) {

            }

            override fun onFinish() {
                // Shows the offline toast only if no online broadcast cleared isConnecting within
                // the 15 seconds.
                stopVideoCall()
            }
        }

    override fun getContentLayoutId(): Int {
        return R.layout.srys_fragment_ys_main
    }

    override fun getTitleId(): Int {
        return 0
    }

    override fun initData(savedInstanceState: Bundle?) {

    }

    override fun getBundleExtras(extras: Bundle) {}

    override fun initView(rootView: View) {
        // Load-more starts disabled; each refresh turns it off again, and the presenter turns it
        // back on through setLoadMoreEnable.
        requireView().findViewById<SmartRefreshLayout>(R.id.smartT).setEnableAutoLoadMore(false)
        requireView().findViewById<SmartRefreshLayout>(R.id.smartT).setEnableLoadMore(false)
        val recyclerView= requireView().findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = srysYsQdListAdapter
        srysYsQdListAdapter?.setList(list)
        srysYsQdListAdapter?.setmListener(object : SrysYsQdListAdapter.OnItemClickListener {
            override fun onClickListener(convertView: View, bean: SrysYsQdListData) {
                // A null or blank uid sends no request.
                bean.uid?.takeIf { it.isNotBlank() }?.let {
                    mPresenter.setLsQd(it)
                }
            }
        })

        requireView().findViewById<SmartRefreshLayout>(R.id.smartT).setOnRefreshListener(object : OnRefreshListener {
                override fun onRefresh(refreshLayout: RefreshLayout) {
                    requireView().findViewById<SmartRefreshLayout>(R.id.smartT).setEnableLoadMore(false)
                    //请求数据
                    mPresenter.getLsQdList()
                }
            })

        requireView().findViewById<SmartRefreshLayout>(R.id.smartT).setOnLoadMoreListener(object : OnLoadMoreListener {
                override fun onLoadMore(refreshLayout: RefreshLayout) {
                    mPresenter.loanMoreData()
                }
            })

        // Pairs with the unregisterReceiver call in onDestroy; both go through the fragment's
        // context.
        registerReceiver()

    }


    override fun createPresenter(): SrysYsMainPresenter {
        return  SrysYsMainPresenter()
    }

    override fun onPause() {
        super.onPause()
        // Clearing the flag here keeps a timer finish after the fragment leaves the foreground
        // from showing the offline toast.
        isConnecting = false
    }

    override fun onDestroy() {
        GkAudioPlayManager.getInstance().stopPlay()
        if (null != ad) {
            ad!!.stop()
        }
        ad = null
        // The timer is cancelled before teardown, so onFinish cannot run on a destroyed fragment.
        mTimer.cancel()
        mPresenter.releaseDispose()
        // Unregistering before super.onDestroy stops broadcasts from reaching the presenter after
        // it has released its subscriptions.
        context?.unregisterReceiver(mBroadcastReceiver)
        super.onDestroy()
    }



    /**
     * A null dataSource keeps the adapter's current data, but the adapter is still notified.
     */
    override fun loadMsgSuccess(dataSource: ArrayList<SrysYsQdListData>?) {
        if (dataSource != null) {
            srysYsQdListAdapter?.setList(dataSource)
        }
        if(srysYsQdListAdapter!=null){
            srysYsQdListAdapter?.notifyDataSetChanged()
        }
    }

    override fun setLsQdSuccess(lsqd: SrysYsQdResult?) {
        this.mysqd = lsqd
        // Opens the dialog in its success form, which also checks mysqd and may request
        // permissions.
        qdSuccessOrOver(true)
    }

    override fun setLsQdFaild(s: String?) {
        qdSuccessOrOver(false)
    }

    override fun setLsQdCancel(s: String?) {
        // Dismisses the result dialog once the presenter confirms that cancelLsQd went through.
        if(bottomDialog!=null){
            bottomDialog!!.dismiss()
        }
    }

    override fun hideRefresh(success: Boolean) {
        requireView().findViewById<SmartRefreshLayout>(R.id.smartT).finishRefresh(success)
    }

    override fun hideLoadMore(success: Boolean) {
        requireView().findViewById<SmartRefreshLayout>(R.id.smartT).finishLoadMore(success)
    }

    override fun setLoadMoreEnable(enable: Boolean) {
        requireView().findViewById<SmartRefreshLayout>(R.id.smartT).setEnableLoadMore(enable)
    }

    override fun firstPageNo(ok: Boolean) {
        // true means the first page came back empty, so the placeholder replaces the list; false
        // restores the list.
        if(ok){
            requireView().findViewById<RelativeLayout>(R.id.no_data_rl).visibility = View.VISIBLE
            requireView().findViewById<RecyclerView>(R.id.recyclerView).visibility = View.GONE
        }else{
            requireView().findViewById<RelativeLayout>(R.id.no_data_rl).visibility = View.GONE
            requireView().findViewById<RecyclerView>(R.id.recyclerView).visibility = View.VISIBLE
        }
    }

    override fun getListSize(size: Int?) {

    }

    override fun showCommonTitleLayout(): Boolean {
        return false
    }

    override fun showToast(t: String?) {
        ToastUtils.showShort(t)
    }

    override fun showDataErrorDialog() {}

    /**
     * 判断一个view是否完全被遮挡
     * @param view
     * @return true 遮挡  false 不遮挡
     */
    fun isCover(view: View): Boolean {
        val rect = Rect()
        val isVisivle = view.getGlobalVisibleRect(rect)
        // Returns false only when the view reports a visible global rect at least its measured
        // size; for example, a 100x100 view with 100x60 visible returns true.
        return if (isVisivle && rect.width() >= view.measuredWidth && rect.height() >= view.measuredHeight) {
            !isVisivle
        } else true
    }

    private fun stopVideoCall() {
        // The flag check keeps a late timer finish from toasting after the call already connected
        // or the fragment paused.
        if (isConnecting) {
            isConnecting = false
            cancelLoadDialog()
            MyToastUtil.show("对方不在线，请稍候再呼叫")
        }
    }

    private fun registerReceiver() {
        val intentFilter = IntentFilter()
        intentFilter.addAction(SRYS_CONSULT_USERS_ONLINE_SUCCESS_ACTION)
        intentFilter.addAction(SRYS_CONSULT_REJECT_VIDEO_CALL_ACTION)
        intentFilter.addAction(SRYS_CONSULT_LAWYER_CLICK_BUTTON_HANG_UP_ACTION)
        intentFilter.addAction(SRYS_CONSULT_VIDEO_HANG_UP_ACTION)
        intentFilter.addAction(SRYS_CONSULT_USER_ANSWER_THE_TELEPHONE_ACTION)
        context?.registerReceiver(mBroadcastReceiver, intentFilter)
    }

    /**
     * Dismisses any leftover result dialog and reloads the list each time the fragment returns to
     * the foreground.
     */
    override fun onResume() {
        super.onResume()
        bottomDialog?.dismiss()
        mPresenter.getLsQdList()
    }

    private fun videoCallSuccess() {
        cancelLoadDialog()
    }

    /**
     * 广播接收器
     */
    private val mBroadcastReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action
            // String?.equals accepts a null action, which matches no branch and is ignored.
            if (action.equals(SRYS_CONSULT_USERS_ONLINE_SUCCESS_ACTION)) {
                // The timer is cancelled here so its finish cannot also report the user as
                // offline.
                if (isConnecting) {
                    isConnecting = false
                    mTimer.cancel()
                    videoCallSuccess()
                }
            } else if (action.equals(SRYS_CONSULT_REJECT_VIDEO_CALL_ACTION) || action.equals(
                    SRYS_CONSULT_LAWYER_CLICK_BUTTON_HANG_UP_ACTION
                )
                || action.equals(SRYS_CONSULT_VIDEO_HANG_UP_ACTION)
                || action.equals(SRYS_CONSULT_USER_ANSWER_THE_TELEPHONE_ACTION)
            ) {
                LogUtils.e("okh======已挂断")
                // Each of the four ending actions only reloads the list; it does not touch
                // isConnecting or the timer.
                mPresenter.getLsQdList()
            }
        }
    }

    fun qdSuccessOrOver(isSuccess:Boolean){
        // A new dialog view is inflated on every call, and bottomDialog is replaced by the one
        // shown here.
        val vw:View = LayoutInflater.from(context).inflate(R.layout.srys_dialog_qdz, null)
        bottomDialog = showBottomDialog(vw)
        val cancelTv = vw.findViewById<TextView>(R.id.cancel_tv)
        val timerTv = vw.findViewById<TextView>(R.id.timer_tv)
        var contentTv = vw.findViewById<TextView>(R.id.content_tv)
        var okImg = vw.findViewById<ImageView>(R.id.ok_img)
        if(isSuccess){
            contentTv.setText("抢单成功")
            contentTv.setTextColor(Color.parseColor("#ff22ac3a"))
            okImg.setBackgroundResource(R.mipmap.srys_user_qd_success)
            // If uid, certificate, customer_uid or doctor_uid in mysqd is null or blank, a toast
            // is shown and the method returns before the permission request and before the cancel
            // button gets its listener.
            if( (mysqd?.uid).isNullOrBlank()
                ||(mysqd?.certificate).isNullOrBlank()
                ||(mysqd?.customer_uid).isNullOrBlank()
                ||(mysqd?.doctor_uid).isNullOrBlank()
                || mysqd?.practice_years.toString().isBlank() ||
                mysqd?.period.toString().isBlank() ||
                ((mysqd?.uid)?:"").isNullOrBlank()) {
                ToastUtils.showShort("数据错误，请重试")
                return
            }
            requestPermission()
        }else {
            contentTv.setText("抢单失败")
            contentTv.setTextColor(Color.parseColor("#ffef4d4d"))
            okImg.setBackgroundResource(R.mipmap.srys_qdsb_bg)
        }

        // Cancel always dismisses the dialog; only in the success case does it send cancelLsQd
        // with the cached user id.
        cancelTv.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                bottomDialog?.dismiss()
                if(isSuccess) {
                    val userId = CacheTask.getInstance().getUserId()
                    mPresenter.cancelLsQd(userId)
                }
            }
        })
    }


    fun requestPermission() {
        val rxPermissions = RxPermissions(this)
        // requestEachCombined emits one Permission for both permissions: granted only if both are
        // granted, rationale if a denied one can still be asked again, otherwise permanently
        // denied.
        rxPermissions.requestEachCombined(
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO
        )
            .subscribe(object : Consumer<Permission> {
                override fun accept(permission: Permission) {
                    if (permission.granted) { // 权限被允许
                        Log.d(this@SrysDoctorFragment.javaClass.simpleName, permission.name + " is granted.")
                        // online runs only after both camera and microphone are granted in this
                        // path.
                        online(mysqd)
                    } else if (permission.shouldShowRequestPermissionRationale) { // 权限被拒绝，并且没有选择“以后不再提醒”
                        Log.d(
                            this@SrysDoctorFragment.javaClass.simpleName,
                            permission.name + " is denied. More info should be provided."
                        )
                        showPermissionDialog(true)
                    } else { // 权限被拒绝，并且选中了“以后不再提醒”，需要引导用户开启权限
                        Log.d(this@SrysDoctorFragment.javaClass.simpleName, permission.name + " is denied.")
                        showPermissionDialog(false)
                    }
                }
            }, object : Consumer<Throwable> {
                override fun accept(throwable: Throwable) {
                    // Errors from the permission stream are only logged; neither online nor a
                    // dialog follows.
                    Log.d(this@SrysDoctorFragment.javaClass.simpleName, throwable.message.toString())
                }
            })


    }

    private fun showPermissionDialog(typeFlag : Boolean){
        // The confirm popup cannot be closed by an outside touch or back press, so it stays until
        // the user acts on its buttons.
        var builder =  XPopup.Builder(activity)
        builder.hasBlurBg(true) //模糊背景
            .dismissOnTouchOutside(false)
            .dismissOnBackPressed(false)
            .popupAnimation(PopupAnimation.NoAnimation)
            .hasNavigationBar(true)
            .asConfirm(getString(R.string.srys_camera_audio_permission_title),
                getString(R.string.srys_camera_audio_permission_content) ,"",
                getString(R.string.srys_camera_audio_permission_confirm),  object : OnConfirmListener {
                    override fun onConfirm() {
                        // true means the denial can still be asked again, so the request repeats;
                        // false opens the system permission settings and then calls online without
                        // checking the permissions again.
                        if(typeFlag){
                            requestPermission()
                        }else{
                            activity?.applicationContext?.let { ToSettingUtils.goPermission(it) }
                            online(mysqd)
                        }
                    }
                },null, false)
            .show()
    }

    private fun online(lsqd: SrysYsQdResult?) {

    }


}
