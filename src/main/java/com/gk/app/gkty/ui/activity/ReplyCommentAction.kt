/*
 * Opens the option popup for a comment when the presenter allows operation 0. The permission
 * checks match the answer case, except that the asker flag is always false.
 */
package com.gk.app.gkty.ui.activity

import com.gk.app.gkty.bean.GktyOpeDetailCommentInfo

internal class ReplyCommentAction(private val activity: GktyOpeDetailActivity, private val commentBean: GktyOpeDetailCommentInfo?,
                                  private val position: Int) : () -> Unit {
    override fun invoke() {
 if (activity.mPresenter.checkOperate(0)) {
            val replyOnly = activity.mPresenter.checkReplyOnly()
            // commentBean must be non-null once operation is allowed, since it is dereferenced
            // with !!.
            val canEvaluate = activity.mPresenter.checkEvaluate(commentBean!!) && !activity.mPresenter.getIsSelf(commentBean.creatorUid ?: "")
            val optimum = commentBean!!.isOptimum
            activity.showEvaluatePop(replyOnly, canEvaluate, false, optimum,
                    ReplyCommentOptionAction(activity, commentBean, position))
        }
    }
}
