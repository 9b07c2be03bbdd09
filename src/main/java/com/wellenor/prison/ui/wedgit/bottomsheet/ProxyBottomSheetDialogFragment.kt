/*
 * Builds the fragment's dialog as a ProxyBottomSheetDialog with the fragment's theme, falling back
 * to the default dialog when no context is attached.
 */
package com.wellenor.prison.ui.wedgit.bottomsheet

import android.app.Dialog
import android.os.Bundle

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * 说明 : 避免 BottomSheetDialog 造成内存泄漏，使用代理
 */
open class ProxyBottomSheetDialogFragment : BottomSheetDialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return context?.let { ProxyBottomSheetDialog(it, theme) } ?: super.onCreateDialog(savedInstanceState)
    }
}
