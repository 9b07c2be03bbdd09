/*
 * Dispatches the option picked in a comment popup: 1 replies, 2 evaluates the comment's creator
 * and 3 toggles its best-answer flag; other values do nothing.
 */
package com.gk.app.gkty.ui.activity

import com.gk.app.gkty.bean.GktyOpeDetailCommentInfo
import com.gk.app.gkty.ui.utils.skipToOpeEvaluate
import com.gk.app.gkty.ui.utils.skipToOpeReply

internal class ReplyCommentOptionAction(private val activity: GktyOpeDetailActivity, private val commentBean: GktyOpeDetailCommentInfo,
                                        private val position: Int): (Int) -> Unit {
    override fun invoke(value: Int) {
        when (value) {
            // Unlike the answer case, the reply goes under the comment's parentUid and names the
            // comment's creator as the replied-to user.
            1 ->
                //回复

                skipToOpeReply(activity, commentBean.projectUid, activity.mPresenter.projectType,
                        commentBean.requestUid, commentBean.parentUid, commentBean.creatorUid,
                        2)
            2 ->
               //评审
                skipToOpeEvaluate(activity, commentBean.creatorUid, commentBean.projectUid, commentBean.requestUid,
                        commentBean.uid)
            3 ->
                //最佳回答
                if (commentBean.isOptimum == 0) {
                    // isOptimum 0 is sent as 1 and 1 as 0, along with the list position.
                    activity.mPresenter.handSetOptimum("" + commentBean.uid, 1, position)
                } else if (commentBean.isOptimum == 1) {
                    activity.mPresenter.handSetOptimum("" + commentBean.uid, 0, position)
                }

        }
    }
}
