/*
 * Hosts a rich-content editor that loads existing content through the presenter, lets the user add
 * audio, images and video, and saves the edited list. Bundle extras go to the presenter first.
 * initData closes the screen if the presenter's type is still 0; otherwise it binds the rich
 * layout and toolbar and queries remote content, which comes back through initSuccess or initFail.
 * New media arrive by three paths: the audio recorder callback, the media selector's onResult, and
 * the video recorder's onActivityResult. Each path hands the file to the presenter for upload, and
 * the presenter reports back through audioSuccess, imgSuccess or videoSuccess so a view is
 * appended. Audio playback is stopped before saving and before toolbar or other clicks, and the
 * recorder and presenter work are released in onDestroy.
 */
package com.gk.app.srls.ui.activity

import android.Manifest
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import cn.rongcloud.rce.kit.agk.manager.GkAudioPlayManager
import cn.rongcloud.rce.kit.agk.manager.GkAudioRecordManager
import cn.rongcloud.rce.kit.agk.ui.activity.GkImgDetailActivity
import cn.rongcloud.rce.kit.agk.util.GkMediaCore
import cn.rongcloud.rce.lib.RceErrorCode
import com.blankj.utilcode.util.ActivityUtils
import com.gk.app.srls.R
import com.gk.app.srls.mvp.contract.SrlsDescRichContract
import com.gk.app.srls.mvp.presenter.SrlsDescRichPresenter
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.listener.OnResultCallbackListener
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.interfaces.SimpleCallback
import com.lxj.xpopup.interfaces.XPopupCallback
import com.dorvarex.lib.config.gkfwtc.ui.activity.BaseVideoPlayerActivity
import com.dorvarex.lib.config.gkfwtc.widget.rich.OnRichListener
import com.dorvarex.lib.config.gkfwtc.widget.rich.bar.OnRichBarListener
import com.dorvarex.lib.config.gkfwtc.widget.rich.bean.RichDetailBean
import com.dorvarex.lib.config.gkfwtc.widget.rich.getRichAudioBean
import com.dorvarex.lib.config.gkfwtc.widget.rich.getRichImgBean
import com.dorvarex.lib.config.gkfwtc.widget.rich.getRichVideoBean
import com.dorvarex.lib.config.gkfwtc.widget.rich.pop.RichMediaBottomPop
import com.dorvarex.lib.config.platform.mvp.BaseMvpActivity
import com.dorvarex.lib.config.platform.utils.checkAndRequestPermission
import com.dorvarex.lib.config.platform.utils.hideSoftInputFromWindow
import com.dorvarex.lib.config.platform.utils.showMessageDialog
import com.dorvarex.lib.sdk.ktext.click
import com.dorvarex.lib.sdk.widgets.mediaSelector.MyMediaSelector
import kotlinx.android.synthetic.main.srls_activity_desc_rich.*

class SrlsDescRichActivity : BaseMvpActivity<SrlsDescRichContract.ISrlsDescRichView, SrlsDescRichPresenter>(), SrlsDescRichContract.ISrlsDescRichView, OnResultCallbackListener<LocalMedia>, OnRichListener, OnRichBarListener {

    // Built on the first call to showMediaSelectPop and shown again on later calls.
    private var mMediaPopView: BasePopupView? = null
    override fun getContentLayoutId(): Int {
        return R.layout.srls_activity_desc_rich
    }

    override fun createPresenter(): SrlsDescRichPresenter {
        return SrlsDescRichPresenter()
    }

    // Extras go to the presenter, which holds the state that initData reads, such as type; a null
    // bundle leaves that state untouched.
    override fun getBundleExtras(extras: Bundle?) {
        extras?.let {
            mPresenter.handleBundleExtras(it)
        }
    }

    override fun showCommonTitleLayout(): Boolean {
        return true
    }

    override fun getTitleId(): Int {
        return 0
    }

    // The title's right text view becomes the save button. A click stops audio playback, then
    // passes the layout's current rich data to the presenter for saving.
    override fun initView() {
        titleRightTextView.visibility = View.VISIBLE
        titleRightTextView.text = "保存"
        titleRightTextView.setTextColor(ContextCompat.getColor(mContext, R.color.common_color_FF0675FF))
        titleRightTextView.click {
            otherClick()
            mPresenter.saveRich(this, rich_layout.getRichesData())
        }
    }

    override fun initData() {
        // A type of 0 closes the screen before the layout is bound or any remote query is sent.
        if (mPresenter.type == 0) {
            finish()
            return
        }

        // The layout takes this activity as its OnRichListener and the toolbar takes it as its
        // OnRichBarListener, so content clicks and toolbar buttons land in the overrides below.
        rich_layout.initView(5000, this)
        rich_bar.bindView(this)
        mPresenter.queryRemoteRich()
    }

    // A non-empty list fills the layout; a null list or a list of size 0 goes to initDataEmpty
    // instead.
    override fun initSuccess(riches: ArrayList<RichDetailBean>?) {
        if (riches != null && riches.size > 0) {
            rich_layout.initData(riches)
        } else {
            rich_layout.initDataEmpty()
        }
    }

    // The dialog appears only while this activity is the top one, so a failure that arrives after
    // the user has moved on does not show over another screen. Retry re-runs the remote query and
    // cancel leaves through onBackPressed.
    override fun initFail(msg: String) {
        val className: String = ActivityUtils.getTopActivity().componentName.className
        if (className.contains(SrlsDescRichActivity::class.java.simpleName)) {
            showMessageDialog(msg, "重试", "取消", {
                mPresenter.queryRemoteRich()
            }) {
                onBackPressed()
            }
        }

    }

    override fun audioSuccess(localUrl: String, remoteUrl: String, during: Int) {
        rich_layout.addAudioView(getRichAudioBean(localUrl, remoteUrl, during))
    }

    override fun imgSuccess(width: Int, height: Int, localUrl: String?, remoteUrl: String) {
        rich_layout.addImgView(getRichImgBean(localUrl, remoteUrl))
    }

    override fun videoSuccess(localVideoUrl: String?, remoteVideoUrl: String, remoteCoverUrl: String?, during: Int) {
        rich_layout.addVideoView(getRichVideoBean(localVideoUrl, remoteVideoUrl, remoteCoverUrl, during))
    }

    // Only a successful result for the video-recorder request is handled. The recorded path is
    // passed as both the video and the cover source, and a missing duration extra becomes 0.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK) {
            if (requestCode == GkMediaCore.GK_REQUEST_CODE_VIDEO) {
                data?.let {
                    val during: Int = it.getIntExtra("recordSightTime", 0)
                    val sightPath: String? = it.getStringExtra("recordSightUrl")
                    mPresenter.uploadVideo(sightPath, sightPath, during)
                }
            }
        }
    }

    // Playback is stopped and the recorder released before the presenter disposes its work, and
    // the base teardown runs last.
    override fun onDestroy() {
        GkAudioPlayManager.getInstance().stopPlay()
        GkAudioRecordManager.getInstance().release()
        hideSoftInputFromWindow()
        mPresenter?.releaseDispose()
        super.onDestroy()
    }

    // Only the first selected item is used. A video's duration is divided by 1000 before upload,
    // so 95400 becomes 95.
    override fun onResult(result: MutableList<LocalMedia>?) {
        if (result != null && result.size > 0) {
            val media: LocalMedia = result.get(0)
            if (MyMediaSelector.getInstance().isVideo(media)) {
                mPresenter.uploadVideo(media.path, MyMediaSelector.getInstance().getImagePath(media), (media.duration / 1000L).toInt())
            } else {
                mPresenter.uploadImg(media.width, media.height, (media.path), MyMediaSelector.getInstance().getImagePath(media))
            }

        }
    }

    override fun onCancel() {
    }

    override fun keyboardShow() {
    }

    override fun clickOther() {
        otherClick()
    }

    override fun imgDetail(url: String?) {
        url?.let {
            val intent = Intent(this, GkImgDetailActivity::class.java)
            intent.putExtra("imgUrl", it)
            intent.putExtra("tag", 1)
            startActivity(intent)
        }
    }

    override fun videoDetail(url: String?) {
        url?.let {
            BaseVideoPlayerActivity.navigator(this, it, false)
        }
    }

    // Recording starts only after the permission helper reports the microphone and storage
    // permissions as granted.
    override fun audioClick() {
        otherClick()
        checkAndRequestPermission({
            doAudioRecord()
        }, Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
    }

    override fun imgClick() {
        otherClick()
        showMediaSelectPop()
    }

    // Shared by save, the toolbar buttons and other clicks, so no audio keeps playing while the
    // user edits.
    fun otherClick() {
        GkAudioPlayManager.getInstance().stopPlay()
    }

    private fun doAudioRecord() {
        // The recorder is attached to rich_root. On success the local path and duration go to the
        // presenter's uploadAudio, while the start and fail events do nothing.
        GkAudioRecordManager.getInstance().startRecordCommon(rich_root, 120, false, true, object : GkAudioRecordManager.IGkAudioRecordListener {
            override fun onUploadStart() {

            }

            override fun onUploadSuccess(localPath: String, during: Int) {
                mPresenter.uploadAudio(localPath, during)
            }

            override fun onUploadFail(errorCode: RceErrorCode) {
            }

        })
    }

    // Options 2 (camera) and 3 (album) take this activity as their result listener and so return
    // through onResult; option 1 starts the video recorder, whose result returns through
    // onActivityResult.
    private fun showMediaSelectPop() {
        val pop = RichMediaBottomPop(this) {
            when (it) {
                2 ->
                    //拍照
                    GkMediaCore.doPhotoCamera(this, this)
                1 ->
                    // 拍摄
                    GkMediaCore.doVideoRecorder(this, 300)
                3 ->
                    //相册
                    GkMediaCore.doAlbumSelect(this, 3, 300, this)
            }
        }
        if (mMediaPopView == null) {
            mMediaPopView = XPopup.Builder(this).setPopupCallback(object : SimpleCallback(), XPopupCallback {
                override fun onShow(popupView: BasePopupView?) {
                }

            }).asCustom(pop)
        }
        mMediaPopView?.show()
    }
}
