/*
 * Looks up the node at position in the activity's adapter list. For collect and like, it hands
 * that node's detailInfo and the position to the presenter. For share, it builds a ShareBean from
 * the head row and opens the share dialog. Every branch first passes through checkOperate(0) on
 * the presenter. A missing adapter or list, a position past the list end, a different node type,
 * or a null detailInfo each end the call silently.
 */
package com.gk.app.gkty.ui.activity

import com.gk.app.gkty.bean.GktyOpeDetailCommonBean
import com.gk.app.gkty.bean.GktyOpeDetailInfo
import com.gk.app.gkty.contans.GktyConstants
import com.gk.app.gkty.ui.utils.GktyQuesRichUtil
import com.dorvarex.lib.config.gkfwtc.utils.share.BaseShareManager
import com.dorvarex.lib.config.gkfwtc.utils.share.ShareBean

/**
 * Handles collect, like and share for the node at position. type selects the action.
 */
internal class GktyOpeDetailNodeAction(
    private val activity: GktyOpeDetailActivity,
    private val position: Int,
    private val type: Int
) : () -> Unit {
    override fun invoke() {
        // dataList is read each time the action runs, so position refers to the list as it is at
        // tap time, not as it was when the action was built.
        activity.mAdapter?.dataList?.let { nodeList: List<GktyOpeDetailCommonBean> ->
            if (nodeList.size > position) {
                // Only nodes of type 52 that carry detailInfo are acted on.
                if (nodeList[position].type == 52) {
                    // detailInfo is required even for share, though the share data itself is taken
                    // from the head row.
                    nodeList[position].otherBean?.detailInfo?.let { problemInfo: GktyOpeDetailInfo ->
                        when (type) {
                            // type is matched against the GktyConstants action codes, and any
                            // other value falls through the when without doing anything.
                            GktyConstants.ACTION_OPE_COLLECT -> {// 处理收藏
                                // Each action runs only when checkOperate(0) passes.
                                if (activity.mPresenter.checkOperate(0)) {
                                    activity.mPresenter.handleCollect(problemInfo, position)
                                }
                            }
                            GktyConstants.ACTION_OPE_LIKE -> {// 点赞
                                // Like uses the same gate as collect, so a failed check ignores
                                // the tap.
                                if (activity.mPresenter.checkOperate(0)) {
                                    activity.mPresenter.handleLike(problemInfo, position)
                                }

                            }
                            GktyConstants.ACTION_OPE_SHARE -> {// 分享
                                if (activity.mPresenter.checkOperate(0)) {
                                    // Share data comes from the head node at index 0, not from the
                                    // clicked node. The dialog is shown only when that node is
                                    // type 10 and has qesHeadBean.
                                    if (activity.mAdapter?.dataList!![0].type == 10) {
                                        // The list is non-empty here because position was found
                                        // inside it, so index 0 always exists.
                                        activity.mAdapter?.dataList!![0].qesHeadBean?.let {
                                            val shareBean = ShareBean()
                                            // Null text fields on the head bean become empty
                                            // strings.
                                            shareBean.projectUid = it.projectUid ?: ""
                                            shareBean.projectName = it.projectName ?: ""
                                            // problemId comes from the head bean's uid, not from
                                            // the clicked node's detailInfo.
                                            shareBean.problemId = it.uid ?: ""
                                            // Every share from here uses the fixed type 8.
                                            shareBean.type = 8
                                            // projectType is read from the presenter rather than
                                            // from the head bean.
                                            shareBean.projectType = activity.mPresenter.projectType
                                            shareBean.logoUrl = it.logoUrl ?: ""
                                            shareBean.firstImageUrl = it.firstImageUrl ?: ""
                                            shareBean.videoUrl = it.videoUrl ?: ""
                                            shareBean.videoFrontCover = it.videoFrontCover ?: ""
                                            // firstText is passed through getSplitString with the
                                            // "[内容]" marker.
                                            shareBean.firstText = GktyQuesRichUtil.getSplitString(
                                                it.firstText ?: "",
                                                "[内容]"
                                            )
                                            // Copied as is, with no default, unlike the text
                                            // fields above.
                                            shareBean.isGroupBuyingShare = it.isGroupBuyingShare
                                            BaseShareManager.getInstance()
                                                .showShareDialog(activity, activity, shareBean, null)
                                        }
                                    }
                                }
                            }
                        }
                    }

                }
            }
        }
    }
}
