/*
 * Shows a paged list of consultation records and lets the user start a connection from a row. The
 * presenter loads pages through requestInfo, and provideData either replaces the list (refresh) or
 * appends to it (load more). Pressing a row's connect button stores that row's ids, shows a
 * loading dialog, sets isConnecting and starts a 15 s countdown. Whichever comes first while
 * isConnecting is still true decides the outcome. A SRYS_CONSULT_USERS_ONLINE_SUCCESS_ACTION
 * broadcast leads to videoCallSuccess. The timer's onFinish leads to stopVideoCall. Both paths
 * clear isConnecting first, so only one of them acts.
 */
package com.gk.app.srys.ui.activity

import android.Manifest
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import android.widget.RelativeLayout
import androidx.core.app.ActivityCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.rongcloud.rce.kit.agk.manager.GkAudioPlayManager
import com.gk.app.srys.R
import com.gk.app.srys.bean.SrysDoctorConsultationResultData
import com.gk.app.srys.constant.Constants
import com.gk.app.srys.mvp.contract.SrysConsultationContract
import com.gk.app.srys.mvp.presenter.SrysDoctorConsultationPresenter
import com.gk.app.srys.ui.adapter.SrysDoctorConsultationAdapter
import com.dorvarex.lib.config.platform.mvp.BaseMvpActivity
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import io.rong.imkit.utilities.PermissionCheckUtil

/**
 * 医生问诊列表
 */
class SrysDoctorConsultationActivity : BaseMvpActivity<SrysConsultationContract.ISrysDoctorConsultationView, SrysDoctorConsultationPresenter>(),
    SrysConsultationContract.ISrysDoctorConsultationView {

    companion object {
        fun launch(activity: Context) {
            activity.startActivity(Intent(activity, SrysDoctorConsultationActivity::class.java))
        }
    }

    /**
     * The row record captured on the last connect click; videoCallSuccess checks it for null.
     */
    private var data: SrysDoctorConsultationResultData? = null

    //判断是否正在呼叫
    private var isConnecting = false

    private val adapter: SrysDoctorConsultationAdapter by lazy {
        SrysDoctorConsultationAdapter(this)
    }

    //用户id
    private var doctorUid = ""
    /**
     * Together with doctorUid and uid, these hold the ids of the last clicked row. They are
     * overwritten on every click, before the blank check runs.
     */
    private var userUid = ""
    private var uid = "" //问诊列表数据ID

    //设置呼叫超时时间，故障时间，否则别挂断，一直显示正在等待对方应答
    private val DOWN_TIME: Long = 15000L

    /**
     * One countdown reused for every attempt; ticks every 1.5 s do nothing, and only onFinish
     * matters. Example: click at 0 s and no broadcast, so onFinish at 15 s calls stopVideoCall; a
     * broadcast at 4 s cancels it first.
     */
    private val mTimer: CountDownTimer = object : CountDownTimer(DOWN_TIME, 1500L) {
        override fun onTick(millisUntilFinished: Long) {}
        override fun onFinish() {
            stopVideoCall()
        }
    }

    /**
     * Acts only while an attempt is pending, so broadcasts after a timeout, after success or after
     * onPause are ignored. The flag is cleared before cancelling the timer so that stopVideoCall
     * cannot also run.
     */
    private val mBroadcastReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (intent.action == Constants.SRYS_CONSULT_USERS_ONLINE_SUCCESS_ACTION && isConnecting) {
                isConnecting = false
                mTimer.cancel()
                videoCallSuccess()
            }
        }
    }


    override fun getContentLayoutId(): Int {
        return R.layout.srys_activity_doctor_consultation
    }

    override fun getBundleExtras(extras: Bundle) {

    }

    override fun getTitleId(): Int {
        return R.string.srys_mine_consultation
    }

    override fun showCommonTitleLayout(): Boolean {
        return true
    }

    override fun needRefreshPullMode(): Boolean {
        return true
    }

    override fun needRefreshLoadMoreMode(): Boolean {
        return true
    }

    override fun initData() {

    }

    /**
     * The receiver registered here is unregistered in onDestroy; the first page is requested as a
     * refresh.
     */
    override fun initView() {
        //注册广播
        registerReceiver()

        val mRecyclerView = findViewById<RecyclerView>(R.id.rv_doctor_consultation)
        mRecyclerView.layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.rv_doctor_consultation).adapter = adapter
        mPresenter.requestInfo(true)

        //设置点击
        adapter.addChildClickViewIds(R.id.btn_connect)
        // Only btn_connect is registered as a child click view, so this handler only sees that
        // button.
        adapter.setOnItemChildClickListener { _, view, position ->
            doctorUid = "${(adapter.data[position] as SrysDoctorConsultationResultData).doctor_uid}"
            userUid = "${(adapter.data[position] as SrysDoctorConsultationResultData).customer_uid}"
            uid = "${(adapter.data[position] as SrysDoctorConsultationResultData).uid}"
            data = adapter.data[position] as SrysDoctorConsultationResultData
            // All three ids must be non-blank to start a connection; otherwise a toast is shown
            // and no attempt begins.
            if (userUid.isNotBlank() && doctorUid.isNotBlank() && uid.isNotBlank()) {
                when (view.id) {
                    R.id.btn_connect -> {
                        online(userUid)
                    }
                }
                // Rebinds the clicked row so the adapter can redraw it.
                adapter.notifyItemChanged(position)
            } else {
                showToastMsg("数据异常！")
            }
        }
    }

    /**
     * Pull-to-refresh reloads from the first page, while load-more below passes false to request
     * the next page.
     */
    override fun handleRefreshPullData() {
        mPresenter.requestInfo(true)
    }

    override fun handleRefreshLoadMoreData() {
        mPresenter.requestInfo(false)
    }

    override fun createPresenter(): SrysDoctorConsultationPresenter {
        return SrysDoctorConsultationPresenter()
    }

    /**
     * Finishes the pull animation only if one is running, so calling this when idle does nothing.
     */
    override fun hideRefresh() {
        if (pullRefreshLayout != null && pullRefreshLayout.isRefreshing) {
            pullRefreshLayout.finishRefresh(true)
        }
    }

    override fun hideLoadMore() {
        if (loadMoreRefreshLayout != null && loadMoreRefreshLayout.isLoading) {
            loadMoreRefreshLayout.finishLoadMore(true)
        }
    }

    /**
     * On refresh, an empty result swaps the list for the no-data view, and a non-empty one swaps
     * back.
     */
    override fun provideData(data: List<SrysDoctorConsultationResultData>, isRefresh: Boolean) {
        if (isRefresh) {
            adapter.setNewInstance(data.toMutableList())
            if (data.isEmpty()) {
                findViewById<RecyclerView>(R.id.rv_doctor_consultation)?.visibility = View.GONE
                findViewById<RelativeLayout>(R.id.no_data_text)?.visibility = View.VISIBLE
            }else{
                findViewById<RelativeLayout>(R.id.no_data_text).visibility = View.GONE
                findViewById<RecyclerView>(R.id.rv_doctor_consultation).visibility = View.VISIBLE
            }
        } else {
            // Appending never changes visibility, so an empty load-more page leaves the screen as
            // it is.
            adapter.addData(data.toMutableList())
        }
    }

    override fun showToastMsg(msg: String) {
        MyToastUtil.show(msg)
    }

    /**
     * Clearing the flag here means a later broadcast or timer expiry no longer acts on the pending
     * attempt.
     */
    override fun onPause() {
        super.onPause()
        isConnecting = false
    }

    /**
     * Teardown stops audio, dismisses the dialog, releases the presenter's work, unregisters the
     * receiver and cancels the timer so onFinish cannot fire after destruction.
     */
    override fun onDestroy() {
        GkAudioPlayManager.getInstance().stopPlay()
        //取消弹窗
        cancelLoadDialog()

        mPresenter.releaseDispose()
        unregisterReceiver(mBroadcastReceiver)
        mTimer.cancel()
        super.onDestroy()
    }

    //发起音视频对接
    private fun online(userUid: String) {
        // Starts the pending state and restarts mTimer so the call is given up after the timeout.
        showLoading()
        isConnecting = true
        mTimer.cancel()
        mTimer.start()
    }

    //取消视频通话
    private fun stopVideoCall() {
        // The guard makes this a no-op when success or onPause has already cleared the flag.
        if (isConnecting) {
            isConnecting = false
            cancelLoadDialog()
            MyToastUtil.show("对方不在线，请稍候再呼叫")
        }
    }

    //发起音视频成功
    private fun videoCallSuccess() {
        //取消弹窗
        cancelLoadDialog()
        // With valid ids and a stored row, success only dismisses the dialog; the toasts cover the
        // missing-data cases.
        if (uid.isNotBlank() && doctorUid.isNotBlank()) {
            if (data == null) {
                showToastMsg("数据异常，请重试")
            }
        } else {
            showToastMsg("数据异常")
        }
    }


//======================注册广播===============================

    private fun registerReceiver() {
        // The filter carries a single action, and the receiver checks it again.
        val intentFilter = IntentFilter()
        intentFilter.addAction(Constants.SRYS_CONSULT_USERS_ONLINE_SUCCESS_ACTION) //用户上线成功
        registerReceiver(mBroadcastReceiver, intentFilter)
    }


    //========================Start 音频播放=======================================

    /**
     * 开始播放
     */
    private fun startPlaying(voicePath: String) {
        //定义要申请的权限
        val permissions = arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        //检测是否有读写内存的权限
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
            && ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
        ) {
//有权限开始播放
            if (voicePath.isBlank()) {
                // Reached only after both storage permissions are granted; without them, the
                // permissions are requested under code 102 instead.
                showToastMsg("数据异常，请重试")
            } else {
                // Playback events are passed to the adapter keyed by url: state 1 on start, and
                // state 2 on stop or completion.
                GkAudioPlayManager.getInstance().startPlay(this, voicePath, object : GkAudioPlayManager.IGkAudioPlayListener {
                    override fun downLoading(url: String) {

                    }

                    override fun onStart(url: String) {
                        adapter.handleAudioState(url, 1)
                    }

                    override fun onStop(url: String) {
                        adapter.handleAudioState(url, 2)
                    }

                    override fun onComplete(url: String) {
                        adapter.handleAudioState(url, 2)
                    }
                })
            }
        } else {
//没有权限申请权限
            PermissionCheckUtil.requestPermissions(this, permissions, 102)
        }
    }

//========================End 音频播放=======================================

}
