/*
 * Runs face verification for the members of a meeting. The avatar payload from the launching
 * intent goes to the presenter, and loadMeetingAvatar turns the loaded members into one grid cell
 * each. The presenter then drives recognition on the camera texture view and calls back here to
 * update cell titles, hint texts, the scan animation and the capture button. Users may mark
 * members as ignored, which moves recognition past them, but at least one member must stay. When
 * recognition finishes, the ignored ids go out through rongManager and the kept ids come back to
 * the caller as the activity result.
 */
package com.wellenor.prison.ui.activity

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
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
import com.wellenor.prison.mvp.presenter.FaceRetrievalOnlinePresenter
import com.wellenor.prison.ui.adapter.FaceAdapter
import com.wellenor.prison.ui.wedgit.LoadingButton
import com.dorvarex.lib.apm.core.Apm
import com.dorvarex.lib.config.platform.utils.MmkvUtil
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import kotlinx.android.synthetic.main.activity_face_retrieval_online.*

import javax.inject.Inject

class FaceRetrievalOnlineActivity : BaseActivity(),IFaceOnlineView {
    companion object{
        private const val IS_APPLY = "is_apply"
        private const val AVATAR_KEY = "avator"
        /**
         * Result keys for the caller. CHECK_ID_LIST carries the kept members' ids and
         * CONFIDENCE_RESULT the finish flag.
         */
        const val DONT_SHOW_DIALOG_RESULT_CODE = 1010
        const val CHECK_ID_LIST = "check_id_list"
        /**
         * Length in milliseconds of one scan-line sweep in radarScaning.
         */
        const val ANIM_DURATION = 2000L
        private const val CLEAR_FACE = "clear_face"
        const val CONFIDENCE_RESULT = "confidence_result"
        /**
         * Opens the screen for a result. gson is passed unchanged to the presenter's
         * meetingMembers. Both flags default to true, the same defaults that initView uses when
         * reading them back.
         */
        fun start(ctx: Activity, requestCode:Int, gson: String="",clearFace:Boolean=true,isApply:Boolean=true){
            val intent = Intent(ctx, FaceRetrievalOnlineActivity::class.java)
            intent.putExtra(AVATAR_KEY, gson)
            intent.putExtra(CLEAR_FACE, clearFace)
            intent.putExtra(IS_APPLY, isApply)
            ctx.startActivityForResult(intent, requestCode)
        }
    }
    /**
     * Read from MMKV in initView, defaulting to 0, and passed to verityFace on every button click.
     */
    private var mFaceCheck = 0
    @Inject lateinit var mPresenter: FaceRetrievalOnlinePresenter
    @Inject lateinit var rongManager: RongManager
    private lateinit var mAdapter: FaceAdapter
    private lateinit var mHandler : Handler
    private var mAnimatorSet : AnimatorSet? = null
    private var mShouldClearFace = true
    private var mIsApply = true
    /**
     * The list behind the adapter. mSucFaceList holds the positions of recognized cells, and
     * mIgnoreIdList holds the familyIds of ignored members.
     */
    private var mFaceList : MutableList<FaceBean> = mutableListOf()
    private var mSucFaceList : MutableList<Int> = mutableListOf()
    private var mIgnoreIdList : MutableList<String> = mutableListOf()
    override fun setupComponent() {
        PrisonReleaseApplication.instance.baseComponent
                .plus(ApiModule(this)).inject(this)
    }

    /**
     * Registered at the end of initView and unregistered in onDestroy.
     */
    private fun registerReceiver(){
        val mIntentFilter = IntentFilter()
        mIntentFilter.addAction(Constants.ZIJING_ACTION)
        registerReceiver(mBroadcastReceiver, mIntentFilter)
    }

    override fun setData(data: Any) {
    }

    override fun getDataList(): List<FaceBean> {
        return mAdapter.data
    }

    override fun showCameraProgress(boolean: Boolean) {
        progressBar.visibility = if(boolean) View.VISIBLE else View.GONE
    }

    /**
     * Here number is an adapter position. Recording it in mSucFaceList is what lets the ignore
     * handler finish with a result once nobody is left to recognize.
     */
    override fun renderSuccess(number: Int) {
        mSucFaceList.add(number)
        mAdapter.data[number].showConfirm = true
        mAdapter.data[number].faceSuc = true
        mAdapter.notifyItemChanged(number)
    }

    /**
     * The animator set is built lazily once and reused on later calls. Both animators repeat
     * forever, so the line fades from 1 to 0 while it slides down 200dp over 2000 ms, then jumps
     * back to the top.
     */
    override fun radarScaning(start: Boolean) {
        if (mAnimatorSet == null) {
            val alpha = ObjectAnimator.ofFloat(scan_line_iv, "alpha", 1f, 0f)
            alpha.setRepeatCount(ValueAnimator.INFINITE)
            alpha.setRepeatMode(ValueAnimator.RESTART)
            val translate = ObjectAnimator.ofFloat(scan_line_iv, "translationY", 0f, 200f.dp2px())
            translate.setRepeatCount(ValueAnimator.INFINITE)
            translate.setRepeatMode(ValueAnimator.RESTART)
            mAnimatorSet = AnimatorSet()
            mAnimatorSet?.setDuration(ANIM_DURATION)
            mAnimatorSet?.setInterpolator(LinearInterpolator())
            mAnimatorSet?.playTogether(alpha, translate)
        }
        if (start) {
            mAnimatorSet?.start()
        } else {
            mAnimatorSet?.end()
        }
    }

    override fun initView() {
        mFaceCheck = MmkvUtil.getInt("gkfwtc_prison","jail_face_living",0)
        mHandler = Handler()
        //保持屏幕常亮，锁屏时也显示并点亮屏幕、解除键盘锁
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                or WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                or WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                or WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD)
        // The layout is set after the window flags, and all synthetic view access below depends on
        // it.
        setContentView(R.layout.activity_face_retrieval_online)
        rl_toolbar_back.setOnClickListener{close()}
        tv_main_title.text = getString(R.string.meeting_face_verify)
        iv_toolbar_back.setImageResource(R.mipmap.icon_return_gray)
        val avatar = intent.getStringExtra(AVATAR_KEY)
        mShouldClearFace = intent.getBooleanExtra(CLEAR_FACE, true)
        mIsApply = intent.getBooleanExtra(IS_APPLY, true)
        mAdapter = FaceAdapter()
        recycler_view.layoutManager = GridLayoutManager(this, 3)
        recycler_view.adapter = mAdapter
        //绑定被点击的view
        mAdapter.addChildClickViewIds(R.id.tv_select)
        mAdapter.setOnItemChildClickListener { adapter, view, position ->
            if (view.id == R.id.tv_select) {
                // Taps are dropped while setIgnoreEnable has the button disabled.
                if (!mIgnoreBtnEnable){
                    return@setOnItemChildClickListener
                }
                val faceBeans = mAdapter.data
                val item = faceBeans[position]
                // Taps on a member who is already ignored do nothing, so an ignore cannot be
                // undone here.
                if (!item.ignore){
                    // With 3 members and 2 already ignored, 2 >= 3 - 1 is true, so the tap is
                    // refused and one member stays.
                    if (mIgnoreIdList.size >= faceBeans.size - 1){
                        toast("至少要有一个参会人员")
                        return@setOnItemChildClickListener
                    }
                    item.ignore = true
                    // Resetting the title to the plain name replaces any recognition status shown
                    // in the cell.
                    item.title = item.name
                    mIgnoreIdList.add(item.familyId)
                    mAdapter.notifyItemChanged(position)
                    //如果是当前识别的人点击忽略，下一个
                    if (mPresenter.provideCurrentIndex() == position){
                        // recognizeNext is called only for the first member who is neither ignored
                        // nor recognized. For example, with cells [recognized, now ignored,
                        // pending] it gets index 2.
                        var empty = true
                        faceBeans.forEachIndexed{ index, itemFaceBean ->
                            if (!itemFaceBean.ignore && !itemFaceBean.faceSuc){
                                if (empty){
                                    mPresenter.recognizeNext(index)
                                }
                                empty = false
                            }
                        }
                        //都识别完成了
                        if (empty && mSucFaceList.size > 0){
                            // This runs only when at least one member was recognized. If none
                            // were, nothing happens here.
                            recognizedTimerFinish(true)
                        }
                    }
                }
            }
        }
        // A missing extra is sent on as an empty string.
        mPresenter.meetingMembers(avatar ?: "")
        loading_button.setClickListener {
            mPresenter.verityFace(mFaceCheck)
        }
        registerReceiver()
    }

    override fun provideRecognizeStatus(status: String) {
        // The update is posted to the UI thread, so this callback may arrive from another thread.
        // The status goes to both the hint text and the current cell's title.
        runOnUiThread{
            verify_hint_tv.text = status
            val currentIndex = mPresenter.provideCurrentIndex()
            mAdapter.data[currentIndex].title = status
            mAdapter.setCurrentIndex(currentIndex)
            mAdapter.notifyItemChanged(currentIndex)
        }
    }

    /**
     * Builds the id list and the avatar URL list side by side, with the image token appended to
     * each URL. Null members are skipped.
     */
    override fun loadMeetingAvatar() {
        val familyIdList : MutableList<String> = mutableListOf()
        val avatarList : MutableList<String> = mutableListOf()
        mFaceList.clear()
        val members = mPresenter.mMeetingMembers
        if (members != null) {
            members.forEach{ face ->
                if (face == null)
                    return@forEach
                val url = if (face?.familyAvatarUrl == null) "" else (face?.familyAvatarUrl +
                        "?token=${Constants.IMAGE_TOKEN}")
                familyIdList.add(face.familyId.toString())
                avatarList.add(url)
                val faceBean = FaceBean()
                faceBean.isApply = mIsApply
                faceBean.title = face?.familyName ?: ""
                faceBean.name = face?.familyName ?: ""
                faceBean.familyId = face?.familyId?.toString() ?: ""
                faceBean.url = url
                faceBean.id = face?.familyAvatarUrl ?: ""
                faceBean.ignore = false
                mFaceList.add(faceBean)
                // A member without an avatar address ends the screen with a toast and an Apm
                // report. The early return skips setNewInstance, registerPic and initCurrentData.
                if (url?.isEmpty()!!){
                    MyToastUtil.show("会见成员头像获取失败")
                    Apm.remitError("FaceRetrievalOnlineActivity url.isEmpty", "faceOnlineEvent", 1)
                    finish()
                    return
                }
            }
            mAdapter.setCurrentIndex(0)
            mAdapter.setNewInstance(mFaceList)

            // Index i in both lists matches adapter position i.
            mPresenter.registerPic(familyIdList, avatarList)
        }

        // This call also runs when the member list is null.
        mPresenter.initCurrentData()
    }

    private var mIgnoreBtnEnable = true

    /**
     * Enabling waits 800 ms, while disabling takes effect at once. onDestroy removes a pending
     * enable.
     */
    override fun setIgnoreEnable(bool: Boolean) {
        if (bool){
            mHandler.postDelayed({
                mIgnoreBtnEnable = bool
            }, 800)
        }else{
            mIgnoreBtnEnable = bool
        }
    }

    override fun setCaptureEnable(bool: Boolean) {
        // The button shows its loading state whenever capture is disabled.
        loading_button.loading = !bool
    }

    override fun textureView(): TextureView {
        return texture_view
    }

    /**
     * Each kept member's id is the avatar address cut after the last "/" position found in its
     * url.
     */
    override fun recognizedTimerFinish(result:Boolean) {
        val familyIds = mFaceList.filter { !it.ignore }.map { bean ->
            val lastIndexOf = bean.url.lastIndexOf("/")
            bean.id.substring(lastIndexOf + 1)
        }
        mPresenter.mRecognizedDialog?.dismiss()
        // The ignored familyIds are sent before the result is set and the screen closes.
        rongManager.sendCustomList(-210, mIgnoreIdList)
        val intent = Intent()
        intent.putExtra(CONFIDENCE_RESULT, result)
        intent.putStringArrayListExtra(CHECK_ID_LIST, ArrayList(familyIds))
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    /**
     * Views are touched directly, so callers must already be on the main thread.
     */
    override fun notifyAdapter(index: Int, status: String) {
        mAdapter.data[index].title = status
        mAdapter.setCurrentIndex(index)
        mAdapter.notifyItemChanged(index)
        verify_name_tv.text = mAdapter.data[index].title
    }

    override fun onPause() {
        // The presenter is paused before the superclass handles pause, and in onResume it is
        // resumed before the superclass.
        mPresenter.pause()
        super.onPause()
    }

    override fun onResume() {
        mPresenter.resume()
        super.onResume()
    }

    private val mBroadcastReceiver = object:BroadcastReceiver(){
        override fun onReceive(context: Context, intent: Intent) {
            // Any broadcast with this action closes the screen without setting a result.
            if (Constants.ZIJING_ACTION == intent.action){
                finish()
            }
        }

    }

    override fun onDestroy() {
        // Drops a pending ignore-enable post so it cannot run after destruction.
        mHandler.removeCallbacksAndMessages(null)

        unregisterReceiver(mBroadcastReceiver)
        mPresenter.release()
        if (mAnimatorSet != null){
            // cancel stops the infinitely repeating scan animation.
            mAnimatorSet?.cancel()
        }
        super.onDestroy()
    }
}
