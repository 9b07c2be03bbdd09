/*
 * Connects a RichEditorView to the app's navigation and audio playback, and saves rich-text
 * content to the server. richEditortView gives the view an OnRichListener. Its callbacks open the
 * video player or the image detail screen for a tapped URL, and stop voice playback on any other
 * tap. saveRichText shows a loading state and posts the bean as JSON through
 * MainGkfwtcApi.richText. A successful response passes the returned uid to the caller, and any
 * other outcome ends in a toast. One shared instance is reached through instance or getInstance().
 */
package com.dorvarex.lib.config.gkfwtc.utils

import android.app.Activity
import android.content.Intent
import cn.rongcloud.rce.kit.agk.manager.GkAudioPlayManager
import cn.rongcloud.rce.kit.agk.ui.activity.GkImgDetailActivity
import com.google.gson.Gson
import com.dorvarex.lib.config.gkfwtc.core.OnGkfwtcWithRawResponseObserver
import com.dorvarex.lib.config.gkfwtc.extension.getRequestBody
import com.dorvarex.lib.config.gkfwtc.mvp.api.MainGkfwtcApi
import com.dorvarex.lib.config.gkfwtc.ui.activity.BaseVideoPlayerActivity
import com.dorvarex.lib.config.gkfwtc.widget.rich.OnRichListener
import com.dorvarex.lib.config.gkfwtc.widget.rich.bean.RichRemoteBean
import com.dorvarex.lib.config.gkfwtc.widget.rich.view.RichEditorView
import com.dorvarex.lib.config.platform.mvp.IMvpView
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.net.retrofit.listener.OnLoadDataListener
import com.dorvarex.lib.net.retrofit.response.BaseRceResponse
import com.dorvarex.lib.net.utils.RetrofitServiceManager
import io.reactivex.Observable
import java.lang.ref.WeakReference

/**
 * 富文本
 */
class RichEditorManager {

    companion object {

        /**
         * Built once on first access. SYNCHRONIZED makes concurrent first calls share one
         * instance.
         */
        // Callers read it both as instance and as getInstance().
        @JvmStatic
        fun getInstance(): RichEditorManager = instance

        /**
         * A property named instance would get a JVM getter called getInstance(), clashing with the
         * function above, so the getter is renamed to instanceValue for Java callers.
         */
        @get:JvmName("instanceValue")
        val instance: RichEditorManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            RichEditorManager()
        }
    }

    /**
     * 富文本编辑window
     */
    fun richEditortView(mContext: Activity, view: RichEditorView, limitCount: Int) {
        //初始化数据
        view.initView(
            limitCount,
            object : OnRichListener {

                // A null URL is ignored, so tapping media without an address does nothing.
                override fun videoDetail(url: String?) {
                    url?.apply {
                        BaseVideoPlayerActivity.navigator(mContext, this, false)
                    }
                }

                override fun imgDetail(url: String?) {
                    url?.let {
                        // The detail screen receives the URL under the "imgUrl" extra, along with
                        // a fixed "tag" of 1.
                        val intent = Intent(mContext, GkImgDetailActivity::class.java)
                        intent.putExtra("imgUrl", it)
                        intent.putExtra("tag", 1)
                        mContext.startActivity(intent)
                    }
                }

                // Taps that are neither image nor video stop any voice message that is playing.
                override fun clickOther() {
                    otherClick()
                }

                override fun keyboardShow() {

                }
            }
        )
    }

    /**
     * 保存富文本的内容，保存成功后回调保存的uid值，和其他的类似，上传，回调存储
     */
    fun saveRichText(
        mContext: Activity,
        mLoading: IMvpView?,
        bean : RichRemoteBean,
        callBack: (uid: String?) -> Unit
    ){
        // Only a weak reference to the loading view is held, so a slow request does not keep that
        // view alive. If the view has been collected, the show and cancel calls are skipped.
        val mWeakReference = WeakReference(mLoading)
        mWeakReference.get()?.showLoading()
        // The bean is serialized with Gson into the request body. The response is expected to echo
        // a RichRemoteBean whose uid identifies the saved content.
        val observable: Observable<BaseRceResponse<RichRemoteBean>> =
            RetrofitServiceManager.getInstance().creat(MainGkfwtcApi :: class.java).richText(Gson().getRequestBody(bean))
        RetrofitServiceManager.getInstance().toSubscribeWith(observable, OnGkfwtcWithRawResponseObserver(
            object : OnLoadDataListener<BaseRceResponse<RichRemoteBean>>{

                override fun onSuccess(t: BaseRceResponse<RichRemoteBean>?) {
                    // The loading state is dismissed first on both success and failure, so it
                    // never stays up after a reply.
                    mWeakReference.get()?.cancelLoadDialog()
                    // Only a response whose isSuccess() is true reaches callBack. The uid it
                    // passes can still be null when model or uid is missing.
                    if (t?.isSuccess() == true){
                        callBack.invoke(t.model?.uid)
                    }else{
                        // A null response or a null message falls back to a fixed server-error
                        // text.
                        MyToastUtil.show(t?.message?: "服务器异常")
                    }
                }


                // Transport errors never reach callBack; they only produce a toast, shaped by
                // whether the failure was network-related.
                override fun onFailure(error: String?, isNetWork: Boolean) {
                    mWeakReference.get()?.cancelLoadDialog()
                    MyToastUtil.showNetWorkDefaultMsg(error, isNetWork)
                }

            }
        ))

    }

    /**
     * 其他的点击事件
     */
    private fun otherClick() {
        //语音播放的消息需要停止
        GkAudioPlayManager.getInstance().stopPlay()
    }
}
