/*
 * Runs a face-capture screen. It activates the FaceEngine, initialises FaceServer, opens the front
 * camera on a TextureView and spins three decorative rings. Each preview frame goes to FaceServer.
 * When a face image is found, it is saved to a file and a non-cancelable success dialog opens; its
 * confirm button returns the path under SAVE_BITMAP_FILE with RESULT_OK. The camera callback and
 * the dialogs share isBackPressed, so frames are ignored while the exit prompt is up. onDestroy
 * cancels the animations, releases the camera, resets the liveness count and uninitialises
 * FaceServer.
 */
package com.gk.lib.face.ui.activity

import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Intent
import android.graphics.Point
import android.hardware.Camera
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.TextureView
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView
import com.arcsoft.face.ErrorInfo
import com.arcsoft.face.FaceEngine
import com.blankj.utilcode.util.LogUtils
import com.gk.lib.face.R
import com.gk.lib.face.constant.FaceIdConstants
import com.gk.lib.face.extension.toast
import com.gk.lib.face.face.CameraHelper
import com.gk.lib.face.face.FaceServer
import com.wellenor.prison.ui.wedgit.face.i.CameraListener
import com.dorvarex.lib.apm.umeng.UmEventUtils
import com.dorvarex.lib.config.platform.base.BaseActivity

/**
 * @description 人脸采集
 */
class FaceCollectActivity : BaseActivity() {

	/**
	 * 相机
	 */
	private var mCameraHelper: CameraHelper? = null
	/**
	 * 相机id
	 */
	private val mCameraID = Camera.CameraInfo.CAMERA_FACING_FRONT
	/**
	 * Rotation animators for the three ring images, started in startAnimator and cancelled in
	 * onDestroy.
	 */
	private var bigCircleAnim: ObjectAnimator? = null
	private var middleCircleAnim: ObjectAnimator? = null
	private var smallCircleAnim: ObjectAnimator? = null
	/**
	 * Path returned by FaceServer.saveBitmapFile for the latest frame with a face; set back to
	 * null when a frame has none.
	 */
	private var saveBitmapFile:String? = null
	/**
	 * 对标成功弹框对象
	 */
	var mRecognizedDialog: MaterialDialog? = null

	/**
	 * 当前显示的提示弹框
	 */
	var ErrorMessageDialog: MaterialDialog? = null

	companion object {
		/**
		 * Intent extra key under which the saved face image path is handed back to the starting
		 * activity.
		 */
		const val SAVE_BITMAP_FILE="saveFaceBitmapFile"
		/**
		 * The caller gets RESULT_OK with SAVE_BITMAP_FILE only after the user confirms the success
		 * dialog.
		 */
		fun launch(context: Activity, requestCode:Int) {
			context.startActivityForResult(Intent(context, FaceCollectActivity::class.java),requestCode)
		}
	}

	/**
	 * 实时比对阈值值，0.0f-1.0f
	 */
	private var afrAndroidSetValue = 0.4f

	override fun getContentLayoutId(): Int = R.layout.face_id_activity_layout

	override fun getTitleId(): Int = 0

	override fun showCommonTitleLayout(): Boolean {
		return false
	}

	/**
	 * FaceServer is initialised inside initEngine before initCamera wires up the frame callback
	 * that calls it.
	 */
	override fun initView() {
		initToolbar()
		initEngine()
		initCamera()
		startAnimator()
	}

	override fun getBundleExtras(extras: Bundle?) {

	}

	override fun initData() {

	}

	private fun initToolbar(){
		findViewById<TextView>(R.id.tv_main_title).text=getString(R.string.face_correct_face_title)
		findViewById<ImageView>(R.id.iv_toolbar_back).setImageResource(R.mipmap.icon_return_gray)
		findViewById<RelativeLayout>(R.id.rl_toolbar_back).setOnClickListener {
			onBackPressed()
		}
	}
	/**
	 * 是否按返回键
	 */
	private var isBackPressed = false

	fun setBackPressed(b: Boolean) {
		isBackPressed = b
	}

	/**
	 * Sets isBackPressed first so onPreview stops handling frames while the exit prompt is shown.
	 * Confirming finishes through super.onBackPressed. Cancelling clears the flag so frame
	 * handling resumes. The prompt cannot be dismissed by tapping outside.
	 */
	override fun onBackPressed() {
		isBackPressed = true
		showDoubleButtonMessage(null,getString(R.string.face_finish),{
			super.onBackPressed()
		},{isBackPressed=false},false,"确定","取消")
	}

	/**
	 * 设置活体检测数据
	 * */
	fun setData(data:Any){
		// Called from the camera frame callback, so each branch posts its UI work with
		// runOnUiThread. A String updates the status label, an Int opens the mismatch dialog, and
		// any other type is ignored.
		if (data is String){
			runOnUiThread{
				findViewById<TextView>(R.id.tv_face_status).text=data
			}
		}else if(data is Int) {//比对失败
			runOnUiThread{
				// Confirming clears isBackPressed and resets FaceServer's liveness count so
				// scanning starts over. With an empty negative text no second button is added.
				showErrorMessage(null,"扫描上传的人脸照与证件照不匹配请重新扫描",{
					isBackPressed=false
					resetLivenessAliveNum()
				},false,"确定","")
			}
		}
	}

	/**
	 * super.onDestroy runs first; then the animators and success dialog are stopped and
	 * onFaceDestroy releases the camera and FaceServer.
	 */
	override fun onDestroy() {
		super.onDestroy()
		bigCircleAnim?.cancel()
		middleCircleAnim?.cancel()
		smallCircleAnim?.cancel()
		mRecognizedDialog?.dismiss()
		onFaceDestroy()
	}

	/**
	 * 获取预览控件
	 */
	fun provideTextureView(): TextureView {
		return findViewById<TextureView>(R.id.texture_preview)
	}

	/**
	 * 动画任务
	 */
	private fun startAnimator(){
		// The big ring turns once every 30 s and the middle ring once every 20 s. The small ring
		// runs from 360 to 0, so it turns the other way. All repeat forever with a linear
		// interpolator for a constant speed.
		bigCircleAnim=ObjectAnimator.ofFloat(findViewById<ImageView>(R.id.iv_big_circle),"rotation",0f,360f)
		bigCircleAnim?.duration = 30*1000
		bigCircleAnim?.interpolator = LinearInterpolator()
		bigCircleAnim?.repeatCount = ObjectAnimator.INFINITE
		bigCircleAnim?.start()
		middleCircleAnim=ObjectAnimator.ofFloat(findViewById<ImageView>(R.id.iv_middle_circle),"rotation",0f,360f)
		middleCircleAnim?.duration = 20*1000
		middleCircleAnim?.interpolator = LinearInterpolator()
		middleCircleAnim?.repeatCount = ObjectAnimator.INFINITE
		middleCircleAnim?.start()
		smallCircleAnim=ObjectAnimator.ofFloat(findViewById<ImageView>(R.id.iv_small_circle),"rotation",360f,0f)
		smallCircleAnim?.duration = 20*1000
		smallCircleAnim?.interpolator = LinearInterpolator()
		smallCircleAnim?.repeatCount = ObjectAnimator.INFINITE
		smallCircleAnim?.start()
	}

	/**
	 * 人脸识别引擎初始化
	 * */
	fun initEngine() {
		// Success and already-activated both count as fine. Any other code is toasted and reported
		// as an error event, but FaceServer.init still runs afterwards.
		val activeCode = FaceEngine.activeOnline(this, FaceIdConstants.ARC_APP_ID, FaceIdConstants.ARC_SDK_KEY)
		LogUtils.d("initEngine==activeCode:$activeCode")
		if (activeCode != ErrorInfo.MOK && activeCode != ErrorInfo.MERR_ASF_ALREADY_ACTIVATED) {
			this.toast("人脸识别引擎初始化失败，错误码：$activeCode")
			UmEventUtils.remitUMError("FaceServer_init_activity_failed, activeCode is " + activeCode + "}", "FaceDataHelperEngineNext")
		}
		FaceServer.getInstance().init(FaceCollectActivity@ this)
	}


	/**
	 * 开启预览
	 */
	fun initCamera() {
		val mCameraListener = object : CameraListener {
			// Stores the preview size that onPreview passes to FaceServer as each frame's width
			// and height.
			override fun onCameraOpened(camera: Camera, cameraId: Int, displayOrientation: Int, isMirror: Boolean) {
				//预览大小设置
				mPreviewSize = camera.getParameters().getPreviewSize()
			}

			override fun onPreview(data: ByteArray, camera: Camera) {
				// Frames are skipped while the exit prompt is open. Otherwise each frame goes to
				// FaceServer; with no avatar the saved path is cleared and the label reports no
				// face.
				if (!isBackPressed) {
					val readResult=FaceServer.getInstance().provideRegisterAvatar(data,mPreviewSize!!.width,mPreviewSize!!.height)
					readResult.avatar ?: let {
						saveBitmapFile=null
						setData("未检测到人脸")
						return
					}
					setData("已检测到人脸")
					// Every frame with a face is saved again. Because showSuccessDialog keeps only
					// one dialog up, its confirm button returns the path from the frame that
					// opened it.
					saveBitmapFile=FaceServer.getInstance().saveBitmapFile(readResult.avatar,this@FaceCollectActivity)
					if (!TextUtils.isEmpty(saveBitmapFile)){
						showSuccessDialog(saveBitmapFile!!)
					}
				}
			}

			override fun onCameraClosed() {

			}

			// Shows the exception message, or a fallback text when it has none, then closes the
			// screen.
			override fun onCameraError(e: Exception) {
				toast(e.localizedMessage?.toString() ?: "相机初始化失败，请重试")
				finish()
			}

			override fun onCameraConfigurationChanged(cameraID: Int, displayOrientation: Int) {}
		}
		// Preview and view size are both fixed at 640x480 on the front camera, with mirroring
		// turned off.
		mCameraHelper = CameraHelper.Builder()
			.previewViewSize(Point(640, 480))
			.previewSize(Point(640, 480))
			.specificCameraId(mCameraID)//设置相机id
			.isMirror(false)//禁止镜像
			.previewOn(provideTextureView())//设置预览
			.cameraListener(mCameraListener)
			.build()
		mCameraHelper?.init()
	}

	/**
	 * 释放相关资源
	 */
	fun onFaceDestroy() {
		mCameraHelper?.release()
		// Nulled after release so later safe calls on the helper do nothing.
		mCameraHelper = null
		//清空人脸存活任务
		resetLivenessAliveNum()
		//销毁引擎
		FaceServer.getInstance().unInit()
	}


	/**
	 * 重置存活计数
	 */
	fun resetLivenessAliveNum(){
		FaceServer.getInstance().resetLivenessAliveNum()
	}


	/**
	 * 对标成功弹框
	 */
	fun showSuccessDialog(saveBitmapFile:String) {
		runOnUiThread {
			// Frames with a face keep calling this, and the isShowing check keeps a single dialog
			// on screen.
			if (mRecognizedDialog?.isShowing == true) return@runOnUiThread
			val recognizedDialogView = LayoutInflater.from(FaceCollectActivity@ this).inflate(R.layout.face_success_dialog, null)
			recognizedDialogView.findViewById<TextView>(R.id.tv_content).text=getString(R.string.face_info_collect_success)
			recognizedDialogView.findViewById<TextView>(R.id.tv_confirm).text=getString(R.string.face_confirm)
			recognizedDialogView.findViewById<ImageView>(R.id.iv_confirm_img).setImageResource(R.drawable.face_recognize_success)
			// cancelable(false) makes the confirm button the only way to close the dialog.
			mRecognizedDialog = MaterialDialog(FaceCollectActivity@ this).customView(view = recognizedDialogView, scrollable = false, noVerticalPadding = true).cancelable(false)
			mRecognizedDialog?.show()
			val confirmView = recognizedDialogView.findViewById<TextView>(R.id.tv_confirm)
			confirmView.setOnClickListener {
				//关闭
				mRecognizedDialog?.dismiss()
				val resultIntent = Intent()
				resultIntent.putExtra(SAVE_BITMAP_FILE,saveBitmapFile)
				setResult(Activity.RESULT_OK,resultIntent)
				finish()
			}
		}
	}


	/**
	 * Written in onCameraOpened and read in onPreview.
	 */
	private var mPreviewSize: Camera.Size? = null


	/**
	 * 双按钮提示弹框，已有弹框显示时不再弹出
	 */
	fun showDoubleButtonMessage(title: String?,content: String,positiveCallback: ((MaterialDialog) -> Unit)?,negativeCallback: ((MaterialDialog) -> Unit)?,canDismiss:Boolean,positiveText:String,negativeText:String) {
		var positiveMsgContent = positiveText
		val dialog = MaterialDialog(this)
			.message(null,content)
			.cancelable(canDismiss)
		// Without a positive callback the button text falls back to the close string and no
		// negative button is added.
		if (positiveCallback == null) {
			positiveMsgContent = getString(R.string.face_close)
		}
		val buttonDialog = dialog.positiveButton(null,positiveMsgContent,positiveCallback)
		title?.let {
			buttonDialog.title(null,it)
		}
		if (positiveCallback != null && !TextUtils.isEmpty(negativeText)) {
			buttonDialog.negativeButton(null,negativeText,negativeCallback)
		}
		// Only one prompt shows at a time. If the dialog held in ErrorMessageDialog is still
		// showing, the new one is built but neither shown nor stored.
		if (ErrorMessageDialog == null || !ErrorMessageDialog!!.isShowing) {
			buttonDialog.show()
			ErrorMessageDialog = buttonDialog
		}
	}

	fun showErrorMessage(title: String?,content: String,callback: ((MaterialDialog) -> Unit)?,canDismiss:Boolean,positiveText:String,negativeText:String) {
		// Does nothing once the activity is finishing.
		if (!isFinishing) {
			var positiveMsgContent = positiveText
			if (callback == null) {
				positiveMsgContent = getString(R.string.face_close)
			}
			var dialog = MaterialDialog(this)
				.message(null,content)
				.cancelable(canDismiss)
				.positiveButton(R.string.face_close,positiveMsgContent ,callback)
			title?.let {
				dialog.title(null,it)
			}
			// A negative button is added only when there is a callback, the dialog is cancelable
			// and the negative text is non-empty; it has no click handler.
			callback?.let {
				if (canDismiss && !TextUtils.isEmpty(negativeText)){
					dialog.negativeButton(null,negativeText)
				}
			}
			// Same single-prompt rule as in showDoubleButtonMessage; both methods share
			// ErrorMessageDialog.
			if (ErrorMessageDialog == null || !ErrorMessageDialog!!.isShowing) {
				dialog.show()
				ErrorMessageDialog = dialog
			}

		}
	}
}
