/*
 * Adds a splash extension that always takes the login-required navigation route.
 */
@file:JvmName("SplashGkfwtcConfigKt")

package com.dorvarex.lib.config.gkfwtc.config

import android.os.Bundle

fun SplashGkfwtcConfig.splashSkip(sourcePath: String, bundle: Bundle) {
    this.handleSkip(true, sourcePath, bundle)
}
