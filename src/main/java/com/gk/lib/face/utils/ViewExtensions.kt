/*
 * Gives any View a throttled click handler: taps come from RxBinding, and after each handled tap
 * further taps are dropped for the interval, 800 ms by default.
 */
package com.gk.lib.face.utils

import android.view.View
import com.jakewharton.rxbinding3.view.clicks
import java.util.concurrent.TimeUnit

private const val INTERVAL = 800L

fun View.click(interval: Long = INTERVAL, function: () -> Unit) {
    this.clicks()
        .throttleFirst(interval, TimeUnit.MILLISECONDS)
        .subscribe {
            function()
        }

}
