/*
 * Backs the feedback form: it loads the feedback categories, compresses and uploads attached
 * pictures, deletes pictures on the server and submits the text with the uploaded image names.
 * Network calls go through the model with an OnLoadDataListener wrapped in a response observer,
 * while compression runs on an RxJava io thread. Results go back either to the view or, for
 * uploads, to a caller-supplied UploadListener keyed by list position.
 */
package com.gk.app.mine.mvp.presenter

import android.app.Activity.RESULT_OK
import android.graphics.Bitmap
import android.text.TextUtils
import com.gk.app.mine.bean.FeedbackTypes
import com.gk.app.mine.bean.NormalListItem
import com.gk.app.mine.bean.PublicUpImgResponse
import com.gk.app.mine.mvp.contract.MineWriteMessageContract
import com.gk.app.mine.mvp.model.MineWriteMessageModel
import com.gk.app.mine.ui.activity.MineWriteMessageActivity
import com.gk.app.mine.utils.handleMineErrorMsg
import com.dorvarex.lib.config.gkfwtc.core.OnGkfwtcWithResponseObserver
import com.dorvarex.lib.config.platform.extension.compressImage
import com.dorvarex.lib.config.platform.mvp.BaseMvpPresenter
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.net.retrofit.listener.OnLoadDataListener
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.io.File

class MineWriteMessagePresenter :
    BaseMvpPresenter<MineWriteMessageContract.IMineWriteMessageView>() {
    private val mineWriteMessageModel = MineWriteMessageModel()

    /**
     * Categories are fetched only when type is 0; any other type skips the request.
     */
    fun init(type: Int) {
        if (type == 0) {
            getAdviceTypes()
        }
    }

    fun feedback(content: String, type: String?, imageUrls: List<String>) {
        mView?.showLoading()
        // When type is null, no request is made.
        type?.let {
            mineWriteMessageModel.writeFeedback(
                it,
                content,
                imageUrls.toMutableList(),
                OnGkfwtcWithResponseObserver(object :
                    OnLoadDataListener<Void> {
                    // Closes the loading dialog and shows a fixed message. Then, only when the
                    // view is a MineWriteMessageActivity, it returns RESULT_OK to the caller and
                    // finishes.
                    override fun onSuccess(t: Void?) {
                        mView?.cancelLoadDialog()
                        MyToastUtil.show("提交成功")
                        (mView as? MineWriteMessageActivity)?.setResult(RESULT_OK)
                        (mView as? MineWriteMessageActivity)?.finish()
                    }

                    override fun onFailure(error: String?, isNetWork: Boolean) {
                        mView?.cancelLoadDialog()
                        handleMineErrorMsg(error)
                    }
                })
            )
        }
    }

    fun getAdviceTypes() {
        mineWriteMessageModel.getAdviceTypes(OnGkfwtcWithResponseObserver(object :
            OnLoadDataListener<FeedbackTypes> {
            override fun onSuccess(t: FeedbackTypes?) {
                // A null or empty type list leaves the view unchanged. Each label is the name,
                // plus ':' and desc when desc is non-empty, and only index 0 gets true. For
                // example, [(A, ""), (B, "x")] becomes "A" with true and "B:x" with false.
                t?.types?.takeIf { it.isNotEmpty() }?.mapIndexed { index, type ->
                    NormalListItem(
                        type.name + if (TextUtils.isEmpty(type.desc)) "" else ":${type.desc}",
                        index == 0,
                        type.type,
                        type.id?.toLong()
                    )
                }?.let {
                    mView.setData(it)
                }
            }

            // On failure the list is never set.
            override fun onFailure(error: String?, isNetWork: Boolean) {}
        }))
    }

    /**
     * The request is sent without acting on the result, since both callbacks ignore it.
     */
    fun deleteImg(urls: Array<String>) {
        mineWriteMessageModel.publicDeleteImage(
            urls,
            OnGkfwtcWithResponseObserver(object :
                OnLoadDataListener<Void> {
                override fun onSuccess(t: Void?) {

                }

                override fun onFailure(error: String?, isNetWork: Boolean) {

                }
            })
        )
    }

    /**
     * position is passed back unchanged so the caller can match each asynchronous result to its
     * slot. A null filename is reported as an empty string.
     */
    fun uploadImg(position: Int, file: File, uploadListener: UploadListener) {
        mineWriteMessageModel.uploadImage(
            file,
            OnGkfwtcWithResponseObserver(object : OnLoadDataListener<PublicUpImgResponse> {
                override fun onSuccess(t: PublicUpImgResponse?) {
                    uploadListener.onSuccess(position, t?.filename ?: "")
                }

                override fun onFailure(error: String?, isNetWork: Boolean) {
                    uploadListener.onError(position, error)
                }
            })
        )
    }


    fun upImage(dir: File, bitmap: Bitmap, position: Int) {
        // The file name depends only on position, so position 2 always writes evidence_pic_2.jpg,
        // and a new picture at the same position replaces the old file.
        val postDir = File(dir, "evidence_pic_${position}.jpg")
        // Emits one compressed file and never calls onComplete. If compressImage returns null, the
        // !! throws inside create, RxJava routes that to onError, and onError does nothing.
        Observable.create<File> {
            val compressImage = bitmap.compressImage(postDir, 300)
            it.onNext(compressImage!!)
        }.subscribeOn(Schedulers.io())
            .subscribe(object : Observer<File> {
                override fun onSubscribe(d: Disposable) {

                }

                override fun onNext(t: File) {
                    (mView as MineWriteMessageActivity).upImageSuccess(position, t)
                }

                override fun onError(e: Throwable) {

                }

                override fun onComplete() {

                }
            })
    }

    /**
     * The callback contract for uploadImg; this presenter calls only onSuccess and onError on it.
     */
    interface UploadListener {
        fun onSubscribe(d: Disposable)
        fun onSuccess(position: Int, url: String)
        fun onError(position: Int, e: String?)
    }
}
