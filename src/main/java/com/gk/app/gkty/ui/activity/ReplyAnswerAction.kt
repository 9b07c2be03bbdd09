/*
 * Opens the answer option popup when the presenter allows operation 0. It passes the viewer's
 * permissions and the answer's optimum flag, and hands the chosen option to
 * ReplyAnswerOptionAction.
 */
package com.gk.app.gkty.ui.activity

import com.gk.app.gkty.bean.GktyOpeDetailAnswerInfo

internal class ReplyAnswerAction(private val activity: GktyOpeDetailActivity, private val answerBean: GktyOpeDetailAnswerInfo?,
                                 private val position: Int) : () -> Unit {
    override fun invoke() {
  if (activity.mPresenter.checkOperate(0)) {
            val replyOnly = activity.mPresenter.checkReplyOnly()
            // Evaluation is offered only when checkEvaluate passes and the answer was not created
            // by the current user; a null creatorUid is checked as an empty id.
            val canEvaluate = activity.mPresenter.checkEvaluate(answerBean!!) && !activity.mPresenter.getIsSelf(answerBean.creatorUid ?: "")
            val isAsker = activity.mPresenter.getIsSelf(activity.mPresenter.queCreatorUid)
            val optimum = answerBean!!.isOptimum
            activity.showEvaluatePop(replyOnly, canEvaluate, isAsker, optimum, ReplyAnswerOptionAction(activity, answerBean, position))

        }
    }
}
