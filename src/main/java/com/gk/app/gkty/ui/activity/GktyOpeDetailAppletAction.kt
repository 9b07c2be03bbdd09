/*
 * Dispatches a tap on a rich-content block by its type string, after first calling clickOther on
 * the hosting activity. sign_in and flowPath hand the content to ExtensionRouteUtils, live enters
 * a room by numeric id, file opens the file preview, scoring chooses a page from extra, and
 * conference opens the meeting detail route. In every branch, the bean's content carries the id or
 * value that the target needs.
 */
package com.gk.app.gkty.ui.activity

import android.os.Bundle
import cn.rongcloud.rce.kit.agk.ui.activity.GkFilePreviewActivity
import cn.rongcloud.rce.lib.CacheTask
import cn.rongcloud.rce.lib.enterLiveRoom
import com.dorvarex.lib.config.gkfwtc.utils.ExtensionRouteUtils
import com.dorvarex.lib.config.gkfwtc.widget.rich.bean.RichDetailBean
import com.dorvarex.lib.config.platform.utils.SkipRouterUtil

/**
 * Click handler for the other applet block types. extra is only read for scoring.
 */
internal class GktyOpeDetailAppletAction(
    private val activity: GktyOpeDetailActivity,
    private val type: String,
    private val bean: RichDetailBean,
    private val extra: Any?
) : () -> Unit {
    override fun invoke() {
        activity.clickOther()
        // Unmatched types do nothing after clickOther.
        when (type) {
            "sign_in" -> {
                // content goes to the route without a null check.
                ExtensionRouteUtils.goExtensionSignDetail(bean.content)
            }
            "flowPath" -> {
                // As with sign_in, content is routed as is, here to the flow detail.
                ExtensionRouteUtils.goExtensionFlowDetail(bean.content)
            }
            "live" -> {
                // A null content throws at !! and a non-numeric one throws at toInt, and the catch
                // turns both into the toast. A content of "1024" would enter room 1024.
                try {
                    // content must hold an integer for the room to open.
                    enterLiveRoom(activity, bean.content!!.toInt(), null)
                } catch (e: Exception) {
                    // Shows a retry toast instead of entering the room.
                    activity.showToastMsg("数据异常，请重试")
                }
            }
            "file" -> {
                // Stays 0 when fileSize is null or cannot be parsed as a Long.
                var fileSize: Long = 0
                try {
                    // toLong throws NumberFormatException on text such as "1.5KB", and the empty
                    // catch leaves the size at 0.
                    fileSize = bean.fileSize?.toLong() ?: 0L
                } catch (e: Exception) {

                }

                // Null content and title are passed on as empty strings.
                GkFilePreviewActivity.runActivity(
                    activity, bean.content ?: "",
                    bean.title ?: "", fileSize, bean.fileType, bean.fileSubType
                )
            }
            "scoring" -> {
                // Only the Int values 1 and 2 open a page, so any other extra does nothing. For 2,
                // the last argument is 1 only when the cached user id equals queCreatorUid, and 0
                // otherwise.
                if (extra is Int) {
                    // Falls back to "aa" when no user id is cached.
                    val userId = CacheTask.getInstance().userId ?: "aa"
                    // The inner is-checks repeat the outer one, so only the value comparison picks
                    // the branch. Any other Int falls through both branches.
                    if (extra is Int && extra == 1) {
                        // 1 opens the examinee view, with the project id passed first.
                        ExtensionRouteUtils.goExtensionScoreExaminee(
                            activity.mPresenter.projectId,
                            bean.content, userId
                        )
                    } else if (extra is Int && extra == 2) {
                        // 评分管理
                        ExtensionRouteUtils.goExtensionScoreAppraiser(
                            bean.content, userId,
                            activity.mPresenter.projectId,
                            activity.mPresenter.projectType,
                            if (activity.mPresenter.queCreatorUid==userId) 1 else 0)
                    }
                }

            }
            "conference" -> {
                // content is sent as targetId to the meeting detail route.
                val bundle = Bundle()
                // content may be null here; Bundle.putString stores a null value without
                // complaint.
                bundle.putString("targetId", bean.content)
                SkipRouterUtil.skip("/gkhw/meeting_detail", bundle)
            }
        }
    }
}
