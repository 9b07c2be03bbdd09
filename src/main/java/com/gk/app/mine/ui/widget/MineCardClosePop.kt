/*
 * Shows a centered popup where the user picks one of six options, tv_0 through tv_5, and then
 * confirms the choice. The type string given to the constructor sets the starting selection
 * through initIndex. mSelectIndex is the one piece of state shared by the tap handlers,
 * handleSelect and the confirm button. Every change to it is followed by handleSelect, which
 * repaints all six views so that at most one looks selected. Confirm closes the popup and passes
 * the chosen index to function, but only once an option is selected.
 */
package com.gk.app.mine.ui.widget

import android.app.Activity
import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import androidx.core.content.ContextCompat
import com.gk.app.mine.R
import com.lxj.xpopup.core.CenterPopupView
import com.dorvarex.lib.sdk.ktext.click
import kotlinx.android.synthetic.main.mine_pop_card_close.view.*

class MineCardClosePop(
    val activity: Activity, val type: String?,
    val function: (index: Int) -> Unit
) :
    CenterPopupView(activity) {
    // Chosen option, 0 to 5, or -1 when nothing is chosen; -1 makes the confirm button do nothing.
    // It is written only in onCreate and in the six tap handlers.
    private var mSelectIndex = -1

    // Layout inflated as the popup body; it must contain pop_content, pop_confirm and tv_0 to
    // tv_5, which the synthetic import reaches by id.
    override fun getImplLayoutId() = R.layout.mine_pop_card_close


    // Runs when the popup is created and does three things in order: fill the hint, paint the
    // starting selection, then attach the tap handlers. super.onCreate is called first so the base
    // popup finishes its own setup before these views are used.
    override fun onCreate() {
        super.onCreate()
        // Hint text shown in pop_content; its first character is the asterisk that the span below
        // colors.
        val ss = SpannableStringBuilder("*表示两人的亲密度，不同的亲密度可查看名片的不同内容")
        // The span range 0 to 1 covers only the leading "*", so the rest of the hint keeps the
        // view's own text color. SPAN_EXCLUSIVE_EXCLUSIVE stops text inserted at either edge from
        // taking the color.
        ss.setSpan(
            ForegroundColorSpan(Color.parseColor("#EF4D4D")),
            0,
            1,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        pop_content.movementMethod = LinkMovementMethod.getInstance()
        pop_content.text = ss

        // Sets the starting selection from the constructor's type. For example, "2" opens with
        // tv_2 highlighted, and null opens with no highlight. handleSelect has to run here as
        // well, or the starting state would not show until the first tap.
        mSelectIndex = initIndex(type)
        handleSelect()
        // Each of the six handlers only stores its own fixed index and repaints. Nothing is
        // reported until confirm, so tapping several options just moves the highlight, and tapping
        // the current one repaints it the same way.
        tv_0.click {
            mSelectIndex = 0
            handleSelect()
        }
        tv_1.click {
            mSelectIndex = 1
            handleSelect()
        }
        tv_2.click {
            mSelectIndex = 2
            handleSelect()
        }
        tv_3.click {
            mSelectIndex = 3
            handleSelect()
        }
        tv_4.click {
            mSelectIndex = 4
            handleSelect()
        }
        tv_5.click {
            mSelectIndex = 5
            handleSelect()
        }
        // Reports the current selection. If type matched nothing and no option was tapped, the
        // index is still -1, so the tap is ignored and the popup stays open.
        pop_confirm.click {
            if (mSelectIndex < 0) {
                return@click
            }
            // The dismiss call comes before the callback, and the callback gets mSelectIndex as it
            // was at the moment of the tap. For example, after type "1" and a tap on tv_4, it
            // receives 4.
            dismiss()
            function.invoke(mSelectIndex)
        }
    }

    // Maps only the exact strings "0" through "5" to the same number. Any other input gives -1,
    // which means no selection; for example null, "6", " 1" or "01" all give -1.
    private fun initIndex(indexStr: String?): Int {
        return when (indexStr) {
            "0" -> {
                0
            }
            "1" -> {
                1
            }
            "2" -> {
                2
            }
            "3" -> {
                3
            }
            "4" -> {
                4
            }
            "5" -> {
                5
            }
            else -> -1
        }
    }

    // Repaints all six option views from mSelectIndex. Every branch sets the background and text
    // color of every view, so no earlier highlight can survive a change. The selected view gets a
    // shape drawable and common_color_FFFFFFFF text. The other five get a null background and
    // common_color_FF89919F text.
    private fun handleSelect() {
        when (mSelectIndex) {
            // Index 0 is the only branch that uses mine_shape_card_left; index 5 uses
            // mine_shape_card_right and indexes 1 to 4 use mine_shape_card_center. Adding or
            // removing an option means changing this mapping along with the tap handlers and
            // initIndex.
            0 -> {
                tv_0.background = ContextCompat.getDrawable(
                    activity,
                    R.drawable.mine_shape_card_left
                )
                tv_0.setTextColor(ContextCompat.getColor(activity, R.color.common_color_FFFFFFFF))
                tv_1.setBackground(null)
                tv_1.setTextColor(
                    ContextCompat.getColor(
                        activity,
                        R.color.common_color_FF89919F
                    )
                )
                tv_2.setBackground(null)
                tv_2.setTextColor(
                    ContextCompat.getColor(
                        activity,
                        R.color.common_color_FF89919F
                    )
                )
                tv_3.setBackground(null)
                tv_3.setTextColor(
                    ContextCompat.getColor(
                        activity,
                        R.color.common_color_FF89919F
                    )
                )
                tv_4.setBackground(null)
                tv_4.setTextColor(
                    ContextCompat.getColor(
                        activity,
                        R.color.common_color_FF89919F
                    )
                )
                tv_5.setBackground(null)
                tv_5.setTextColor(
                    ContextCompat.getColor(
                        activity,
                        R.color.common_color_FF89919F
                    )
                )
            }
            // Branches 1 to 4 are identical except for which view gets mine_shape_card_center and
            // the selected text color.
            1 -> {
                tv_0.setBackground(null)
                tv_0.setTextColor(
                    ContextCompat.getColor(
                        activity,
                        R.color.common_color_FF89919F
                    )
                )
                tv_1.background = ContextCompat.getDrawable(
                    activity,
                    R.drawable.mine_shape_card_center
                )
                tv_1.setTextColor(ContextCompat.getColor(activity, R.color.common_color_FFFFFFFF))
                tv_2.setBackground(null)
                tv_2.setTextColor(
                    ContextCompat.getColor(
                        activity,
                        R.color.common_color_FF89919F
                    )
                )
                tv_3.setBackground(null)
                tv_3.setTextColor(
                    ContextCompat.getColor(
                        activity,
                        R.color.common_color_FF89919F
                    )
                )
                tv_4.setBackground(null)
                tv_4.setTextColor(
                    ContextCompat.getColor(
                        activity,
                        R.color.common_color_FF89919F
                    )
                )
                tv_5.setBackground(null)
                tv_5.setTextColor(
                    ContextCompat.getColor(
                        activity,
                        R.color.common_color_FF89919F
                    )
                )
            }
            // Index 2: only tv_2 is highlighted, using the center shape; the other five are reset.
            2 -> {
                tv_0.setBackground(null)
                tv_0.setTextColor(
                    ContextCompat.getColor(
                        activity,
                        R.color.common_color_FF89919F
                    )
                )
                tv_1.setBackground(null)
                tv_1.setTextColor(
                    ContextCompat.getColor(
                        activity,
                        R.color.common_color_FF89919F
                    )
                )
                tv_2.background = ContextCompat.getDrawable(
                    activity,
                    R.drawable.mine_shape_card_center
                )
                tv_2.setTextColor(ContextCompat.getColor(activity, R.color.common_color_FFFFFFFF))
                tv_3.setBackground(null)
                tv_3.setTextColor(
                    ContextCompat.getColor(
                        activity,
                        R.color.common_color_FF89919F
                    )
                )
                tv_4.setBackground(null)
                tv_4.setTextColor(
                    ContextCompat.getColor(
                        activity,
                        R.color.common_color_FF89919F
                    )
                )
                tv_5.setBackground(null)
                tv_5.setTextColor(
                    ContextCompat.getColor(
                        activity,
                        R.color.common_color_FF89919F
                    )
                )
            }
            // Index 3: only tv_3 is highlighted, using the center shape; the other five are reset.
            3 -> {
                tv_0.setBackground(null)
                tv_0.setTextColor(
                    ContextCompat.getColor(
                        activity,
                        R.color.common_color_FF89919F
                    )
                )
                tv_1.setBackground(null)
                tv_1.setTextColor(
                    ContextCompat.getColor(
                        activity,
                        R.color.common_color_FF89919F
                    )
                )
                tv_2.setBackground(null)
                tv_2.setTextColor(
                    ContextCompat.getColor(
                        activity,
                        R.color.common_color_FF89919F
                    )
                )
                tv_3.background = ContextCompat.getDrawable(
                    activity,
                    R.drawable.mine_shape_card_center
                )
                tv_3.setTextColor(ContextCompat.getColor(activity, R.color.common_color_FFFFFFFF))
                tv_4.setBackground(null)
                tv_4.setTextColor(
                    ContextCompat.getColor(
                        activity,
                        R.color.common_color_FF89919F
                    )
                )
                tv_5.setBackground(null)
                tv_5.setTextColor(
                    ContextCompat.getColor(
                        activity,
                        R.color.common_color_FF89919F
                    )
                )
            }
            // Index 4: only tv_4 is highlighted, using the center shape; the other five are reset.
            4 -> {
                tv_0.setBackground(null)
                tv_0.setTextColor(
                    ContextCompat.getColor(
                        activity,
                        R.color.common_color_FF89919F
                    )
                )
                tv_1.setBackground(null)
                tv_1.setTextColor(
                    ContextCompat.getColor(
                        activity,
                        R.color.common_color_FF89919F
                    )
                )
                tv_2.setBackground(null)
                tv_2.setTextColor(
                    ContextCompat.getColor(
                        activity,
                        R.color.common_color_FF89919F
                    )
                )
                tv_3.setBackground(null)
                tv_3.setTextColor(
                    ContextCompat.getColor(
                        activity,
                        R.color.common_color_FF89919F
                    )
                )
                tv_4.background = ContextCompat.getDrawable(
                    activity,
                    R.drawable.mine_shape_card_center
                )
                tv_4.setTextColor(ContextCompat.getColor(activity, R.color.common_color_FFFFFFFF))
                tv_5.setBackground(null)
                tv_5.setTextColor(
                    ContextCompat.getColor(
                        activity,
                        R.color.common_color_FF89919F
                    )
                )
            }
            // Index 5, the last option: tv_5 takes the right-end shape, and tv_0 to tv_4 are
            // reset.
            5 -> {
                tv_0.setBackground(null)
                tv_0.setTextColor(
                    ContextCompat.getColor(
                        activity,
                        R.color.common_color_FF89919F
                    )
                )
                tv_1.setBackground(null)
                tv_1.setTextColor(
                    ContextCompat.getColor(
                        activity,
                        R.color.common_color_FF89919F
                    )
                )
                tv_2.setBackground(null)
                tv_2.setTextColor(
                    ContextCompat.getColor(
                        activity,
                        R.color.common_color_FF89919F
                    )
                )
                tv_3.setBackground(null)
                tv_3.setTextColor(
                    ContextCompat.getColor(
                        activity,
                        R.color.common_color_FF89919F
                    )
                )
                tv_4.setBackground(null)
                tv_4.setTextColor(
                    ContextCompat.getColor(
                        activity,
                        R.color.common_color_FF89919F
                    )
                )
                tv_5.background = ContextCompat.getDrawable(
                    activity,
                    R.drawable.mine_shape_card_right
                )
                tv_5.setTextColor(ContextCompat.getColor(activity, R.color.common_color_FFFFFFFF))
            }
            else -> {
                // Reached for -1, the value initIndex returns for unmatched input, and for any
                // other value outside 0 to 5. All six views are reset, which is the state a popup
                // opened with an unknown type starts in.
                tv_0.setBackground(null)
                tv_0.setTextColor(
                    ContextCompat.getColor(
                        activity,
                        R.color.common_color_FF89919F
                    )
                )
                tv_1.setBackground(null)
                tv_1.setTextColor(
                    ContextCompat.getColor(
                        activity,
                        R.color.common_color_FF89919F
                    )
                )
                tv_2.setBackground(null)
                tv_2.setTextColor(
                    ContextCompat.getColor(
                        activity,
                        R.color.common_color_FF89919F
                    )
                )
                tv_3.setBackground(null)
                tv_3.setTextColor(
                    ContextCompat.getColor(
                        activity,
                        R.color.common_color_FF89919F
                    )
                )
                tv_4.setBackground(null)
                tv_4.setTextColor(
                    ContextCompat.getColor(
                        activity,
                        R.color.common_color_FF89919F
                    )
                )
                tv_5.setBackground(null)
                tv_5.setTextColor(
                    ContextCompat.getColor(
                        activity,
                        R.color.common_color_FF89919F
                    )
                )
            }
        }
    }
}
