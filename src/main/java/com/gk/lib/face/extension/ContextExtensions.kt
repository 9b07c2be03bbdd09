package com.gk.lib.face.extension

import android.content.Context
import android.widget.Toast

/** Shows a short toast with the message. */
fun Context.toast(msg: String) {
    Toast.makeText(this, msg, Toast.LENGTH_SHORT).show()
}

/** Shows a short toast with the message on the given context. */
@JvmName("toastOn")
fun toast(context: Context, msg: String) {
    // The JVM name toastOn is needed because the extension above also compiles to toast(Context,
    // String) in this file's class.
    context.toast(msg)
}
