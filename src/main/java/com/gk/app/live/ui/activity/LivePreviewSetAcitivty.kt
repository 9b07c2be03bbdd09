/*
 * Shows a preview before a live broadcast and then starts it. When liveWay is 2 it plays the
 * stream at pushStreamPath through LivePlayerController; otherwise it runs a front-camera
 * AlivcLivePusher preview on the same SurfaceView. getBundleExtras and onActivityResult copy a
 * LiveSettingBean into flat fields (isTrailer, liveStatus, id, pushStreamPath, liveWay,
 * livePassword), which initData and the click handlers then read, so the bundle must be parsed
 * before initData for those values to apply. The start button requests permissions and calls the
 * presenter's start. A success callback with flag 2 releases the player and pusher through close,
 * marks the bean as streaming and routes to the push or meeting screen. Player callbacks set
 * onPlay, which gates starting on the player path and toggles the stream error dialog.
 */
package com.gk.app.live.ui.activity

import android.Manifest
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Surface
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import cn.rongcloud.rce.lib.CacheTask
import cn.rongcloud.rce.lib.LiveSettingBean

import com.alivc.live.pusher.AlivcAudioAACProfileEnum
import com.alivc.live.pusher.AlivcFpsEnum
import com.alivc.live.pusher.AlivcLivePushCameraTypeEnum
import com.alivc.live.pusher.AlivcLivePushConfig
import com.alivc.live.pusher.AlivcLivePusher
import com.alivc.live.pusher.AlivcPreviewDisplayMode
import com.alivc.live.pusher.AlivcPreviewOrientationEnum
import com.alivc.live.pusher.AlivcResolutionEnum
import com.alivc.live.pusher.SurfaceStatus
import com.aliyun.liveplayer.define.ErrorInfo
import com.gk.app.live.R
import com.gk.app.live.mvp.contract.LivePreviewSetContract
import com.gk.app.live.mvp.presenter.LivePreviewSetPresenter
import com.gk.app.live.ui.widget.player.LivePlayerController
import com.dorvarex.lib.config.platform.mvp.BaseMvpActivity
import com.dorvarex.lib.config.platform.utils.MmkvUtil
import com.dorvarex.lib.config.platform.utils.checkAndRequestPermission
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.config.platform.utils.SkipRouterUtil
import com.dorvarex.lib.sdk.ktext.click

/**
 * Acts as the presenter's view, whose success callback drives navigation, and as the player state
 * listener, whose onPlay and onPlayError calls update the onPlay flag and both dialogs.
 */
class LivePreviewSetAcitivty : BaseMvpActivity<LivePreviewSetContract.ILivePreviewSetView, LivePreviewSetPresenter>(), LivePreviewSetContract.ILivePreviewSetView, LivePlayerController.IPlayerStateListener {
    override fun getContentLayoutId(): Int = R.layout.live_activity_previewset

    override fun showCommonTitleLayout(): Boolean {
        return false
    }

    override fun getTitleId(): Int {
        return 0
    }

    /**
     * Runs before the content view is added, which requestWindowFeature requires. The screen is
     * kept on and made fullscreen, and setOrientation locks the activity to portrait because
     * mOrientation holds the portrait ordinal.
     */
    override fun initBeforeAddContent(): Boolean {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        setOrientation(mOrientation)
        return super.initBeforeAddContent()
    }

    override fun initView() {

    }

    /**
     * Builds, but does not show, a loading dialog that fills the screen width. A null or empty msg
     * keeps the layout's own text. The dialog can be cancelled with back but not by touching
     * outside it.
     */
    fun createLoadingDialog(context: Context, msg: String?): Dialog {
        // 首先得到整个View
        val view: View =
            LayoutInflater.from(context).inflate(com.dorvarex.lib.config.platform.R.layout.common_loading_dialog_white, null)
        // 获取布局
        val tipTextView: TextView = view.findViewById(com.dorvarex.lib.config.platform.R.id.tipTextView)
        // 提示文字
        if (msg != null && msg != "") {
            // 设置提示内容
            tipTextView.text = msg
        }
        // 创建自定义样式dialog
        val loadingDialog: Dialog =
            Dialog(context, com.dorvarex.lib.config.platform.R.style.common_loading_dialog_style)
        // 可用返回取消
        loadingDialog.setCancelable(true)
        // 不可触摸其他地方关闭dialog
        loadingDialog.setCanceledOnTouchOutside(false)
        // 设置布局
        loadingDialog.setContentView(view)
        // 宽度铺满屏幕
        val metrics = context.resources.displayMetrics
        val width = metrics.widthPixels
        // The window exists once setContentView has run; width is the display width in pixels at
        // build time, and height wraps the content.
        loadingDialog.window!!.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT)
        return loadingDialog
    }

    /**
     * Overrides isTrailer when it is non-zero; it comes from the launch bundle or from the
     * settings result.
     */
    var type = 0

    var bean: LiveSettingBean? = null
    /**
     * The extras bundle must be non-null. When a bean is present, its isTrailer and id must be
     * non-null as well, because they are unwrapped with !!.
     */
    override fun getBundleExtras(extras: Bundle?) {
        bean = extras!!.getSerializable("data") as LiveSettingBean?
        type = extras!!.getInt("type")
        if (bean != null) {
            isTrailer = bean!!.isTrailer!!
            liveStatus = bean!!.liveStatus
            id = bean!!.id!!
            pushStreamPath = bean!!.pushStreamPath.toString()
            liveWay = bean!!.liveWay
            livePassword = bean!!.livePassword.toString()

        }
        // A non-zero type wins over the bean. For example, type 1 with a bean isTrailer of 2
        // leaves isTrailer at 1, so the button reads 创建直播 and only closes the screen when clicked.
        if (type != 0) {
            isTrailer = type
        }
        return
    }

    /**
     * A value of 2 relabels the start button to 继续直播, overriding the isTrailer label.
     */
    var liveStatus = 0
    /**
     * Set only by the player callbacks. On the player path the start button calls the presenter
     * only while this is true.
     */
    var onPlay = false
    /**
     * Builds the loading dialog, reads user details from MMKV and CacheTask, wires the buttons,
     * and then starts either the player or the pusher preview, depending on liveWay.
     */
    override fun initData() {
        val context: Context = this
        loadingDialog = createLoadingDialog(context, "画面获取中，请稍候...")
        gkh = MmkvUtil.getString("gkfwtc", "user_gkh_number", "")
        phone =
            MmkvUtil.getString("gkfwtc", "user_phone_number", "")
        nickName =
            MmkvUtil.getString("gkfwtc", "user_nick_name", "")
        uid = CacheTask.getInstance().userId
        findViewById<LinearLayout>(R.id.change).click { switchCamera() }
        findViewById<TextView>(R.id.back_preview).click {
            close()
            finish()
        }
        findViewById<LinearLayout>(R.id.mh).click {
            MyToastUtil.show("暂不支持")
        }
        // Opens live settings with source 5 and request code 300. The result returns through
        // onActivityResult, which reloads the bean and restarts the preview.
        findViewById<ImageView>(R.id.iv_zbsz).click {
            val bundle = Bundle()
            bundle.putInt("live_set_source", 5)
            bundle.putString("live_set_id", id)
            SkipRouterUtil.skip("/live/set", bundle, this@LivePreviewSetAcitivty, 300)
        }
        // The label follows isTrailer first, then liveStatus 2 overrides it. For isTrailer 1 and
        // liveStatus 2 the button reads 继续直播, yet a click still takes the create branch.
        if (isTrailer == 2) {
            findViewById<TextView>(R.id.kszb).text = "开始直播"
        } else {
            findViewById<TextView>(R.id.kszb).text = "创建直播"
        }
        if (liveStatus == 2) {
            findViewById<TextView>(R.id.kszb).text = "继续直播"
        }
        //开始直播点击
        findViewById<TextView>(R.id.kszb).click {
            // Only isTrailer 2 reaches the presenter. Any other value shows a toast, releases
            // resources and closes the screen.
            if (isTrailer == 2) {
                // From Android 12 (API 31), BLUETOOTH_CONNECT is a runtime permission, so it is
                // added to the list. The action run after the grant is the same in both branches.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    checkAndRequestPermission(
                        this@LivePreviewSetAcitivty,
                        {
                            // On the player path, starting needs a stream that is playing.
                            // Otherwise the error dialog offers retry or settings. The presenter
                            // takes id as an Int, so id must be numeric.
                            if (liveWay == 2) {
                                if (onPlay)
                                    mPresenter.start(id.toInt())
                                else
                                    dialog(true)
                            } else mPresenter.start(id.toInt())

                        },
                        Manifest.permission.CAMERA, Manifest.permission.BLUETOOTH,
                        Manifest.permission.RECORD_AUDIO,
                        Manifest.permission.READ_PHONE_STATE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.BLUETOOTH_CONNECT
                    )
                } else {
                    checkAndRequestPermission(
                        this@LivePreviewSetAcitivty,
                        {
                            if (liveWay == 2) {
                                if (onPlay)
                                    mPresenter.start(id.toInt())
                                else
                                    dialog(true)
                            } else
                                mPresenter.start(id.toInt())

                        },
                        Manifest.permission.CAMERA,
                        Manifest.permission.BLUETOOTH,
                        Manifest.permission.RECORD_AUDIO,
                        Manifest.permission.READ_PHONE_STATE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE
                    )
                }

            } else {
                MyToastUtil.show("创建成功")
                close()
                finish()
            }
        }
        // On the player path the personal broadcast area is hidden, and the loading dialog stays
        // up until onPlay or onPlayError cancels it. Every other liveWay builds the camera pusher
        // instead.
        if (liveWay == 2) {
            mController = LivePlayerController(this@LivePreviewSetAcitivty, pushStreamPath)
            mController?.createAliLivePlayer(this, findViewById<SurfaceView>(R.id.surfaceView))
            mController?.start()
            findViewById<LinearLayout>(R.id.ll_grzb).visibility = View.GONE
            loadingDialog.show()
        } else initAlivcLivePushConfig()


    }

    var dialog: Dialog? = null
    /**
     * Builds the stream error dialog once and reuses it. Its buttons open settings with request
     * code 300, dismiss it, or retry by restarting the player and showing the loading dialog
     * again. Passing true shows the dialog when it is hidden; passing false dismisses it. Nothing
     * happens once the activity is finishing.
     */
    fun dialog(show: Boolean) {
        if (dialog == null) {
            val context: Context = this@LivePreviewSetAcitivty
            val inflater = LayoutInflater.from(context)
            val view = inflater.inflate(R.layout.live_dialog_streamerror, null)
            dialog = Dialog(context, com.dorvarex.lib.sdk.R.style.common_loading_dialog_style)
            view!!.findViewById<TextView>(R.id.cksz).click {
                val bundle = Bundle()
                bundle.putInt("live_set_source", 5)
                bundle.putString("live_set_id", id.toString())
                SkipRouterUtil.skip("/live/set", bundle, this@LivePreviewSetAcitivty, 300)
                dialog!!.dismiss()
            }
            view!!.findViewById<TextView>(R.id.qx).click {
                dialog!!.dismiss()
            }
            view!!.findViewById<TextView>(R.id.cs).click {
                mController?.start()
                loadingDialog.show()
                dialog!!.dismiss()
            }
            dialog!!.window!!.setGravity(Gravity.CENTER)
            dialog!!.setContentView(view!!)
            dialog!!.window!!.setLayout(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }
        //判断界面是否在销毁的过程中或者已经销毁
        if (!isFinishing) {
            if (show && !dialog!!.isShowing) {
                dialog!!.show()
            } else {
                dialog!!.dismiss()
            }
        }
    }

    var phone = ""
    var nickName = ""
    var uid = ""
    /**
     * Only 2 lets the start button go live; other values only create. Defaults to 2 until the
     * bundle or a settings result sets it.
     */
    var isTrailer = 2
    var gkh = ""
    override fun createPresenter(): LivePreviewSetPresenter {
        return LivePreviewSetPresenter()
    }


    val bundle = Bundle()
    var pushStreamPath = ""
    var id = "32"
    var livePassword = ""
    /**
     * 2 selects the player path. 1 sends the push screen on success, and any other value sends the
     * meeting screen. The default of 2 applies when no bean arrives.
     */
    var liveWay = 2
    var liveType = 2


    private var mAlivcLivePusher: AlivcLivePusher? = null
    private var mAlivcLivePushConfig: AlivcLivePushConfig? = null
    /**
     * Tracks the SurfaceView lifecycle. Only the first creation, from UNINITED, starts the pusher
     * preview.
     */
    private var mSurfaceStatus = SurfaceStatus.UNINITED
    private var videoThreadOn = false
    private var isPause = false


    // 1. 创建推流实例
    private fun initAlivcLivePushConfig() {
        // An existing config is reused, but every field below is set again on each call.
        if (mAlivcLivePushConfig == null) {
            mAlivcLivePushConfig = AlivcLivePushConfig()
        }
        AlivcLivePushConfig.setMediaProjectionPermissionResultData(null)
        mAlivcLivePushConfig?.previewDisplayMode = AlivcPreviewDisplayMode.ALIVC_LIVE_PUSHER_PREVIEW_ASPECT_FILL   ////预览显示模式
        mAlivcLivePushConfig?.fps = AlivcFpsEnum.FPS_25  //  帧率
        mAlivcLivePushConfig?.enableBitrateControl = true   //  开启码率控制
        mAlivcLivePushConfig?.previewOrientation =
            AlivcPreviewOrientationEnum.ORIENTATION_PORTRAIT
        mAlivcLivePushConfig?.audioProfile = AlivcAudioAACProfileEnum.AAC_LC
        mAlivcLivePushConfig
            ?.setCameraType(AlivcLivePushCameraTypeEnum.CAMERA_TYPE_FRONT)
        mAlivcLivePushConfig!!
            .setResolution(AlivcResolutionEnum.RESOLUTION_540P)
        //设置推流中音频的码率
        mAlivcLivePushConfig?.audioBitRate = 64000
        mAlivcLivePushConfig?.isAutoFocus = true
        // Created only when missing. onActivityResult also checks for null before calling here, so
        // only one pusher lives until close nulls it.
        if (mAlivcLivePusher == null) {
            mAlivcLivePusher = AlivcLivePusher();
        }
        // init must complete before the surface callback is added, because surfaceCreated starts
        // the preview on this pusher. If init throws, the activity finishes.
        try {
            mAlivcLivePusher!!.init(
                application,
                mAlivcLivePushConfig
            )
            findViewById<SurfaceView>(R.id.surfaceView).holder.addCallback(mCallback)
        } catch (e: Exception) {
            e.printStackTrace()
            // video pusher init failed
            finish()
        }
    }

    /**
     *   切换摄像头按钮点击事件
     */
    fun switchCamera() {
        // Failures are printed, including when no pusher exists on the player path, and the toast
        // is shown either way.
        try {
            mAlivcLivePusher!!.switchCamera()
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        MyToastUtil.show("已切换摄像头")
    }

    /**
     * Starts as the front camera id. On success it is replaced by the config's camera type and
     * passed to the push screen.
     */
    private var mCameraId = AlivcLivePushCameraTypeEnum.CAMERA_TYPE_FRONT.cameraId
    protected override fun onResume() {
        super.onResume()
        // Pusher path only: the pusher resumes and pauses with the activity, while the player is
        // left running across these callbacks.
        if (liveWay != 2) {
            if (mAlivcLivePusher != null) {
                try {
                    mAlivcLivePusher!!.resumeAsync()
                } catch (e: IllegalStateException) {
                    e.printStackTrace()
                } catch (e: IllegalArgumentException) {
                    e.printStackTrace()
                }
            }
        }
    }

    protected override fun onPause() {
        super.onPause()
        if (liveWay != 2) {
            if (mAlivcLivePusher != null) {
                try {
                    mAlivcLivePusher!!.pause()
                } catch (e: IllegalStateException) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Releases the pusher and player before the base teardown. The pusher part is skipped when an
     * earlier close has already nulled it.
     */
    protected override fun onDestroy() {
        close()
        super.onDestroy()
    }

    /**
     * Only flag 2, the start result, is handled. close runs first, so the camera pusher and the
     * player are released before the next screen opens. bean must be non-null here. liveWay 1 goes
     * to push_stream with the camera id; any other value goes to meeting.
     */
    override fun success(flag: Int, o: Any) {
        println("接口请求成功$o")
        //2 开始动作回调
        if (flag == 2) {
            if (liveWay == 1) {
                if (mAlivcLivePushConfig != null) {
                    try {
                        mCameraId = mAlivcLivePushConfig!!.cameraType
                    } catch (e: java.lang.Exception) {
                        e.printStackTrace()
                    }
                }
                close()
                val bundle = Bundle()
                bean!!.streamer = true
                bean!!.liveStatus = 1
                bundle.putSerializable("data", bean)
                bundle.putInt("cameraId", mCameraId)
                println("传出得到的参数" + bean)
                SkipRouterUtil.skipGreen("/live/push_stream", bundle)
                finish()
            } else {
                close()
                val bundle = Bundle()
                bean!!.liveStatus = 1
                bean!!.streamer = true
                bundle.putSerializable("data", bean)
                println("传出得到的参数" + bean)
                SkipRouterUtil.skipGreen("/live/meeting", bundle)
                finish()
            }

        }
    }

    /**
     * Starts the pusher preview only on the first surfaceCreated. A later creation after DESTROYED
     * is recorded as RECREATED, and the preview is not restarted here. Argument and state errors
     * from the start call are caught and dropped.
     */
    var mCallback: SurfaceHolder.Callback = object : SurfaceHolder.Callback {
        override fun surfaceCreated(surfaceHolder: SurfaceHolder) {
            if (mSurfaceStatus == SurfaceStatus.UNINITED) {
                mSurfaceStatus = SurfaceStatus.CREATED
                if (mAlivcLivePusher != null) {
                    try {
                        mAlivcLivePusher!!.startPreviewAysnc(findViewById(R.id.surfaceView))
                    } catch (e: IllegalArgumentException) {
                        e.toString()
                    } catch (e: IllegalStateException) {
                        e.toString()
                    }
                }
            } else if (mSurfaceStatus == SurfaceStatus.DESTROYED) {
                mSurfaceStatus = SurfaceStatus.RECREATED
            }
        }

        override fun surfaceChanged(surfaceHolder: SurfaceHolder, i: Int, i1: Int, i2: Int) {
            // Records the state only; the pusher is not told about the new size.
            mSurfaceStatus = SurfaceStatus.CHANGED
        }

        override fun surfaceDestroyed(surfaceHolder: SurfaceHolder) {
            mSurfaceStatus = SurfaceStatus.DESTROYED
        }
    }

    /**
     * Acts on any RESULT_OK, whatever the request code, and data must then be non-null. It repeats
     * the getBundleExtras mapping and the button labels before restarting the preview.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK) {
            if (data!!.hasExtra("data")) {
                bean = data.getSerializableExtra("data") as LiveSettingBean?
            }
            if (data.hasExtra("type")) {
                type = data.getIntExtra("type", 0)
            }
            println("得到的参数onActivityResult" + bean)
            if (bean != null) {
                isTrailer = bean!!.isTrailer!!
                liveStatus = bean!!.liveStatus
                id = bean!!.id!!
                pushStreamPath = bean!!.pushStreamPath.toString()
                liveWay = bean!!.liveWay
                livePassword = bean!!.livePassword.toString()
            }
            if (type != 0) {
                isTrailer = type
            }
            if (isTrailer == 2) {
                findViewById<TextView>(R.id.kszb).text = "开始直播"
            } else {
                findViewById<TextView>(R.id.kszb).text = "创建直播"
            }
            if (liveStatus == 2) {
                findViewById<TextView>(R.id.kszb).text = "继续直播"
            }
            if (liveWay == 2) {
                // The player is rebuilt with the current stream path after releasing the previous
                // one; the pusher is created only if missing, so returning from settings never
                // builds a second instance.
                mController?.onDestroy()
                mController = LivePlayerController(this@LivePreviewSetAcitivty, pushStreamPath)
                mController?.createAliLivePlayer(this, findViewById<SurfaceView>(R.id.surfaceView))
                // Reset so the start button waits for the new stream's own onPlay callback.
                onPlay = false
                mController?.start()
                findViewById<LinearLayout>(R.id.ll_grzb).visibility = View.GONE
                loadingDialog.show()
            } else if (mAlivcLivePusher == null) {
                initAlivcLivePushConfig()
            }
        }
    }

    // 在屏幕方向变化方法添加一个回调
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Maps display rotation to the pusher's preview orientation. For example, ROTATION_90
        // gives LANDSCAPE_HOME_RIGHT, while ROTATION_180 keeps portrait. An IllegalStateException
        // from the pusher is ignored.
        val rotation = windowManager.defaultDisplay.rotation
        if (liveWay != 2) {
            if (mAlivcLivePusher != null) {
                var orientation: AlivcPreviewOrientationEnum =
                    AlivcPreviewOrientationEnum.ORIENTATION_PORTRAIT
                when (rotation) {
                    Surface.ROTATION_0 -> orientation =
                        AlivcPreviewOrientationEnum.ORIENTATION_PORTRAIT
                    Surface.ROTATION_90 -> orientation =
                        AlivcPreviewOrientationEnum.ORIENTATION_LANDSCAPE_HOME_RIGHT
                    Surface.ROTATION_270 -> orientation =
                        AlivcPreviewOrientationEnum.ORIENTATION_LANDSCAPE_HOME_LEFT
                    else -> {
                    }
                }
                try {
                    mAlivcLivePusher!!.setPreviewOrientation(orientation)
                } catch (e: IllegalStateException) {
                }
            }
        }
    }

    /**
     * Property initializers run at construction, so this value is ready when initBeforeAddContent
     * passes it to setOrientation.
     */
    private val mOrientation = AlivcPreviewOrientationEnum.ORIENTATION_PORTRAIT.ordinal
    /**
     * Maps an AlivcPreviewOrientationEnum ordinal to the activity orientation. Any other ordinal
     * leaves requestedOrientation unchanged.
     */
    private fun setOrientation(orientation: Int) {
        when {
            orientation == AlivcPreviewOrientationEnum.ORIENTATION_PORTRAIT.ordinal -> {
                //竖屏
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            }
            orientation == AlivcPreviewOrientationEnum.ORIENTATION_LANDSCAPE_HOME_RIGHT.ordinal -> {
                //横屏
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            }
            orientation == AlivcPreviewOrientationEnum.ORIENTATION_LANDSCAPE_HOME_LEFT.ordinal -> {
                //横屏反向
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE
            }
        }
    }

    /**
     * Set only on the player path. close calls onDestroy on it but keeps the reference.
     */
    private var mController: LivePlayerController? = null
    /**
     * Clears onPlay, so the start button shows the error dialog instead of starting. It also shows
     * that dialog now and cancels the loading dialog.
     */
    override fun onPlayError(errorInfo: ErrorInfo?) {
        onPlay = false
        dialog(true)
        if (loadingDialog != null && loadingDialog.isShowing) {
            loadingDialog.cancel()
        }
    }

    /**
     * Marks the stream as playing, which lets the start button reach the presenter, and hides both
     * dialogs.
     */
    override fun onPlay() {
        onPlay = true
        dialog(false)
        if (loadingDialog != null && loadingDialog.isShowing) {
            loadingDialog.cancel()
        }
    }

    /**
     * Stops the preview, then destroys and nulls the pusher, so repeated calls skip it. A
     * stopPreview failure is printed and destroy still runs. The player gets onDestroy on every
     * call, since its reference is kept.
     */
    fun close() {
        if (mAlivcLivePusher != null) {
            try {
                mAlivcLivePusher!!.stopPreview()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            mAlivcLivePusher!!.destroy()
            mAlivcLivePusher = null
        }
        if (mController != null) {
            mController?.onDestroy()
        }
    }
}
