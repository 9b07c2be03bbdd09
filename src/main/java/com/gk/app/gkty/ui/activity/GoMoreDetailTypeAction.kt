/*
 * Dispatches a tap on a rich item to the action for its type string, reading values from the
 * item's richDetailBean. Chains, vote and table share one pattern: they need the uid and the
 * detail content, then call goExtension when isCreate is true and the presenter's
 * postOpeAppletRecord otherwise. File, live and conference open a previewer, room or meeting from
 * the content. FlowPath and sign_in hand the content to an extension route. An unknown type does
 * nothing.
 */
package com.gk.app.gkty.ui.activity

import android.os.Bundle
import cn.rongcloud.rce.kit.agk.ui.activity.GkFilePreviewActivity
import cn.rongcloud.rce.lib.enterLiveRoom
import com.gk.app.gkty.bean.GktyOpeItemRichBean
import com.gk.app.gkty.ui.utils.GktyOpeUtils
import com.dorvarex.lib.config.gkfwtc.utils.ExtensionRouteUtils
import com.dorvarex.lib.config.platform.utils.SkipRouterUtil

class GoMoreDetailTypeAction(
    private val type: String,
    private val bean: GktyOpeItemRichBean,
    private val activity: GktyOpeAtActivity,
    private val textUid: String?
) : () -> Unit {

    override fun invoke() {
        when (type) {
            "chains" -> {
                // A missing uid, detail or content ends the tap silently; textUid is passed on as
                // the item title.
                val createUid = bean.uid ?: return
                if (bean.richDetailBean == null) {
                    return
                }
                val href = bean.richDetailBean?.content ?: return
                val itemTitle = textUid

                if (bean.richDetailBean!!.isCreate) {
                    // Chains passes 3 as the first argument to both calls, vote passes 2 and table
                    // passes 1, and goExtension's third argument is always false.
                    GktyOpeUtils.goExtension(
                        3,
                        href,
                        false,
                        bean.richDetailBean!!.isCreate,
                        createUid,
                        itemTitle,
                        activity.mPresenter.mProjectId
                    )
                } else {
                    activity.mPresenter.postOpeAppletRecord(
                        3,
                        href,
                        bean.richDetailBean!!.isCreate,
                        createUid,
                        itemTitle
                    )
                }
            }

            "file" -> {
                // fileSize is parsed as a Long. A null size, or a parse failure such as "12KB"
                // throwing in toLong, becomes 0 instead of stopping the preview.
                val tempSize = try {
                    bean.richDetailBean?.fileSize?.toLong() ?: 0L
                } catch (e: Exception) {
                    0L
                }
                GkFilePreviewActivity.runActivity(
                    activity, bean.richDetailBean?.content,
                    bean.richDetailBean?.title, tempSize, bean.richDetailBean?.fileType,
                    bean.richDetailBean?.fileSubType
                )
            }

            "live" -> {
                try {
                    // The content must be a decimal room number. Null content returns early, while
                    // text such as "abc" throws inside the try and is only printed, so no room
                    // opens.
                    val roomId = bean.richDetailBean?.content?.toInt() ?: return
                    enterLiveRoom(activity, roomId, null)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            "vote" -> {
                // Same flow as chains, with 2 as the first argument to both calls.
                val createUid = bean.uid ?: return
                if (bean.richDetailBean == null) {
                    return
                }
                val href = bean.richDetailBean?.content ?: return
                val itemTitle = textUid

                if (bean.richDetailBean!!.isCreate) {
                    GktyOpeUtils.goExtension(
                        2,
                        href,
                        false,
                        bean.richDetailBean!!.isCreate,
                        createUid,
                        itemTitle,
                        activity.mPresenter.mProjectId
                    )
                } else {
                    activity.mPresenter.postOpeAppletRecord(
                        2,
                        href,
                        bean.richDetailBean!!.isCreate,
                        createUid,
                        itemTitle
                    )
                }
            }

            "table" -> {
                // Same flow as chains, with 1 as the first argument to both calls.
                val createUid = bean.uid ?: return
                if (bean.richDetailBean == null) {
                    return
                }
                val href = bean.richDetailBean?.content ?: return
                val itemTitle = textUid

                if (bean.richDetailBean!!.isCreate) {
                    GktyOpeUtils.goExtension(
                        1,
                        href,
                        false,
                        bean.richDetailBean!!.isCreate,
                        createUid,
                        itemTitle,
                        activity.mPresenter.mProjectId
                    )
                } else {
                    activity.mPresenter.postOpeAppletRecord(
                        1,
                        href,
                        bean.richDetailBean!!.isCreate,
                        createUid,
                        itemTitle
                    )
                }
            }

            "conference" -> {
                val bundle = Bundle()
                // The content is put in the bundle without a null check, so a missing detail still
                // routes, with a null targetId.
                bundle.putString("targetId", bean.richDetailBean?.content)
                SkipRouterUtil.skip(
                    "/gkhw/meeting_detail",
                    bundle
                )
            }

            "flowPath" -> {
                // The null check and the elvis on content both return early, so the flow route
                // only gets a non-null host; sign_in below works the same way.
                if (bean.richDetailBean == null) {
                    return
                }
                val host = bean.richDetailBean?.content ?: return
                ExtensionRouteUtils.goExtensionFlowDetail(host)
            }

            "sign_in" -> {
                if (bean.richDetailBean == null) {
                    return
                }
                val host = bean.richDetailBean?.content ?: return
                ExtensionRouteUtils.goExtensionSignDetail(host)
            }
        }
    }

}
