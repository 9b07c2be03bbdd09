/*
 * Bottom popup that sends a reply to a comment on a work. Tapping send checks the text, builds a
 * request map from the constructor values, shows the loading dialog and calls
 * PersonalVideoModel.commontData. The response handler hides the dialog first. On success it then
 * closes the keyboard, runs callback, dismisses the popup and posts an RxBus event. Tapping the
 * sheet background hides the keyboard and dismisses without sending.
 */
package com.dorvarex.lib.config.gkfwtc.utils.comment

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView
import cn.rongcloud.rce.kit.agk.util.GkLoginUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.ToastUtils
import com.lxj.xpopup.core.BottomPopupView
import com.dorvarex.lib.config.gkfwtc.R
import com.dorvarex.lib.config.gkfwtc.core.OnGkfwtcWithRawResponseObserver
import com.dorvarex.lib.config.gkfwtc.mvp.model.PersonalVideoModel
import com.dorvarex.lib.config.platform.utils.createLoadingDialog
import com.dorvarex.lib.net.retrofit.listener.OnLoadDataListener
import com.dorvarex.lib.net.retrofit.response.BaseGkfwtcResponse
import com.dorvarex.lib.sdk.bus.RxBus
import com.dorvarex.lib.sdk.bus.RxEventEntity

/**
 * 类描述：（回复评论）
 */
@SuppressLint("ViewConstructor")
class GkfwtcCommentReplyPop(
    val ctx: Context,
    val worksId: String,
    val fileType: Int?,
    val arguedId: String?,
    val arguedUsername: String?,
    val parentId: String?,
    val callback: () -> (Unit)
) :
    BottomPopupView(ctx) {
    private var mModel: PersonalVideoModel = PersonalVideoModel()
    /**
     * Created together with the popup, so the same dialog is reused for every send.
     */
    private var loadingDialog: Dialog = createLoadingDialog(ctx, "请稍候...")


    override fun getImplLayoutId(): Int {
        return R.layout.gkfwtc_popup_comment_reply
    }

    override fun onCreate() {
        super.onCreate()
        // The text field gets focus when the popup is created, so typing can start at once.
        findViewById<EditText>(R.id.content_et).isFocusable = true
        findViewById<EditText>(R.id.content_et).isFocusableInTouchMode = true
        findViewById<EditText>(R.id.content_et).requestFocus()
        findViewById<RelativeLayout>(R.id.design_bottom_sheet).setOnClickListener{
            KeyboardUtils.hideSoftInput(findViewById<EditText>(R.id.content_et))
            dismiss()
        }
        findViewById<TextView>(R.id.send_tv).setOnClickListener {
            // Blank text, including text made only of spaces, stops here with a toast and sends no
            // request.
            if (findViewById<EditText>(R.id.content_et).text.isNullOrBlank()) {
                ToastUtils.showShort("回复内容不能为空")
                return@setOnClickListener
            }
            val map = HashMap<String, Any?>()
            // address holds the IP from GkLoginUtils. arguedId, arguedUsername and parentId may be
            // null, and they are still put in as keys.
            map["address"] = GkLoginUtils.getIpAddress()
            map["content"] = findViewById<EditText>(R.id.content_et).text.toString()
            map["workId"] = worksId
            map["arguedId"] = arguedId
            map["arguedUsername"] = arguedUsername
            map["parentId"] = parentId

            // Only fileType 6 adds type "1". Any other value, including null, sends no type key.
            if (fileType == 6) {
                map["type"] = "1"
            }
            showLoading()
            mModel.commontData(map, OnGkfwtcWithRawResponseObserver(object :
                OnLoadDataListener<BaseGkfwtcResponse<Any>> {
                override fun onSuccess(t: BaseGkfwtcResponse<Any>?) {
                    cancelLoadDialog()
                    if (t != null) {
                        // Success needs code 200 and a non-null message. A 200 with a null message
                        // still shows the failure toast and leaves the popup open.
                        if (t.code == 200) {
                            if (t.message != null) {
                                ToastUtils.showShort(t.message)
                                KeyboardUtils.hideSoftInput(findViewById<EditText>(R.id.content_et))
                                callback.invoke()
                                this@GkfwtcCommentReplyPop.dismiss()
                                // Posted last, after callback and dismiss.
                                val event = RxEventEntity(54)
                                RxBus.getDefault()?.post(event)
                            } else {
                                ToastUtils.showShort("回复失败")
                            }
                        } else {
                            if (t.message != null) {
                                ToastUtils.showShort(t.message)
                            } else {
                                ToastUtils.showShort("回复失败")
                            }
                        }
                    } else {
                        ToastUtils.showShort("回复失败")
                    }
                }

                // On failure only the loading dialog is hidden, with no toast, and the popup stays
                // open.
                override fun onFailure(error: String?, isNetWork: Boolean) {
                    cancelLoadDialog()
                }
            }))
        }
    }


    /**
     * Shows the dialog only while this popup is shown and the dialog is not already showing.
     */
    fun showLoading() {
        if (this@GkfwtcCommentReplyPop.isShow && !loadingDialog.isShowing) {
            loadingDialog.show()
        }
    }

    /**
     * Dismisses only while this popup is shown. If the popup was closed before the response
     * arrived, the dialog is left as it is.
     */
    fun cancelLoadDialog() {
        if (this@GkfwtcCommentReplyPop.isShow && loadingDialog.isShowing) {
            loadingDialog.dismiss()
        }
    }
}
