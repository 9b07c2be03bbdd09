/*
 * Shows a guide overlay at most once per guide type. setGuideType reads a stored flag from
 * MmkvUtil under "gkfwtc", marks it as shown, and builds a GuideView only when the flag was false.
 * A guide type with no flag key is shown on every call.
 */
package com.dorvarex.lib.config.gkfwtc.widget

import android.app.Activity

import com.dorvarex.lib.config.platform.utils.MmkvUtil

class GuideViewManager {
    companion object {
        /**
         * Builds a new manager on every call, so guideView is never shared between callers.
         */
        fun get(): GuideViewManager = GuideViewManager()
    }

    /**
     * Holds the most recently built GuideView, which each call that shows a guide replaces.
     */
    private var guideView: GuideView? = null

    @JvmOverloads
    fun setGuideType(
        guideType: Int,
        activity: Activity,
        listener: GuideView.IStepFinishListener? = null
    ) {

        // Each branch reads the flag before it writes it. The first call for type 3 sees false and
        // shows the guide; later calls see true and skip it.
        val guideShow = when (guideType) {
            3 -> {
                val show=MmkvUtil.getBoolean("gkfwtc","guide_call_apply_show",false)
                MmkvUtil.putBoolean("gkfwtc","guide_call_apply_show",true)
                show
            }
            4 -> {
                val show=MmkvUtil.getBoolean("gkfwtc","guide_real_meeting_show",false)
                MmkvUtil.putBoolean("gkfwtc","guide_real_meeting_show",true)
                show
            }
            5 -> {
                val show=MmkvUtil.getBoolean("gkfwtc","guide_sun_prison_show",false)
                MmkvUtil.putBoolean("gkfwtc","guide_sun_prison_show",true)
                show
            }
            8 -> {
                val show=MmkvUtil.getBoolean("gkfwtc","guide_gktz_show",false)
                MmkvUtil.putBoolean("gkfwtc","guide_gktz_show",true)
                show
            }
            else -> false
        }
        if (!guideShow) {
            guideView = GuideView(activity)
            if (listener != null) {
                guideView?.setFinishAction(listener)
            }
            guideView?.setGuideType(guideType, activity)
        }

    }
}
