package com.wellenor.prison.extension

import android.content.SharedPreferences

/**
 * Runs [action] on an editor of these preferences and applies the changes.
 */
inline fun SharedPreferences.edit(action: SharedPreferences.Editor.() -> Unit) {
    val editor = edit()
    editor.action()
    // apply returns at once and writes to disk in the background.
    editor.apply()
}
