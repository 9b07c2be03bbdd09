/*
 * Runs face verification for a list of meeting members and returns the outcome to the caller
 * through an activity result. The presenter parses the avatar JSON passed at launch and calls back
 * into loadMeetingAvatar, which fills the grid adapter and registers the avatars. While
 * recognition runs, the presenter drives the screen through the IFaceView callbacks (status text,
 * per-row updates, successes, the scan animation and the skip-button lock). The user can skip
 * members from the grid, and recognizedTimerFinish reports the skipped family ids, clears their
 * face features and finishes. Lifecycle events are forwarded to the presenter so the camera work
 * can pause, resume and release.
 */
package com.wellenor.prison.ui.activity

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Intent
import android.os.Handler
import android.view.TextureView
import android.view.WindowManager
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.LogUtils
import com.gk.lib.face.utils.face.FaceServer
import com.wellenor.prison.R
import com.wellenor.prison.base.BaseActivity
import com.wellenor.prison.base.PrisonReleaseApplication
import com.wellenor.prison.base.RongManager
import com.wellenor.prison.bean.info.FaceBean
import com.wellenor.prison.constant.Constants
import com.wellenor.prison.di.module.ApiModule
import com.wellenor.prison.extension.dp2px
import com.wellenor.prison.extension.toast
import com.wellenor.prison.mvp.contract.IFaceView
import com.wellenor.prison.mvp.presenter.FaceRetrievalPresenter
import com.wellenor.prison.ui.adapter.FaceAdapter
import javax.inject.Inject

class FaceRetrievalActivity : BaseActivity(), IFaceView {
    companion object {

        private const val ANIM_DURATION = 2000L
        /**
         * Key of the boolean extra in the result intent; the result code itself is always
         * RESULT_OK.
         */
        const val CONFIDENCE_RESULT = "confidence_result"
        private const val AVATAR_KEY = "avator"
        /**
         * 不显示人脸比对结果dialog
         */
        const val DONT_SHOW_DIALOG_RESULT_CODE = 1010
        private const val CLEAR_FACE = "clear_face"
        private const val IS_APPLY = "is_apply"

        /**
         * @param gson 头像json
         * @param clearFace 结束时是否清空avator
         * @param isApply 是否有申请
         */
        fun start(ctx: Activity, requestCode: Int, gson: String = "",
                  clearFace: Boolean = true, isApply: Boolean = true) {
            // The avatar JSON is later handed to the presenter's meetingMembers; clearFace decides
            // whether onDestroy asks the presenter to clear the registered faces.
            val intent = Intent(ctx, FaceRetrievalActivity::class.java)
            intent.putExtra(AVATAR_KEY, gson)
            intent.putExtra(CLEAR_FACE, clearFace)
            intent.putExtra(IS_APPLY, isApply)
            ctx.startActivityForResult(intent, requestCode)
        }
    }

    @Inject
    lateinit var mPresenter: FaceRetrievalPresenter
    @Inject
    lateinit var rongManager: RongManager
    private lateinit var mAdapter: FaceAdapter
    private var mAnimatorSet: AnimatorSet? = null
    private var mShouldClearFace = true
    private var mIsApply = true
    private var mFaceList: MutableList<FaceBean> = mutableListOf()
    /**
     * Adapter positions of members who passed; skipping can only end the session early once this
     * list is non-empty.
     */
    private var mSucFaceList: MutableList<Int> = mutableListOf()
    /**
     * Family ids the user chose to skip; sent out and cleared from the face store when the session
     * finishes.
     */
    private var mIgnoreIdList: MutableList<String> = mutableListOf()

    /** 控制跳过按钮是否可点击 */
    private var mIgnoreBtnEnable = true
    /**
     * Used only to delay re-enabling the skip button; pending callbacks are removed in onDestroy.
     */
    private lateinit var mHandler: Handler

    override fun setData(data: Any) {}

    /**
     * Injects mPresenter and rongManager, so this must run before initView touches either of them.
     */
    override fun setupComponent() {
        PrisonReleaseApplication.instance.baseComponent
                .plus(ApiModule(this)).inject(this)
    }

    override fun initView() {
        mHandler = Handler()
        // Lets the screen show over the lock screen, turn on and stay on while the camera is
        // verifying faces.
        window.addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD or
                // 解开设备加密锁
                WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED or
                // 点亮屏幕
                WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON or
                // 保持屏幕常亮
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        setContentView(R.layout.activity_face_retrieval)
        findViewById<RelativeLayout>(R.id.rl_toolbar_back).setOnClickListener {
            // 点击返回
            close()
        }
        findViewById<TextView>(R.id.tv_main_title).text = getString(R.string.meeting_face_verify)
        findViewById<ImageView>(R.id.iv_toolbar_back).setImageResource(R.mipmap.icon_return_gray)
        val avatarJson = intent.getStringExtra(AVATAR_KEY)
        mShouldClearFace = intent.getBooleanExtra(CLEAR_FACE, true)
        mIsApply = intent.getBooleanExtra(IS_APPLY, true)
        mAdapter = FaceAdapter()
        findViewById<RecyclerView>(R.id.recycler_view).layoutManager = GridLayoutManager(this, 3)
        findViewById<RecyclerView>(R.id.recycler_view).adapter = mAdapter
        mAdapter.addChildClickViewIds(R.id.tv_select)
        // Skip handler: marks a member as ignored, and if that member was the one being compared,
        // moves recognition to the next pending member.
        mAdapter.setOnItemChildClickListener { adapter, view, index ->
            if (view.id == R.id.tv_select) {
                // 判断是否可点击, 防止多次点击
                if (!mIgnoreBtnEnable) return@setOnItemChildClickListener
                val dataList = mAdapter.data
                val bean = dataList[index]
                // 判断点击item是否已经被置灰
                if (bean.ignore) return@setOnItemChildClickListener
                // 判断跳过后是否还有参会人员
                if (mIgnoreIdList.size >= dataList.size - 1) {
                    // 提示>>>至少要有一个参会人员
                    toast("至少要有一个参会人员")
                    return@setOnItemChildClickListener
                }
                bean.ignore = true
                // Replaces any status text in the row with the plain name.
                bean.title = bean.name
                // 添加不需要人脸比对的家属id
                mIgnoreIdList.add(bean.familyId)
                // 更新界面状态
                mAdapter.notifyItemChanged(index)
                // 如果跳过的是当前正在比对的家属
                if (mPresenter.provideCurrentIndex() == index) {
                    // 寻找下一个还未比对的人员, 进行比对
                    var flag = false
                    // The loop keeps running after a match, but flag makes recognizeNext fire only
                    // for the first row that is neither skipped nor passed, e.g. row 0 skipped and
                    // row 1 passed gives recognizeNext(2).
                    dataList.forEachIndexed { i, faceBean ->
                        if (!faceBean.ignore && !faceBean.faceSuc && !flag) {
                            flag = true
                            mPresenter.recognizeNext(i)
                        }
                    }
                    // 如果剩余的家属都已比对完成, 结束比对并返回结果
                    if (!flag && mSucFaceList.size > 0)
                        recognizedTimerFinish(true)
                }
            }
        }
        mPresenter.meetingMembers(avatarJson)
    }

    override fun provideRecognizeStatus(status: String) {
        // Posts to the UI thread so the presenter may call this from any thread; the status goes
        // to the hint and to the current row.
        runOnUiThread {
            findViewById<TextView>(R.id.verify_hint_tv).text = status
            // 更新状态显示
            val index = mPresenter.provideCurrentIndex()
            mAdapter.data[index].title = status
            mAdapter.setCurrentIndex(index)
            mAdapter.notifyItemChanged(index)
        }
    }

    /**
     * Rebuilds the face list from the presenter's members; familyIds and avatarList are filled in
     * the same order as the adapter rows.
     */
    override fun loadMeetingAvatar() {
        val familyIds = mutableListOf<String>()
        val avatarList = mutableListOf<String>()
        mFaceList.clear()
        val members = mPresenter.mMeetingMembers
        // With no members the grid stays empty and nothing is registered, yet initCurrentData
        // still runs.
        if (members != null) {
            members.forEach {
                it?.let {
                    // Adds the image token to the avatar URL; a missing URL becomes an empty
                    // string.
                    val avatarUrl = it.familyAvatarUrl?.let { url -> url + "?token=" + Constants.IMAGE_TOKEN } ?: ""
                    familyIds.add(it.familyId.toString())
                    avatarList.add(avatarUrl)
                    val faceBean = FaceBean()
                    faceBean.isApply = mIsApply
                    faceBean.title = it.familyName ?: ""
                    faceBean.name = it.familyName ?: ""
                    faceBean.familyId = it.familyId?.toString() ?: ""
                    faceBean.url = avatarUrl
                    faceBean.ignore = false
                    mFaceList.add(faceBean)
                }
            }
            mAdapter.setCurrentIndex(0)
            mAdapter.setNewInstance(mFaceList)
            mPresenter.registerPic(familyIds, avatarList)
        }
        mPresenter.initCurrentData()
    }

    override fun getDataList(): List<FaceBean> = mAdapter.data

    /**
     * Locking takes effect at once, while unlocking waits 800 ms so quick repeated taps can't skip
     * several members.
     */
    override fun setIgnoreEnable(enable: Boolean) {
        if (enable)
            mHandler.postDelayed({ mIgnoreBtnEnable = enable }, 800)
        else mIgnoreBtnEnable = enable
    }

    override fun textureView(): TextureView = findViewById(R.id.texture_view)

    /**
     * Ends the session: dismisses the presenter's dialog, sends the skipped ids with code -210,
     * clears those ids' features, then finishes with RESULT_OK and the boolean.
     */
    override fun recognizedTimerFinish(result: Boolean) {
        mPresenter.mRecognizedDialog?.dismiss()
        // 发送跳过人脸比对的家属id
        rongManager.sendCustomList(-210, mIgnoreIdList)
        // 清除特征值
        val clearFaces = FaceServer.getInstance().clearFaces(this, mIgnoreIdList)
        // Logs the value returned by clearFaces.
        LogUtils.d("FaceNumbers", "recognizedTimerFinish = $clearFaces")
        // 返回结果走的是startActivityForResult.
        val intent = Intent()
        if (result) {
            intent.putExtra(CONFIDENCE_RESULT, true)
            this.setResult(Activity.RESULT_OK, intent)
        } else {
            intent.putExtra(CONFIDENCE_RESULT, false)
            this.setResult(Activity.RESULT_OK, intent)
        }
        finish()
    }

    /**
     * Besides the row, the name label shows the row's new title, which is the status just set.
     */
    override fun notifyAdapter(index: Int, status: String) {
        // 更新当前recyclerView里的人脸状态
        mAdapter.data[index].title = status
        mAdapter.setCurrentIndex(index)
        mAdapter.notifyItemChanged(index)
        findViewById<TextView>(R.id.verify_name_tv).text = mAdapter.data[index].title
    }

    /**
     * number is an adapter position; the row gets a confirmation mark and counts as passed in the
     * skip logic.
     */
    override fun renderSuccess(number: Int) {
        // 记录比对成功的人脸位置
        mSucFaceList.add(number)
        // 人脸验证通过
        mAdapter.data[number].showConfirm = true
        mAdapter.data[number].faceSuc = true
        mAdapter.notifyItemChanged(number)
    }

    /**
     * The animator set is built once, on the first call, then reused.
     */
    override fun radarScaning(start: Boolean) {
        if (mAnimatorSet == null) {
            val alphaAnimator = ObjectAnimator.ofFloat(findViewById<ImageView>(R.id.scan_line_iv), "alpha", 1F, 0F)
            alphaAnimator.repeatCount = ValueAnimator.INFINITE
            alphaAnimator.repeatMode = ValueAnimator.RESTART
            // The scan line fades from 1 to 0 while moving down 200 dp, both over 2 seconds,
            // linear, and repeating without end until stopped.
            val transitionAnimator = ObjectAnimator.ofFloat(findViewById<ImageView>(R.id.scan_line_iv), "translationY", 0F, dp2px(200F))
            transitionAnimator.repeatCount = ValueAnimator.INFINITE
            transitionAnimator.repeatMode = ValueAnimator.RESTART
            mAnimatorSet = AnimatorSet()
            mAnimatorSet?.duration = ANIM_DURATION
            mAnimatorSet?.interpolator = LinearInterpolator()
            mAnimatorSet?.playTogether(alphaAnimator, transitionAnimator)
        }

        if (start) {
            mAnimatorSet?.start()
        } else {
            // end() stops the repeating animators on a stop request.
            mAnimatorSet?.end()
        }
    }

    override fun onPause() {
        // The presenter pauses before the framework pause.
        mPresenter.pause()
        super.onPause()
    }

    override fun onResume() {
        mPresenter.resume()
        super.onResume()
    }

    override fun onDestroy() {
        // Drops any pending skip-button unlock so it can't run after destroy, then releases the
        // presenter, clearing faces if requested.
        mHandler.removeCallbacksAndMessages(null)
        mPresenter.release(mShouldClearFace)
        mAnimatorSet?.cancel()
        super.onDestroy()
    }
}
