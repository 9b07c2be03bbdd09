/*
 * Bottom sheet with edit, settings, share and delete rows; it hides at most one of them according
 * to hideId and reports taps through clickType. Each row listener passes its TYPE constant and a
 * string resource to clickType, then dismisses the sheet. getTextView returns the settings row so
 * callers can work with it directly.
 */
package com.gk.app.mine.ui.widget

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.LinearLayout
import com.gk.app.mine.R
import com.lxj.xpopup.core.BottomPopupView

/**
 * 更多的功能为弹窗
 */
@SuppressLint("ViewConstructor")
class MineMoreFunctionPop(
    context: Context,
    private val hideId: Int,
    val clickType: (Int, String) -> Unit
) : BottomPopupView(context) {

    /**
     * These values serve both as the hideId accepted by the constructor and as the first argument
     * passed to clickType, so the number that hides a row matches the number that reports it.
     */
    companion object {
        /**要隐藏的项：1编辑，2设置，4分享，5删除*/

        const val TYPE_ONE = 1
        const val TYPE_TWO = 2
        const val TYPE_FOUR = 4

        const val Type_FIVE = 5

    }


    override fun getImplLayoutId() = R.layout.mine_pop_more_functions

    @SuppressLint("SetTextI18n")
    override fun onCreate() {
        super.onCreate()
        // Only one row can be hidden per popup; a hideId of 3, or any value other than 1, 2, 4 or
        // 5, matches no branch and leaves all four rows visible.
        when (hideId) {
            TYPE_ONE -> {
                findViewById<LinearLayout>(R.id.mine_work_edit).visibility = View.GONE
            }

            TYPE_TWO -> {
                findViewById<LinearLayout>(R.id.mine_work_sz).visibility = View.GONE
            }

            TYPE_FOUR -> {
                findViewById<LinearLayout>(R.id.mine_work_share).visibility = View.GONE
            }

            Type_FIVE -> {
                findViewById<LinearLayout>(R.id.mine_work_delete).visibility = View.GONE
            }
        }
        findViewById<LinearLayout>(R.id.mine_work_edit).setOnClickListener {
            clickType.invoke(
                TYPE_ONE,
                resources.getString(R.string.mine_ope_detail_answer_bj)
            )
            dismiss()
        }

        findViewById<LinearLayout>(R.id.mine_work_sz).setOnClickListener {
            clickType.invoke(
                TYPE_TWO,
                resources.getString(R.string.mine_ope_detail_answer_qxsz)
            )
            dismiss()
        }
        findViewById<LinearLayout>(R.id.mine_work_share).setOnClickListener {
            clickType.invoke(
                TYPE_FOUR,
                resources.getString(R.string.mine_ope_detail_answer_fx)
            )
            dismiss()
        }
        findViewById<LinearLayout>(R.id.mine_work_delete).setOnClickListener {
            clickType.invoke(
                Type_FIVE,
                resources.getString(R.string.mine_ope_detail_answer_fx)
            )
            dismiss()
        }
    }
    fun getTextView(): LinearLayout{
       return   findViewById<LinearLayout>(R.id.mine_work_sz)
    }
}
