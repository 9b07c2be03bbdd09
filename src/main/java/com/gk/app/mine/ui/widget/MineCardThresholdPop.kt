/*
 * Shows a centered popup where the user picks one of six options, tv_0 to tv_5, and passes the
 * chosen index back to the caller. The constructor's level preselects a tab through initIndex.
 * Every tap and the initial setup write mSelectIndex and then call handleSelect, which restyles
 * all six tabs so only the current one is highlighted. On confirm, the popup dismisses and hands
 * mSelectIndex to function, but only if a tab is selected.
 */
package com.gk.app.mine.ui.widget

import android.app.Activity
import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.gk.app.mine.R
import com.lxj.xpopup.core.CenterPopupView
import com.dorvarex.lib.sdk.ktext.click

/**
 * activity is used both as the popup's context and for resolving drawables and colors in
 * handleSelect; level is the caller's current choice, expected in 0..5; function receives the
 * confirmed index 0..5 and is never called with -1.
 */
class MineCardThresholdPop(
    val activity: Activity,
    val level: Int,
    val function: (Int) -> Unit
) : CenterPopupView(activity) {

    /**
     * The layout must contain pop_content, tv_0 through tv_5 and pop_confirm, because onCreate and
     * handleSelect look each of them up by id and use the result as a non-null TextView.
     */
    override fun getImplLayoutId(): Int = R.layout.mine_pop_card_threshold

    /**
     * Holds the current selection: 0..5 is a highlighted tab, and -1 means nothing is selected,
     * which makes confirm do nothing; it starts at -1 and onCreate replaces it.
     */
    private var mSelectIndex = -1

    /**
     * All view work happens here, after super.onCreate() has inflated getImplLayoutId(), so
     * findViewById can resolve the tabs; lookups made before that point would find no views.
     */
    override fun onCreate() {
        super.onCreate()

        // The movement method is set on the same TextView whose text is assigned a few lines
        // below, so the styled hint is shown with link-style touch handling.
        findViewById<TextView>(R.id.pop_content).movementMethod = LinkMovementMethod.getInstance()
        // Builds the hint text: a leading asterisk with its own foreground color span, followed by
        // plain text without a span; SPAN_EXCLUSIVE_EXCLUSIVE keeps the color from spreading to
        // text appended after the asterisk.
        val sb = SpannableStringBuilder()
        sb.append("*", ForegroundColorSpan(Color.parseColor("#EF4D4D")), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        sb.append("表示亲密值达到多少才能访问该字段")
        findViewById<TextView>(R.id.pop_content).text = sb

        // Clamps the incoming level, so a value outside 0..5 starts the popup with no tab selected
        // rather than with an index that handleSelect has no branch for.
        mSelectIndex = initIndex(level)

        // This initial call paints the starting state, so the preselected tab is highlighted
        // before any tap; if level was out of range, it greys out all six tabs.
        handleSelect()

        // Each of the six tab handlers follows the same two steps: it sets mSelectIndex to its own
        // fixed index and then restyles everything. Tapping the tab that is already selected just
        // repaints the same state.
        findViewById<TextView>(R.id.tv_0).click {
            mSelectIndex = 0
            handleSelect()
        }

        findViewById<TextView>(R.id.tv_1).click {
            mSelectIndex = 1
            handleSelect()
        }

        findViewById<TextView>(R.id.tv_2).click {
            mSelectIndex = 2
            handleSelect()
        }

        findViewById<TextView>(R.id.tv_3).click {
            mSelectIndex = 3
            handleSelect()
        }

        findViewById<TextView>(R.id.tv_4).click {
            mSelectIndex = 4
            handleSelect()
        }
        // tv_5 is the last option, and in handleSelect it is the only tab that gets the right-edge
        // shape instead of the center one.
        findViewById<TextView>(R.id.tv_5).click {
            mSelectIndex = 5
            handleSelect()
        }

        // Confirm reads mSelectIndex only at the moment of the tap, so whichever tab was restyled
        // last is the one that gets reported.
        findViewById<TextView>(R.id.pop_confirm).click {

            // With no selection, for example a level of 7 and no tab tapped yet, the tap is
            // ignored and the popup stays open.
            if (mSelectIndex < 0) return@click

            // The popup is dismissed first and the callback runs afterwards with the index; for
            // example, selecting tv_3 and confirming calls function(3).
            dismiss()
            function.invoke(mSelectIndex)
        }
    }

    /**
     * Takes the level and returns it unchanged when it is 0..5, otherwise -1; for example, 3 gives
     * 3, while -2 and 6 both give -1.
     */
    private fun initIndex(indexStr: Int): Int {

        return when {

            // Negative levels map to the no-selection value.
            indexStr < 0 -> {
                -1
            }

            // Anything above the last tab index, 5, also maps to no selection, which keeps
            // mSelectIndex within the branches handleSelect handles.
            indexStr > 5 -> {
                -1
            }

            else -> indexStr
        }
    }

    /**
     * Repaints all six tabs on every call instead of tracking the previous tab, so the result
     * depends only on mSelectIndex. Each branch highlights at most one tab, giving it a drawable
     * and the FFFFFFFF color resource, and gives the other tabs a null background and the FF89919F
     * color resource.
     */
    private fun handleSelect() {
        // Each branch sets all twelve properties (background and text color for every tab), so no
        // earlier highlight can survive a change of selection.
        when(mSelectIndex) {

            // Index 0 is the first tab and gets the left-edge shape, unlike tabs 1 to 4.
            0 -> {

                // Highlighted tabs use the FFFFFFFF text color resource on top of the shape
                // drawable.
                findViewById<TextView>(R.id.tv_0).background =
                    ContextCompat.getDrawable(activity, R.drawable.mine_shape_card_left2)

                findViewById<TextView>(R.id.tv_0).setTextColor(
                    ContextCompat.getColor(
                        activity,
                        R.color.common_color_FFFFFFFF
                    )
                )

                // Setting the background to null removes any shape left from an earlier selection;
                // it does not fall back to a default background.
                findViewById<TextView>(R.id.tv_1).background = null

                findViewById<TextView>(R.id.tv_1).setTextColor(
                    ContextCompat.getColor(
                        activity,
                        R.color.common_color_FF89919F
                    )
                )

                findViewById<TextView>(R.id.tv_2).background = null

                findViewById<TextView>(R.id.tv_2).setTextColor(
                    ContextCompat.getColor(
                        activity,
                        R.color.common_color_FF89919F
                    )
                )

                findViewById<TextView>(R.id.tv_3).background = null

                findViewById<TextView>(R.id.tv_3).setTextColor(
                    ContextCompat.getColor(
                        activity,
                        R.color.common_color_FF89919F
                    )
                )

                findViewById<TextView>(R.id.tv_4).background = null

                findViewById<TextView>(R.id.tv_4).setTextColor(
                    ContextCompat.getColor(
                        activity,
                        R.color.common_color_FF89919F
                    )
                )

                findViewById<TextView>(R.id.tv_5).background = null

                findViewById<TextView>(R.id.tv_5).setTextColor(
                    ContextCompat.getColor(
                        activity,
                        R.color.common_color_FF89919F
                    )
                )
            }

            // Index 1 highlights the first of the middle tabs; tabs 1 through 4 all share
            // mine_shape_card_center2.
            1 -> {

                findViewById<TextView>(R.id.tv_0).background = null

                findViewById<TextView>(R.id.tv_0).setTextColor(
                    ContextCompat.getColor(
                        activity,
                        R.color.common_color_FF89919F
                    )
                )

                // The same center shape is reused for tv_2, tv_3 and tv_4 in their own branches.
                findViewById<TextView>(R.id.tv_1).background =
                    ContextCompat.getDrawable(activity, R.drawable.mine_shape_card_center2)

                findViewById<TextView>(R.id.tv_1).setTextColor(
                    ContextCompat.getColor(
                        activity,
                        R.color.common_color_FFFFFFFF
                    )
                )

                findViewById<TextView>(R.id.tv_2).background = null

                findViewById<TextView>(R.id.tv_2).setTextColor(
                    ContextCompat.getColor(
                        activity,
                        R.color.common_color_FF89919F
                    )
                )

                findViewById<TextView>(R.id.tv_3).background = null

                findViewById<TextView>(R.id.tv_3).setTextColor(
                    ContextCompat.getColor(
                        activity,
                        R.color.common_color_FF89919F
                    )
                )

                findViewById<TextView>(R.id.tv_4).background = null

                findViewById<TextView>(R.id.tv_4).setTextColor(
                    ContextCompat.getColor(
                        activity,
                        R.color.common_color_FF89919F
                    )
                )

                findViewById<TextView>(R.id.tv_5).background = null

                findViewById<TextView>(R.id.tv_5).setTextColor(
                    ContextCompat.getColor(
                        activity,
                        R.color.common_color_FF89919F
                    )
                )
            }

            // Index 2: only tv_2 is highlighted and the other five tabs are cleared.
            2 -> {

                findViewById<TextView>(R.id.tv_0).background = null

                findViewById<TextView>(R.id.tv_0).setTextColor(
                    ContextCompat.getColor(
                        activity,
                        R.color.common_color_FF89919F
                    )
                )

                findViewById<TextView>(R.id.tv_1).background = null

                findViewById<TextView>(R.id.tv_1).setTextColor(
                    ContextCompat.getColor(
                        activity,
                        R.color.common_color_FF89919F
                    )
                )

                findViewById<TextView>(R.id.tv_2).background =
                    ContextCompat.getDrawable(activity, R.drawable.mine_shape_card_center2)

                findViewById<TextView>(R.id.tv_2).setTextColor(
                    ContextCompat.getColor(
                        activity,
                        R.color.common_color_FFFFFFFF
                    )
                )

                findViewById<TextView>(R.id.tv_3).background = null

                findViewById<TextView>(R.id.tv_3).setTextColor(
                    ContextCompat.getColor(
                        activity,
                        R.color.common_color_FF89919F
                    )
                )

                findViewById<TextView>(R.id.tv_4).background = null

                findViewById<TextView>(R.id.tv_4).setTextColor(
                    ContextCompat.getColor(
                        activity,
                        R.color.common_color_FF89919F
                    )
                )

                findViewById<TextView>(R.id.tv_5).background = null

                findViewById<TextView>(R.id.tv_5).setTextColor(
                    ContextCompat.getColor(
                        activity,
                        R.color.common_color_FF89919F
                    )
                )
            }

            // Index 3: only tv_3 is highlighted; this is the branch reached when level is 3.
            3 -> {

                findViewById<TextView>(R.id.tv_0).background = null

                findViewById<TextView>(R.id.tv_0).setTextColor(
                    ContextCompat.getColor(
                        activity,
                        R.color.common_color_FF89919F
                    )
                )

                findViewById<TextView>(R.id.tv_1).background = null

                findViewById<TextView>(R.id.tv_1).setTextColor(
                    ContextCompat.getColor(
                        activity,
                        R.color.common_color_FF89919F
                    )
                )

                findViewById<TextView>(R.id.tv_2).background = null

                findViewById<TextView>(R.id.tv_2).setTextColor(
                    ContextCompat.getColor(
                        activity,
                        R.color.common_color_FF89919F
                    )
                )

                findViewById<TextView>(R.id.tv_3).background =
                    ContextCompat.getDrawable(activity, R.drawable.mine_shape_card_center2)

                findViewById<TextView>(R.id.tv_3).setTextColor(
                    ContextCompat.getColor(
                        activity,
                        R.color.common_color_FFFFFFFF
                    )
                )

                findViewById<TextView>(R.id.tv_4).background = null

                findViewById<TextView>(R.id.tv_4).setTextColor(
                    ContextCompat.getColor(
                        activity,
                        R.color.common_color_FF89919F
                    )
                )

                findViewById<TextView>(R.id.tv_5).background = null

                findViewById<TextView>(R.id.tv_5).setTextColor(
                    ContextCompat.getColor(
                        activity,
                        R.color.common_color_FF89919F
                    )
                )
            }

            // Index 4 is the last tab that uses the center shape.
            4 -> {

                findViewById<TextView>(R.id.tv_0).background = null

                findViewById<TextView>(R.id.tv_0).setTextColor(
                    ContextCompat.getColor(
                        activity,
                        R.color.common_color_FF89919F
                    )
                )

                findViewById<TextView>(R.id.tv_1).background = null

                findViewById<TextView>(R.id.tv_1).setTextColor(
                    ContextCompat.getColor(
                        activity,
                        R.color.common_color_FF89919F
                    )
                )

                findViewById<TextView>(R.id.tv_2).background = null

                findViewById<TextView>(R.id.tv_2).setTextColor(
                    ContextCompat.getColor(
                        activity,
                        R.color.common_color_FF89919F
                    )
                )

                findViewById<TextView>(R.id.tv_3).background = null

                findViewById<TextView>(R.id.tv_3).setTextColor(
                    ContextCompat.getColor(
                        activity,
                        R.color.common_color_FF89919F
                    )
                )

                // tv_4 still uses the center drawable; only tv_5 switches to the right-edge shape.
                findViewById<TextView>(R.id.tv_4).background =
                    ContextCompat.getDrawable(activity, R.drawable.mine_shape_card_center2)

                findViewById<TextView>(R.id.tv_4).setTextColor(
                    ContextCompat.getColor(
                        activity,
                        R.color.common_color_FFFFFFFF
                    )
                )

                findViewById<TextView>(R.id.tv_5).background = null

                findViewById<TextView>(R.id.tv_5).setTextColor(
                    ContextCompat.getColor(
                        activity,
                        R.color.common_color_FF89919F
                    )
                )
            }

            // Index 5 is the last tab; this is the highest level that initIndex keeps.
            5 -> {

                findViewById<TextView>(R.id.tv_0).background = null

                findViewById<TextView>(R.id.tv_0).setTextColor(
                    ContextCompat.getColor(
                        activity,
                        R.color.common_color_FF89919F
                    )
                )

                findViewById<TextView>(R.id.tv_1).background = null

                findViewById<TextView>(R.id.tv_1).setTextColor(
                    ContextCompat.getColor(
                        activity,
                        R.color.common_color_FF89919F
                    )
                )

                findViewById<TextView>(R.id.tv_2).background = null

                findViewById<TextView>(R.id.tv_2).setTextColor(
                    ContextCompat.getColor(
                        activity,
                        R.color.common_color_FF89919F
                    )
                )

                findViewById<TextView>(R.id.tv_3).background = null

                findViewById<TextView>(R.id.tv_3).setTextColor(
                    ContextCompat.getColor(
                        activity,
                        R.color.common_color_FF89919F
                    )
                )

                findViewById<TextView>(R.id.tv_4).background = null

                findViewById<TextView>(R.id.tv_4).setTextColor(
                    ContextCompat.getColor(
                        activity,
                        R.color.common_color_FF89919F
                    )
                )

                // The right-edge shape mirrors the left-edge one on tv_0, so only the two outer
                // tabs differ from the middle four.
                findViewById<TextView>(R.id.tv_5).background = ContextCompat.getDrawable(activity, R.drawable.mine_shape_card_right2)

                findViewById<TextView>(R.id.tv_5).setTextColor(
                    ContextCompat.getColor(
                        activity,
                        R.color.common_color_FFFFFFFF
                    )
                )
            }

            else -> {

                // Reached only while mSelectIndex is -1, which happens after an out-of-range
                // level; all tabs get the unselected look, and confirm stays inert until one of
                // them is tapped.
                findViewById<TextView>(R.id.tv_0).background = null

                findViewById<TextView>(R.id.tv_0).setTextColor(
                    ContextCompat.getColor(
                        activity,
                        R.color.common_color_FF89919F
                    )
                )

                findViewById<TextView>(R.id.tv_1).background = null

                findViewById<TextView>(R.id.tv_1).setTextColor(
                    ContextCompat.getColor(
                        activity,
                        R.color.common_color_FF89919F
                    )
                )

                findViewById<TextView>(R.id.tv_2).background = null

                findViewById<TextView>(R.id.tv_2).setTextColor(
                    ContextCompat.getColor(
                        activity,
                        R.color.common_color_FF89919F
                    )
                )

                findViewById<TextView>(R.id.tv_3).background = null

                findViewById<TextView>(R.id.tv_3).setTextColor(
                    ContextCompat.getColor(
                        activity,
                        R.color.common_color_FF89919F
                    )
                )

                findViewById<TextView>(R.id.tv_4).background = null

                findViewById<TextView>(R.id.tv_4).setTextColor(
                    ContextCompat.getColor(
                        activity,
                        R.color.common_color_FF89919F
                    )
                )

                findViewById<TextView>(R.id.tv_5).background = null

                findViewById<TextView>(R.id.tv_5).setTextColor(
                    ContextCompat.getColor(
                        activity,
                        R.color.common_color_FF89919F
                    )
                )
            }
        }
    }
}
