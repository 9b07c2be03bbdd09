/*
 * Dispatches the option picked in the answer popup to the reply screen, the evaluation screen or
 * the best-answer toggle; values other than 1, 2 and 3 do nothing.
 */
package com.gk.app.gkty.ui.activity

import com.gk.app.gkty.bean.GktyOpeDetailAnswerInfo
import com.gk.app.gkty.ui.utils.skipToOpeEvaluate
import com.gk.app.gkty.ui.utils.skipToOpeReply

internal class ReplyAnswerOptionAction(private val activity: GktyOpeDetailActivity, private val answerBean: GktyOpeDetailAnswerInfo,
                                       private val position: Int) : (Int) -> Unit {
    override fun invoke(value: Int) {
 when (value) {
                // The answer's uid goes in the parent-id slot with an empty replied-to user, so
                // the reply attaches to the answer itself.
                1 ->
                    //回复

                    skipToOpeReply(activity, answerBean.projectUid, activity.mPresenter.projectType, answerBean.requestUid, answerBean.uid,
                            "", 2)
                2 ->
                    //评审
                    skipToOpeEvaluate(activity, answerBean.creatorUid,
                            answerBean.projectUid, answerBean.requestUid,
                            answerBean.uid)
                3 ->
                    //最佳回答
                    if (answerBean.isOptimum == 0) {
                        // Flips the flag: isOptimum 0 is sent as 1 and 1 as 0, with the uid as a
                        // string and the list position.
                        activity.mPresenter.handSetOptimum("" + answerBean.uid, 1, position)
                    } else if (answerBean.isOptimum == 1) {
                        activity.mPresenter.handSetOptimum("" + answerBean.uid, 0, position)
                    }
            }
    }
}
