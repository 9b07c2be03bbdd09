/*
 * Opens the reply screen only when the presenter allows operation 0 and checkReply passes,
 * choosing the target by type; unknown types do nothing.
 */
package com.gk.app.gkty.ui.activity

import com.gk.app.gkty.ui.utils.skipToOpeReply

internal class ReplyOpeAction(private val activity: GktyOpeDetailActivity, private val type: Int, private val projectId: String,
                              private val requestId: String, private val parentId: String,
                              private val beRepliedUid: String
                              ) : () -> Unit {
    override fun invoke() {
 if (activity.mPresenter.checkOperate(0) && activity.mPresenter.checkReply()) {
            // Types 1 and 4 pass mode 1 with no parent, and 4 takes its project and request ids
            // from the presenter. Types 2 and 3 pass mode 2 with parentId, and only 3 adds
            // beRepliedUid.
            when (type) {
                1 ->
                    skipToOpeReply(activity, projectId, activity.mPresenter.projectType, requestId, "", "", 1)
                2 ->
                    skipToOpeReply(activity, projectId, activity.mPresenter.projectType, requestId, parentId, "", 2)
                3 ->
                    skipToOpeReply(activity, projectId, activity.mPresenter.projectType, requestId, parentId, beRepliedUid, 2)
                4 ->
                    skipToOpeReply(activity,  activity.mPresenter.projectId, activity.mPresenter.projectType,  activity.mPresenter.requestUid, "", "", 1)
            }
        }
    }
}
