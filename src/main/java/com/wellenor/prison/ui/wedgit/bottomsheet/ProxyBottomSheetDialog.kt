package com.wellenor.prison.ui.wedgit.bottomsheet

import android.content.Context
import android.content.DialogInterface

import androidx.annotation.NonNull
import androidx.annotation.StyleRes

import com.google.android.material.bottomsheet.BottomSheetDialog

/**
 * 说明 : 避免 BottomSheetDialog 造成内存泄漏，使用代理
 */
open class ProxyBottomSheetDialog : BottomSheetDialog {
    // The dialog keeps the listeners itself, so the proxies' weak references last as long as it does.
    private var cancelListener: DialogInterface.OnCancelListener? = null
    private var dismissListener: DialogInterface.OnDismissListener? = null
    private var showListener: DialogInterface.OnShowListener? = null

    constructor(@NonNull context: Context) : super(context)

    /**
     * Listeners passed through this constructor go straight to the superclass and are not proxied.
     */
    protected constructor(@NonNull context: Context, cancelable: Boolean, cancelListener: DialogInterface.OnCancelListener?) : super(context, cancelable, cancelListener)

    constructor(@NonNull context: Context, @StyleRes theme: Int) : super(context, theme)

    /**
     * Every listener set on this dialog passes through the proxy, so the dialog's messages only
     * ever hold a weak reference to it.
     */
    override fun setOnCancelListener(listener: DialogInterface.OnCancelListener?) {
        cancelListener = listener
        // A null listener still becomes a non-null proxy that does nothing when called.
        super.setOnCancelListener(DialogInterfaceProxy.proxy(listener))
    }

    override fun setOnDismissListener(listener: DialogInterface.OnDismissListener?) {
        dismissListener = listener
        super.setOnDismissListener(DialogInterfaceProxy.proxy(listener))
    }

    override fun setOnShowListener(listener: DialogInterface.OnShowListener?) {
        showListener = listener
        super.setOnShowListener(DialogInterfaceProxy.proxy(listener))
    }
}
