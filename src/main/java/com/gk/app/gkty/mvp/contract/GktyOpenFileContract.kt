/*
 * Declares file upload callbacks. Success and save progress each carry a URL string, and failure
 * is reported through uploadError or a toast.
 */
package com.gk.app.gkty.mvp.contract

import com.dorvarex.lib.config.platform.mvp.IMvpView

class GktyOpenFileContract {
    interface IGktyOpenFileView : IMvpView {
        fun uploadSuccess(annotationUrl: String)
        fun saveFileProgress(annotationUrl: String)
        fun showToast(message: String?)
        fun uploadError()
    }
}
