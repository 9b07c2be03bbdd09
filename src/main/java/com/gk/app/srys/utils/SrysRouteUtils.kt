/*
 * Navigation helpers; only skipToEnterGuide opens a screen, through SrysEnterGuideActivity.launch.
 */
package com.gk.app.srys.utils

import android.content.Context

import com.gk.app.srys.ui.activity.SrysEnterGuideActivity

fun skipToEnterGuide(context: Context) {
    SrysEnterGuideActivity.launch(context)
}

// Currently does nothing.
fun skipToMyLawyerList(context: Context) {
}

// Currently does nothing.
fun skipToAllEvaluate(context: Context, lsUid: String?) {
}
