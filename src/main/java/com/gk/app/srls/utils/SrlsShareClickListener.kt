/*
 * Holds the share arguments given at construction and, on each click, passes them with the clicked
 * view to handleShareClick.
 */
package com.gk.app.srls.utils

import android.app.Activity
import android.view.View
import android.widget.ImageView
import kotlin.jvm.internal.Ref

/**
 * [View.OnClickListener] that forwards the click to [handleShareClick].
 */
class SrlsShareClickListener(
    private val imageView: ImageView,
    private val bitmapRef: Ref.ObjectRef<*>,
    private val act: Activity,
    private val shareType: Int,
    private val shareContent: String?,
    private val title: String,
    private val shareUrl: String,
    private val bitmapUrl: Ref.ObjectRef<*>
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // The clicked view v may be null under the OnClickListener signature and is passed on
        // unchecked as the last argument.
        handleShareClick(
            imageView,
            bitmapRef,
            act,
            shareType,
            shareContent,
            title,
            shareUrl,
            bitmapUrl,
            v
        )
    }
}
