package com.wellenor.prison.ui.wedgit

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.view.ViewGroup
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.ProgressBar

/**
 * WebView with a thin loading bar along its top edge, shown while a page loads. A page's file
 * input (<input type="file">) is handed to the [ShowFileChooserListener]: the pending callback
 * waits in [mUploadCallbackAboveL] until the screen answers it with the chosen files (or null).
 */
class ProgressWebView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : WebView(context, attrs) {

    /** Asked to let the user pick or take the file a page wants. */
    interface ShowFileChooserListener {
        /**
         * Called when a page asks for a file; the screen picks one and then answers
         * mUploadCallbackAboveL.
         */
        fun show()
    }

    /** The page's file request (Android 5 and later) waiting for an answer. */
    var mUploadCallbackAboveL: ValueCallback<Array<Uri>>? = null

    /** The single-file request of older WebViews waiting for an answer. */
    var mUploadMsg: ValueCallback<Uri>? = null

    private var fileChooserListener: ShowFileChooserListener? = null

    /**
     * Horizontal bar from 0 to 100, the range of WebChromeClient progress.
     */
    private val progressBar = ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal).apply {
        max = 100
        // 3 dp high, e.g. 6 px at density 2.
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (3 * context.resources.displayMetrics.density).toInt())
    }

    init {
        addView(progressBar)
        webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView, newProgress: Int) {
                progressBar.progress = newProgress
                // Hidden once the page reports 100 and shown again when a new load reports less.
                progressBar.visibility = if (newProgress >= 100) GONE else VISIBLE
                super.onProgressChanged(view, newProgress)
            }

            override fun onShowFileChooser(
                webView: WebView?,
                filePathCallback: ValueCallback<Array<Uri>>?,
                fileChooserParams: FileChooserParams?
            ): Boolean {
                // Without a listener, false leaves the request to the WebView's default handling.
                val listener = fileChooserListener ?: return false
                // A request still open is answered empty, so the page doesn't wait forever.
                mUploadCallbackAboveL?.onReceiveValue(null)
                // Kept for the screen, which answers it after show() with the picked files or
                // null.
                mUploadCallbackAboveL = filePathCallback
                listener.show()
                // true tells the WebView that the callback will be answered.
                return true
            }
        }
    }

    fun setFileChooserListener(listener: ShowFileChooserListener?) {
        fileChooserListener = listener
    }
}
