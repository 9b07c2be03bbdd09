/*
 * Reads a ticket's parameters from a Bundle and turns them into a screen title and a pass or fail
 * result for the view. The parameters come either as a "conventionId-type" target id or as
 * ready-made status, name and message fields. handleBundleExtras must run before loadData and the
 * back-intercept helpers, because all of them read the type and convention id it sets. For type
 * "3" the result is shown straight from the extras. Otherwise loadData posts conventionId and type
 * through the model and maps the reply's code and typeCode to success or failure.
 */
package com.gk.app.gkhw.mvp.presenter

import android.os.Bundle
import android.text.TextUtils
import com.dorvarex.lib.config.gkfwtc.mvp.presenter.BaseLifecycleMvpPresenter
import com.gk.app.gkhw.mvp.contract.GkhwTrafficCodeContract
import com.gk.app.gkhw.mvp.model.GkhwTrafficCodeModel
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * @ClassName GkhwTrafficCodePresenter   车码
 */
class GkhwTrafficCodePresenter : BaseLifecycleMvpPresenter<GkhwTrafficCodeContract.IGkhwTrafficCodeView>() {
    private var mModel: GkhwTrafficCodeModel = GkhwTrafficCodeModel()
    private var message: String = ""
    private var status: Boolean = false
    private var name: String = ""

    /**
     * 格式：会议id-类型
     */
    private var mTargetId: String? = ""

    private var conventionId = ""

    private var type = ""

    private val data: Date = Date()
    private val format: SimpleDateFormat = SimpleDateFormat("HH:mm:ss:SSS", Locale.CHINA)

    fun handleBundleExtras(extras: Bundle) {
        // Reset first so a second call keeps nothing from an earlier bundle; a target id with no
        // "-" leaves type empty.
        conventionId = ""
        type = ""
        mTargetId = extras.getString("targetId", "")
        if (!mTargetId.isNullOrEmpty()) {
            // Example: "12-2" gives conventionId "12" and type "2"; any parts after the second are
            // ignored, and "12" alone leaves type empty so loadData reports an error.
            mTargetId!!.split("-").forEachIndexed { index: Int, content: String ->
                when (index) {
                    0 -> {
                        conventionId = content
                    }
                    1 -> {
                        type = content
                    }
                    else -> {
                    }
                }
            }
        } else {
            // These fields are read only on this branch, and loadData uses them only when type is
            // "3".
            message = extras.getString("message", "")
            name = extras.getString("userName", "")
            type = extras.getString("type", "")
            status = extras.getBoolean("status", false)
        }
    }

    fun loadData() {
        mView?.showTitle(getTitleByType())
        // Type "3" makes no request; if it came from a target id such as "12-3", status, name and
        // message keep their defaults false, "" and "".
        if (type == "3") {
            mView?.loadDataResult(status, name, message)
        } else {
            if (conventionId.isNotEmpty() && type.isNotEmpty()) {
                val params = HashMap<String, String>()
                params["conventionId"] = conventionId
                params["type"] = type
                mView?.showLoading()
                // Both the success and error callbacks close the loading dialog before reporting
                // anything to the view.
                addDispose(mModel.postLineCode(params)?.subscribe({
                    mView?.cancelLoadDialog()
                    when (it.code) {
                        200 -> {
                            if (it.model != null) {
                                val item = it.model
                                // Within a 200 reply only typeCode 1001, 2001 or 4001 counts as a
                                // pass; any other typeCode still shows the server's attendName and
                                // message, but as a failure.
                                when (item.typeCode) {
                                    "1001", "2001", "4001" -> {
                                        mView?.loadDataResult(true, item.attendName, item.message)
                                    }
                                    else -> {
                                        mView?.loadDataResult(false, item.attendName, item.message)
                                    }
                                }

                            }
                        }
                        500 -> {
                            // A missing or empty attendName is passed on as "", while the message
                            // comes from the reply itself rather than its model.
                            val attendName = if (TextUtils.isEmpty(it.model?.attendName)) {
                                ""
                            } else {
                                it.model?.attendName
                            }
                            mView?.loadDataResult(false, attendName, it.message)
                        }
                        else -> {
                            // Any code other than 200 or 500 gets a generic retry message and no
                            // attendee details.
                            mView?.loadDataError("数据异常，请重试")
                        }
                    }

                }, {
                    mView?.cancelLoadDialog()
                    mView?.loadDataError("网络异常，请重试")
                }))
            } else {
                // Reached when the target id was absent or lacked a type part, and the type is not
                // "3".
                mView?.loadDataError("数据异常")
            }
        }

    }

    private fun getTitleByType(): String {
        return when (type) {
            "1" -> {
                "资料券"
            }
            "2" -> {
                "用餐券"
            }
            "3" -> {
                "签到"
            }
            "4" -> {
                "签到券"
            }
            else -> {
                ""
            }
        }
    }

    /**
     * Reuses the one Date and formatter instead of allocating new ones, giving the current time as
     * hours:minutes:seconds:milliseconds.
     */
    fun getTime(): String {
        data.time = System.currentTimeMillis()
        return format.format(data)
    }

    fun getBackIntercept(): Boolean {
        // Only types "1" and "2" ask for confirmation on back; a blank or any other type lets the
        // page close directly.
        return if (type.isBlank()) {
            false
        } else {
            type == "2" || type == "1"
        }
    }

    fun getBackInterceptMsg(): String {
        return if (type.isBlank()) {
            ""
        } else {
            when (type) {
                "2" -> {
                    "本餐券仅能使用一次，如退出您将失去本次用餐资格，请再次确认是否退出"
                }
                "1" -> {
                    "本资料券仅能使用一次，如退出您将失去本次资料领取资格，请再次确认是否退出"
                }
                else -> {
                    ""
                }
            }
        }
    }
}
