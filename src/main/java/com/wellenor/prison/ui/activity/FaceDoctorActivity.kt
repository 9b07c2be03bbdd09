/*
 * Runs a face-verification screen for meeting members: it fills a three-column grid of FaceBean
 * cards from the presenter's member list, and the presenter drives recognition through the
 * overridden view callbacks that update card titles, success marks, the scan animation and the
 * capture button. initView must run first, because it creates the adapter, handler and receiver
 * that every later callback uses. A member can be marked ignored as long as one stays unignored.
 * Ignoring the card being recognized moves recognition to the next open card, or finishes with
 * success if someone has already passed. Finishing sends the ignored ids through rongManager and
 * returns the result to the caller.
 */
package com.wellenor.prison.ui.activity

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Handler
import android.view.TextureView
import android.view.View
import android.view.WindowManager
import android.view.animation.LinearInterpolator

import androidx.recyclerview.widget.GridLayoutManager

import com.wellenor.prison.R
import com.wellenor.prison.base.BaseActivity
import com.wellenor.prison.base.PrisonReleaseApplication
import com.wellenor.prison.base.RongManager
import com.wellenor.prison.bean.info.FaceBean
import com.wellenor.prison.constant.Constants
import com.wellenor.prison.di.module.ApiModule
import com.wellenor.prison.extension.dp2px
import com.wellenor.prison.extension.toast
import com.wellenor.prison.mvp.contract.IFaceOnlineView
import com.wellenor.prison.mvp.presenter.FaceDoctorPresenter
import com.wellenor.prison.ui.adapter.FaceAdapter
import com.dorvarex.lib.apm.core.Apm
import com.dorvarex.lib.config.platform.utils.MmkvUtil
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import kotlinx.android.synthetic.main.activity_face_retrieval_online.*

import javax.inject.Inject

class FaceDoctorActivity : BaseActivity(), IFaceOnlineView {

    @Inject
    lateinit var mPresenter : FaceDoctorPresenter

    @Inject
    lateinit var rongManager: RongManager

    /**
     * Read once in initView and passed unchanged to verityFace on each button tap.
     */
    private var mFaceCheck = 0

    /**
     * Rebuilt from scratch on every loadMeetingAvatar call, and filtered by the ignore flag when
     * the result is built.
     */
    private val mFaceList = mutableListOf<FaceBean>()

    /**
     * Adapter positions that passed recognition; a non-empty list lets an ignore tap end the
     * session with success.
     */
    private val mSucFaceList = mutableListOf<Int>()

    private lateinit var mAdapter: FaceAdapter

    /**
     * Family ids of ignored members in tap order; the whole list is sent through rongManager when
     * the session finishes.
     */
    private val mIgnoreIdList = mutableListOf<String>()

    /**
     * Gates ignore taps; setIgnoreEnable turns it off at once and back on only after a delay.
     */
    private var mIgnoreBtnEnable = true

    private lateinit var mHandler : Handler

    override fun setupComponent() {
        PrisonReleaseApplication.instance
            .baseComponent
            .plus(ApiModule(this))
            .inject(this)
    }


    override fun initView() {
        // Falls back to 0 when the key has never been stored.
        mFaceCheck = MmkvUtil.getInt("gkfwtc_prison","jail_face_living",0)
        mHandler = Handler()
        // Keeps the screen on and lets the activity show and wake over the lock screen, so camera
        // recognition isn't interrupted.
        window.addFlags(
            WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                or WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                or WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                or WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
        )
        setContentView(R.layout.activity_face_retrieval_online)
        rl_toolbar_back.setOnClickListener {
            close()
        }
        tv_main_title.setText(getString(R.string.meeting_face_verify))
        iv_toolbar_back.setImageResource(R.mipmap.icon_return_gray)

        mAdapter = FaceAdapter()
        recycler_view.apply {
            layoutManager = GridLayoutManager(this@FaceDoctorActivity, 3)
            adapter = mAdapter
        }
        // Only taps on tv_select reach the listener below; other child views are never routed to
        // it.
        mAdapter.addChildClickViewIds(R.id.tv_select)
        mAdapter.setOnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                R.id.tv_select -> {
                    if (!mIgnoreBtnEnable) return@setOnItemChildClickListener
                    //点击的是忽略标记，标记为True
                    val bean = mAdapter.data[position]
                    if (!bean.ignore){
                        //不是忽略标记
                        if (mIgnoreIdList.size < mAdapter.data.size - 1){
                            bean.ignore = true
                            bean.title = bean.name
                            mIgnoreIdList.add(bean.familyId)
                            mAdapter.notifyItemChanged(position)
                            //设置下一个开始识别
                            if (mPresenter.provideCurrentIndex() == position){
                                var hasNext = false
                                // Every card is scanned, but hasNext is already true after the
                                // first match, so recognizeNext runs only for the lowest open
                                // index.
                                mAdapter.data.forEachIndexed { index, faceBean ->
                                    if (!faceBean.ignore && !faceBean.faceSuc){
                                        if (!hasNext){
                                            //只对第一个未忽略且未识别成功的人员开始识别
                                            mPresenter.recognizeNext(index)
                                        }
                                        hasNext = true
                                    }
                                }
                                // If no card is left and nobody has passed yet, nothing happens
                                // here and the current session carries on.
                                if (!hasNext && mSucFaceList.size > 0){
                                    //找不到下一个且前面有认证成功的，需要提交认证成功的人员信息
                                    recognizedTimerFinish(true)
                                }
                            }
                        }else{
                            toast("至少要有一个参会人员")
                        }
                    }

                }
                else -> {}
            }
        }


        // Requests the member list; the capture button is wired next, so a tap can start
        // verification independently of that request.
        mPresenter.meetingMembers()
        loading_button.setClickListener {
            mPresenter.verityFace(mFaceCheck)
        }
        registerReceiver()
    }

    override fun provideRecognizeStatus(status: String) {
        runOnUiThread {
            verify_hint_tv.text = status
            // Relabels the card at the presenter's current index, so that index must lie within
            // the adapter data when this runs.
            mPresenter.provideCurrentIndex().let {
                mAdapter.data[it].title = status
                mAdapter.setCurrentIndex(it)
                mAdapter.notifyItemChanged(it)
            }
        }
    }

    @Suppress("UNNECESSARY_SAFE_CALL")
    override fun loadMeetingAvatar() {
        val memberID= mutableListOf<String> ()
        val memberUrl= mutableListOf<String> ()
        mFaceList.clear()
        mPresenter.mMeetingMembers.forEach {
            // A null avatar gives an empty url, which aborts the load below.
            val url = if (it.avatarurl == null) "" else it.avatarurl+"?token="+ Constants.IMAGE_TOKEN
            memberID.add(it.id.toString())
            memberUrl.add(url)
            mFaceList.add(FaceBean().apply {
                isApply = false
                title = it.name?:""
                name = it.name?:""
                familyId = it.id?:""
                this.url = url
                id = it.avatarurl?:""
                ignore = false
            })
            // One empty url finishes the activity at once, so later members are never added and
            // registerPic and initCurrentData are not called.
            if (url.isEmpty()){
                MyToastUtil.show("会见成员头像获取失败")
                Apm.remitError("FaceRetrievalOnlineActivity url.isEmpty","faceOnlineEvent",1)
                //有一个人的图片地址是空的，在这个地方需要返回失败
                finish()
                return
            }
        }
        //设置初始化Index，也就是第一个视图首先显示出来
        mAdapter.setCurrentIndex(0)
        // The grid gets the list only after every url passed the check, with index 0 marked as
        // current.
        mAdapter.setNewInstance(mFaceList)
        mPresenter.registerPic(memberID, memberUrl)
        mPresenter.initCurrentData()
    }

    override fun getDataList(): List<FaceBean> = mAdapter.data

    override fun setIgnoreEnable(enable: Boolean) {
        if (enable){
            // Re-enabling waits 800 ms, which blocks a tap that lands just as recognition moves
            // on. onDestroy drops any pending re-enable.
            mHandler.postDelayed({
                mIgnoreBtnEnable = enable
            }, 800)
        }else{
            mIgnoreBtnEnable = enable
        }

    }

    override fun setCaptureEnable(enable: Boolean) {
        loading_button.setLoading(!enable)
    }

    override fun textureView(): TextureView =  texture_view

    /**
     * 提交会见人员认证信息成功
     */
    override fun recognizedTimerFinish(result: Boolean) {
        // Only members not ignored appear in the returned id list.
        val faceIdList = mFaceList.filter { !it.ignore }.map {
            val lastIndexOf = it.url.lastIndexOf("/")
            it.id.substring(lastIndexOf+1)
        }
        mPresenter.mRecognizedDialog?.dismiss()
        // Sends the ignored ids even when the list is empty.
        rongManager.sendCustomList(-210,mIgnoreIdList)
        val intent = Intent()
        // The caller started this with startActivityForResult and reads confidence_result and
        // check_id_list from the returned intent.
        intent.putExtra("confidence_result",result)
        intent.putStringArrayListExtra("check_id_list", ArrayList(faceIdList))
        setResult(Activity.RESULT_OK,intent)
        finish()
    }

    /**
     * 刷新视图显示
     */
    override fun notifyAdapter(index: Int,status: String) {
        mAdapter.data[index].title = status
        mAdapter.setCurrentIndex(index)
        mAdapter.notifyItemChanged(index)
        verify_name_tv.text = mAdapter.data[index].title
    }

    override fun renderSuccess(number: Int) {
        mSucFaceList.add(number)
        mAdapter.data[number].showConfirm = true
        mAdapter.data[number].faceSuc = true
        mAdapter.notifyItemChanged(number)
    }

    override fun radarScaning(start: Boolean) {
        // The set is built lazily on the first call and reused afterwards, so start and end toggle
        // one shared animation.
        mAnimatorSet?.run {
            if (start) start() else end()
        }?: run {
            val scan = ObjectAnimator.ofFloat(scan_line_iv, "alpha", 1f, 0f).apply {
                repeatCount = ObjectAnimator.INFINITE
                repeatMode = ObjectAnimator.RESTART
            }
            // Each pass fades the line from opaque to clear while moving it 200 dp down. Both
            // animators repeat forever and share the set's 2000 ms linear timing.
            val translationY = ObjectAnimator.ofFloat(scan_line_iv, "translationY", 0f, 200f.dp2px()).apply {
                repeatCount = ObjectAnimator.INFINITE
                repeatMode = ObjectAnimator.RESTART
            }
            mAnimatorSet = AnimatorSet().apply {
                duration = 2000
                interpolator = LinearInterpolator()
                playTogether(scan, translationY)
            }
            if (start) mAnimatorSet?.start() else mAnimatorSet?.end()
        }
    }


    override fun onPause() {
        mPresenter.pause()
        super.onPause()
    }

    override fun onResume() {
        mPresenter.resume()
        super.onResume()
    }

    override fun onDestroy() {
        // Clearing the handler first stops a delayed ignore re-enable from running after teardown.
        mHandler.removeCallbacksAndMessages(null)
        // Pairs with registerReceiver in initView.
        unregisterReceiver(mBroadcastReceiver)
        mPresenter.release()
        mAnimatorSet?.cancel()
        super.onDestroy()
    }

    override fun showCameraProgress(show: Boolean) {
        progressBar.visibility = if(show) View.VISIBLE else View.GONE
    }

    override fun setData(data: Any) {
    }

    private var mAnimatorSet: AnimatorSet? = null

    private fun registerReceiver() {
        val intentFilter = IntentFilter()
        intentFilter.addAction(Constants.ZIJING_ACTION)
        registerReceiver(mBroadcastReceiver, intentFilter)
    }

    /**
     * Finishes this screen as soon as the registered action is broadcast, wherever verification
     * stands.
     */
    private val mBroadcastReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            when (intent.action) {
                Constants.ZIJING_ACTION -> finish()
            }
        }
    }

    companion object {
        /**
         * Always opened for a result, so the caller's onActivityResult receives the RESULT_OK
         * intent built in recognizedTimerFinish.
         */
        fun start(ctx: Activity, requestCode: Int) {
            ctx.startActivityForResult(Intent(ctx, FaceDoctorActivity::class.java), requestCode)
        }
    }
}
