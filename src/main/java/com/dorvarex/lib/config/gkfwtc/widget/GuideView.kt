/*
 * Lays a full-screen overlay of guide images over an activity, with a button that steps through
 * them. setGuideType resets the state and picks the images for a guide type. It chooses whether
 * the top or bottom button advances, shows the first image and attaches the view to the window's
 * decor view. Each tap on that button moves stepIndex forward. On the last image a tap calls the
 * listener given to setFinishAction and detaches the view, so the listener must be set before that
 * tap.
 */
package com.dorvarex.lib.config.gkfwtc.widget

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import com.bumptech.glide.Glide
import com.dorvarex.lib.config.gkfwtc.R

class GuideView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    FrameLayout(context, attrs, defStyleAttr) {

    private var bgView: ImageView
    /**
     * Points at either stepNextTop or stepNextBottom, whichever the guide type picked; it stays
     * null until setGuideType runs.
     */
    private var stepNext: ImageView? = null
    private var stepNextTop: ImageView
    private var stepNextBottom: ImageView

    /**
     * Drawable ids shown in order; stepIndex indexes into this list.
     */
    private val stepImageList = mutableListOf<Int>()

    private var stepIndex = 0
    private var stepFinishListener: IStepFinishListener? = null
    private var viewGroup: ViewGroup? = null

    init {
        val v = LayoutInflater.from(context).inflate(R.layout.gkfwtc_step_layout, this, true)
        bgView = v.findViewById(R.id.iv_step)
        stepNextBottom = v.findViewById(R.id.iv_step_next_bottom)
        stepNextTop = v.findViewById(R.id.iv_step_next_top)
    }

    fun setGuideType(guideType: Int, activity: Activity) {
        // Resetting here lets a repeated call restart the guide from its first image.
        stepIndex = 0
        stepImageList.clear()
        when (guideType) {
            3 -> { // 通话申请
                stepImageList.add(R.drawable.gkfwtc_call_apply_step)
                stepNext = stepNextBottom
                stepNextBottom.visibility = View.VISIBLE
            }

            4 -> { // 真会议
                stepImageList.add(R.drawable.gkfwtc_real_meeting_step)
                stepNext = stepNextTop
                stepNextTop.visibility = View.VISIBLE
            }

            5 -> { // 阳光监督
                stepImageList.add(R.drawable.gkfwtc_sun_prison_step_1)
                stepImageList.add(R.drawable.gkfwtc_sun_prison_step_2)
                stepNext = stepNextBottom
                stepNextBottom.visibility = View.VISIBLE
            }

            8 -> { // 公开通知
                stepImageList.add(R.drawable.gkfwtc_gktz_step_1)
                stepNext = stepNextBottom
                stepNextBottom.visibility = View.VISIBLE
            }
            else->{
                stepNext = stepNextBottom
                stepNextBottom.visibility = View.VISIBLE
            }
        }
        if (stepImageList.isEmpty()) return
        Glide.with(this).load(stepImageList[0]).into(bgView)
        // A single-image guide is already on its last step at index 0, so the finish drawable
        // shows at once; type 5 has two images and starts with the next drawable.
        if (stepIndex == stepImageList.size - 1) {
            Glide.with(this).load(R.drawable.gkfwtc_step_finish).into(stepNext!!)
        } else {
            Glide.with(this).load(R.drawable.gkfwtc_step_next).into(stepNext!!)
        }
        viewGroup = activity.window.decorView as? ViewGroup
        // Removing first keeps a repeat call from adding a view that still has a parent, which
        // addView rejects with an exception.
        viewGroup?.removeView(this)
        val params = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT)
        viewGroup?.addView(this, params)

        // Trace for type 5: the first tap moves stepIndex from 0 to 1, and 1 is not below 1, so
        // the finish drawable and the second image load. The next tap finds the last step, calls
        // onStepFinish and detaches the view.
        stepNext?.setOnClickListener {
            if (stepIndex == stepImageList.size - 1) {
                stepFinishListener?.onStepFinish()
                viewGroup?.removeView(this)
            } else {
                stepIndex++
                if (stepIndex < stepImageList.size - 1) {
                    Glide.with(this).load(R.drawable.gkfwtc_step_next).into(stepNext!!)
                } else {
                    Glide.with(this).load(R.drawable.gkfwtc_step_finish).into(stepNext!!)
                }
                Glide.with(this).load(stepImageList[stepIndex]).into(bgView)
            }
        }
    }

    fun setFinishAction(listener: IStepFinishListener) {
        stepFinishListener = listener
    }

    /**
     * onStepFinish is open with an empty body, so a listener that does not override it does
     * nothing on finish.
     */
    abstract class IStepFinishListener {
        open fun onStepFinish() {}
    }

}
